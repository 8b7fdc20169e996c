/*
 * Hosts every SDK page in one activity class, chosen by the integer extra UI_PAGE when the
 * activity is created; each page is a view built with this activity and added full screen. Pages
 * and background work report back through myUiHandler, whose message codes show or hide a shared
 * loading dialog, show toasts, refresh the pay record and feedback views held in fields, or open a
 * new page. Moving between pages always starts another instance of this class with a different
 * UI_PAGE. The game-center page also shows the UC float button, hides it again on destroy, and
 * closes itself on resume when API.isLogin is false.
 */
package com.jaltanex.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;

import com.jaltanex.api.modules.feedback.beans.GetFeedbackResult;
import com.jaltanex.api.modules.feedback.views.GmView;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.loginAndReg.views.AboutUsView;
import com.jaltanex.api.modules.loginAndReg.views.BindSafeInfoView;
import com.jaltanex.api.modules.loginAndReg.views.GetBackPasswordView;
import com.jaltanex.api.modules.loginAndReg.views.ModifyPasswordView;
import com.jaltanex.api.modules.loginAndReg.views.RegDoneView;
import com.jaltanex.api.modules.loginAndReg.views.RegView;
import com.jaltanex.api.modules.loginAndReg.views.UserCenterView;
import com.jaltanex.api.modules.loginAndReg.views.VerifyAuthCodeView;
import com.jaltanex.api.modules.pay.beans.PayInfo;
import com.jaltanex.api.modules.pay.beans.PayRecordResult;
import com.jaltanex.api.modules.pay.views.PayRecordView;
import com.jaltanex.api.modules.pay.views.PayView;
import com.jaltanex.api.utiles.NNLog;

import java.util.List;

@SuppressLint("HandlerLeak")
public class UiActivity extends Activity {

	public static final String UI_PAGE 		   = "UI";
	public static final String UI_LOGIN_INFO   = "LOGIN_INFO";
	public static final int    UI_LOGIN  		   = 0;   //this label force this ui login
	public static final int    UI_GAME_CENTER  = 1;
	public static final int    UI_PAY  		   = 2;
	public static final int    UI_REG_DONE 	   = 3;   //reg successfully tip page
	public static final int    UI_MODIFY_PASSWORD  = 4;
	public static final int    UI_SAFE_INFO  	   = 5;
	public static final int    UI_PAY_RECORD  	   = 6;//explore pay record
	public static final int    UI_ABOUT_US  	   = 7;
	public static final int    UI_GM 			   = 8; //OPEN A PALY GM
	public static final int    UI_GET_BACK_PASSWORD  = 9;
	public static final int    UI_MANAUL_REG  	  		= 10;
	public static final int    UI_VERIFY_AUTHCODE  		= 11;
	public static final int    UI_GM_PLAY_COMM     		= 12;
	/**
	 * UI_MAX matches no page, so it is the value of uiContent before onCreate reads the intent.
	 */
	public static final int    UI_MAX 			   		= 13; //max page


	/**
	 * These are Message.what codes for myUiHandler, a separate space from the UI_* page codes; for
	 * example, showBugListView and UI_SAFE_INFO are both 5 without clashing.
	 */
	public static final int loading    			  = 0; //show loading
	public static final int unLoading  			  = 1; //close loading
	public static final int showToast  			  = 3; //show a toast
	public static final int showPayRecordView     = 4;//show get play record
	public static final int addFeedbackOK  		  = 5000; //reflesh feedback list
	public static final int showBugListView  	  = 5; //反馈BUG 单条
	public static final int regDone  			  = 5010;

	/**
	 * Set in onCreate; the handler uses it as the context for dialogs, toasts and intents.
	 */
	protected UiActivity				instance         	  = null;
	private ProgressDialog              loadingBar   		  = null;
	
	
	private int uiContent = UI_MAX;
	private GmView gmView;
	private PayRecordView payRecordView;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		instance = this;
		
		// If the extra is missing, the login page is chosen.
		uiContent = getIntent().getIntExtra(UI_PAGE, UI_LOGIN);
		NNLog.d(Constants.uiTag, "ui content is:"+uiContent);
		
		switch(uiContent)
		{
			case UI_LOGIN: //sign in
				 NNLog.d(Constants.uiTag, "begin to display login ui.");
				/*
				 * 需要验证码且尚未验证时，转到验证码页面
				 */
				if(Constants.isNeedAuthCode&&AccountUtile.getVerifyDone(instance)==0)
				{
					// Shows no view of its own; it only redirects when an auth code is needed and
					// not yet verified. It starts a fresh instance on the verify page and finishes
					// this one so Back does not return to it.
					Intent loginIntent = new Intent(UiActivity.this,UiActivity.class);
					loginIntent.putExtra(UiActivity.UI_PAGE, UiActivity.UI_VERIFY_AUTHCODE);
					startActivity(loginIntent);
					finish();
				}
				 break;
				 
			case UI_GAME_CENTER: //游戏中心
				NNLog.d(Constants.uiTag, "begin to display user center ui.");
				UserCenterView userCenterView = new UserCenterView(this);
				addContentView(userCenterView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				
				// The float button only exists on the game-center page; onDestroy hides it for the
				// same page.
				ucSdkFloatButton();
				break;
				
			case UI_PAY: //通信支付
				 NNLog.d(Constants.uiTag, "begin to display pay ui.");
				
				 PayInfo info = (PayInfo) getIntent().getSerializableExtra("payInfo");
				 PayView payView = new PayView(this,info);

	             addContentView(payView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	             
				 // The loading dialog is raised as soon as the pay view is added and stays until
				 // an unLoading message arrives.
				 myUiHandler.sendEmptyMessage(loading);
				 break;
				 
			case UI_REG_DONE: //注册完成
				NNLog.d(Constants.uiTag, "begin to display reg ui.");
				RegDoneView regDoneView = new RegDoneView(this);
				addContentView(regDoneView, 
							    new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				
				break;
			case UI_MODIFY_PASSWORD: //change pawssowd
				NNLog.d(Constants.uiTag, "begin to display modify password ui.");
				// The "FillPsw" extra defaults to false when the caller does not set it.
				ModifyPasswordView modifyPasswordView = new ModifyPasswordView(this,getIntent().getBooleanExtra("FillPsw", false));
				addContentView(modifyPasswordView, 
							    new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				break;
			case UI_SAFE_INFO: //安全信息
				NNLog.d(Constants.uiTag, "begin to display safe info ui.");
				BindSafeInfoView bindSafeInfoView = new BindSafeInfoView(this);
				addContentView(bindSafeInfoView, 
					    new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				break;
			case UI_PAY_RECORD:
				NNLog.d(Constants.uiTag, "begin to display pay record ui.");
				PayRecordResult result = (PayRecordResult)getIntent().getSerializableExtra("record");
				// The record list comes from the "record" extra that showPayRecordView puts in the
				// intent. payRecordView is always null at this point, so the view is always built
				// here.
				if(payRecordView==null){
					payRecordView = new PayRecordView(this,result);
					addContentView(payRecordView, 
						    new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
					payRecordView.setData();
					
				}
				
				break;
			case UI_ABOUT_US:
				NNLog.d(Constants.uiTag, "begin to display about us ui.");
				AboutUsView aboutUsView = new AboutUsView(this);
				addContentView(aboutUsView, 
						new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));	
				break;
			case UI_GM: //玩家进入GM后台
				 NNLog.d(Constants.uiTag, "begin to display GM ui.");
				// Kept in a field so addFeedbackOK and showBugListView messages can refresh this
				// view later.
				gmView = new GmView(this);
			    addContentView(gmView, 
			    	    new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

				break;
			case UI_GET_BACK_PASSWORD: //找回密码
				 NNLog.d(Constants.uiTag, "begin to display get back password ui.");
				 GetBackPasswordView getBackPasswordView = new GetBackPasswordView(this);
				addContentView(getBackPasswordView,
						new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				break;
			case UI_MANAUL_REG: //手动注册
				NNLog.d(Constants.uiTag, "begin to dispaly reg ui.");
				RegView regView = new RegView(this);
				addContentView(regView,
						new android.widget.LinearLayout
						.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				break;
			case UI_VERIFY_AUTHCODE:
				NNLog.d(Constants.apiTag, "begin to display verify auth code ui.");
				VerifyAuthCodeView verifyView = new VerifyAuthCodeView(instance);
				addContentView(verifyView, 
						new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				break;
			case UI_MAX:
			default:
				break;
		}

		
	}
	
	
	private void ucSdkFloatButton(){
		// The UC SDK calls run inside runOnUiThread. Failures are only printed, so the page still
		// opens without the button.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 创建悬浮按钮，并设置回调。
				try {
					// The callback only logs the status code and data it receives.
					UCGameSDK.defaultSDK().createFloatButton(
							UiActivity.this, new UCCallbackListener<String>() {

								@Override
								public void callback(int statuscode, String data) {
									NNLog.d("SelectServerActivity`floatButton Callback", 
											"statusCode == " + statuscode + "  data == " + data);
								}

							});

					// 显示悬浮按钮
					UCGameSDK.defaultSDK().showFloatButton(UiActivity.this, 100, 50, true);
				} catch (UCCallbackListenerNullException e) {

					// Thrown if the callback listener is null.
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {

					e.printStackTrace();
				}
			}
		});
		
	}
	
	
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so the game center closes once the player is logged out,
		// including after returning from another page.
		if(UI_GAME_CENTER==uiContent&&!API.isLogin)
		{
			finish();
		}
	}
	
	protected void onDestroy() {
		// Cleared before teardown so later addFeedbackOK and showBugListView messages skip the
		// views; queued messages are dropped and the loading dialog closed with the page.
		payRecordView = null;
		gmView = null;
		myUiHandler.removeCallbacksAndMessages(null);
		if(loadingBar != null){
			loadingBar.dismiss();
		}
		super.onDestroy();
		// The visibility flag is false here, while ucSdkFloatButton passes true with the same
		// position.
		if(UI_GAME_CENTER==uiContent){
			try {
				UCGameSDK.defaultSDK().showFloatButton(this, 100, 50, false);
			} catch (UCCallbackListenerNullException e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * android handle
	 */
	@SuppressLint("HandlerLeak")
	public Handler myUiHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			
			switch(msg.what)
			{
				case UiActivity.loading:
					 // The dialog is created once and then reused; unLoading only dismisses it, so
					 // later loading messages show the same dialog again.
					 if(loadingBar == null)
					 {
						 loadingBar = ProgressDialog.show(instance, null, "请稍后……");
					 }
					 else
					 {
						 loadingBar.show();
					 }
					 break;
					 
				case UiActivity.unLoading:
					 if(loadingBar != null)
					 {
						 loadingBar.dismiss();
					 }
					 break;
					 
				case UiActivity.addFeedbackOK:
					if(gmView!=null) 
						gmView.clearContent(); 
					 break;
					 
				case UiActivity.showToast:
					// The text is read from the message bundle under "str"; a null or empty string
					// shows nothing.
					String str = msg.getData().getString("str");
					if(str!=null&&!str.equals("")){
						Toast.makeText(instance, str, Toast.LENGTH_SHORT).show();
					}
					break;
				case UiActivity.showPayRecordView:
					PayRecordResult result = (PayRecordResult) msg.getData().getSerializable("record");
					// With no record view on this page, such as when the query started from
					// another page, a new pay record page opens and gets the result through its
					// intent. Otherwise the existing view is updated in place. Either way the
					// loading dialog is dismissed.
					if(payRecordView==null){
						Intent intent = new Intent(instance,UiActivity.class);
						intent.putExtra(UiActivity.UI_PAGE, UiActivity.UI_PAY_RECORD);
						intent.putExtra("record", result);
						instance.startActivity(intent);
					}else{
						payRecordView.payRecordResult = result;
						payRecordView.setData();
					}
					if(loadingBar != null){
						loadingBar.dismiss();
					}
					break;
				case UiActivity.showBugListView:
					// The feedback list travels under the same "record" key. It is used only if
					// this page is the GM page; the dialog is dismissed either way.
					List<GetFeedbackResult> list = (List<GetFeedbackResult>) msg.getData().getSerializable("record");
					if(gmView!=null){
						gmView.getFeedbackResultList = list;
						gmView.setData();
					}
					if(loadingBar != null){
						loadingBar.dismiss();
					}
					break;//反馈BUG
				case UiActivity.regDone:
					// Either registration ends here: open the page with the new account.
					Intent regDoneIntent = new Intent(instance,UiActivity.class);
					regDoneIntent.putExtra(UiActivity.UI_PAGE, UiActivity.UI_REG_DONE);
					instance.startActivity(regDoneIntent);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 点击查询余额后  或者翻页时调用
	 * @param passportName
	 * @param startTime
	 * @param endTime
	 * @param searchType
	 * @param pageNo
	 */
	public void searchPayRecord(String passportName,String startTime,String endTime,int searchType,int pageNo){
		// The dialog is shown directly instead of through a loading message, so this must run on
		// the UI thread. The showPayRecordView message dismisses it once the result arrives.
		if(loadingBar==null){
			loadingBar = ProgressDialog.show(instance,null, "请稍后……");
		}else{
			 loadingBar.show();
		}
		InnerApi.getPayRecord(passportName, startTime, endTime, searchType, pageNo, instance);
	}
	

}
