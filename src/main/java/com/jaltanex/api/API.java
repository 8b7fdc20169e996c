/*
 * Wraps the UC game SDK and a backend account/pay server behind one static facade. `initApi` reads
 * manifest meta-data and device identifiers into `Constants`, registers a private pay receiver,
 * then starts UC init. UC init's success callback creates the `MessageQueue`, so every method that
 * posts statistics needs that callback to have run with code 0 first. Login is two-phase: UC login
 * yields a sid that is then sent to the backend. Payment fetches an order number off the main
 * thread and broadcasts it, with a process-local token, to the receiver that calls UC pay. The
 * account, feedback and record calls run their network work on `SysUtile`'s executor and report
 * through `ApiCallBack` or a `UiActivity`'s handler and waiting dialog.
 */
package com.jaltanex.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.jaltanex.api.activity.NN_login_activity;
import com.jaltanex.api.modules.feedback.FeedbackToServer;
import com.jaltanex.api.modules.feedback.beans.FeedbackInfo;
import com.jaltanex.api.modules.feedback.beans.GetFeedbackResult;
import com.jaltanex.api.modules.loginAndReg.AccounToServer;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.loginAndReg.beans.AccountInfo;
import com.jaltanex.api.modules.loginAndReg.beans.LoginResult;
import com.jaltanex.api.modules.loginAndReg.beans.RegResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateClientResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateResource;
import com.jaltanex.api.modules.pay.PayToServer;
import com.jaltanex.api.modules.pay.beans.PayInfo;
import com.jaltanex.api.modules.pay.beans.PayRecordInfo;
import com.jaltanex.api.modules.pay.beans.PayRecordResult;
import com.jaltanex.api.modules.pay.beans.PayResult;
import com.jaltanex.api.net.StatusInfo;
import com.jaltanex.api.statistics.DBUtils;
import com.jaltanex.api.statistics.MessageQueue;
import com.jaltanex.api.statistics.beans.ClientLaunchEvent;
import com.jaltanex.api.statistics.beans.ClientLoginEvent;
import com.jaltanex.api.statistics.beans.ClientPayEvent;
import com.jaltanex.api.statistics.beans.ClientRegEvent;
import com.jaltanex.api.statistics.beans.ClientUpgradEvent;
import com.jaltanex.api.utiles.NNLog;
import com.jaltanex.api.utiles.NetUtil;
import com.jaltanex.api.utiles.SysUtile;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class API {
	
	/**
	 * The game's callback for init, login, logout, pay and version-check results. `initApi`
	 * assigns it first, and every result path dereferences it without a null check.
	 */
	public static ApiCallBack apiCallBack = null;
	/**
	 * The application context taken from the activity given to `initApi`. It is used for
	 * preferences, the pay broadcast, receiver registration and every statistics event.
	 */
	public static Context context = null;
	/**
	 * The activity from `initApi`. It hosts the network dialog and the UC init and login calls,
	 * and is replaced only by another `initApi`.
	 */
	public static Activity activity = null;
	/**
	 * The statistics queue. It stays null until the UC init callback reports code 0, and it is
	 * created and `create()`d only once even if that callback repeats.
	 */
	public static MessageQueue mMQ = null;
	/**
	 * Set true when UC login returns code 0, and false when UC sends its logout notification.
	 */
	public static boolean isLogin = false;
	
	/**
	 * The same action string is used for the broadcast sent in `payUI` and the filter of the pay
	 * receiver, so the two must stay equal.
	 */
	private static String actionKey = "payActionuc";
	/**
	 * A random 64-bit value in hex, fixed once per class load, with leading zeros dropped (for
	 * example -1L gives "ffffffffffffffff"). `payUI` puts it in each pay broadcast, and the
	 * receiver drops any intent whose "payToken" extra differs.
	 */
	private static final String payToken = Long.toHexString(new SecureRandom().nextLong());
	
	/**
	 * Handed to every UC pay call made by the receiver. It runs once UC reports the payment
	 * outcome.
	 */
	private static UCCallbackListener<OrderInfo> payResultListener =
			new UCCallbackListener<OrderInfo>() {

			 @Override
			 public void callback(int statusCode, OrderInfo orderInfo) {
				 // Needs `mMQ` to exist. It always does here, because pay is reachable only after
				 // `payUI`, which also posts to it.
				 mMQ.postMessage(new ClientPayEvent(context,403).toStatisticsInfo());
				 // onPayDone is called only when statusCode is non-zero. A zero status with an
				 // order only prints the order fields. The 403 event is posted before either
				 // branch, for every status.
				 if (statusCode == 0){
					 if (orderInfo != null){
						 String orderId = orderInfo.getOrderId();
						 float orderAmount = orderInfo.getOrderAmount();
						 int payWay = orderInfo.getPayWay();
						 String payWayName = orderInfo.getPayWayName();
						 // Goes to standard output only; the game gets no callback for a zero
						 // status.
						 System.out.print(orderId+","+orderAmount+","+payWay+","+payWayName);
					 }
				 }else{
					 // The `PayResult` is built with its default field values. Neither the UC
					 // status code nor the order details are copied into it.
					 apiCallBack.onPayDone(new PayResult());
				 }
			 }
	};
	
	/**
	 * Collects all configuration into static fields and then starts UC init. Only failure is
	 * reported synchronously, as `onSdkInited(false, e.toString())` from the catch; success
	 * arrives later from the UC init callback. Call it before any other method here, since the
	 * others read `context`, `activity` and `Constants`.
	 */
	public static void initApi(Activity activity_,ApiCallBack callback_,int appId_,String ua_,int appChannelId_,int broadcasterId_){
		
		try{
			apiCallBack = callback_;	
			// A null callback is turned into an exception so the remaining setup is skipped.
			if(apiCallBack == null){
				throw new Exception("no ApiCallBack instance!");
			}
			activity = activity_;
			// The application context outlives the activity, which matters because the receiver
			// and the message queue keep it.
			context = activity.getApplicationContext();
			NNLog.init(context);
			// The receiver is registered before the meta-data reads, so it stays registered even
			// if a later step throws.
			regRecver();
			// `GET_META_DATA` is required; without it `metaData` is null. A missing key yields
			// null from `getString` and 0 from `getInt`.
			ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA); 
			Constants.appId = appId_;	
			Constants.appName = appInfo.metaData.getString("gameName");
			Constants.gameId = appInfo.metaData.getInt("gameId");
			Constants.cpId = appInfo.metaData.getInt("cpId");
			// Stored as a string and parsed back with `Integer.parseInt` for UC. For example,
			// meta-data 12 becomes "12" here and 12 again in `GameParamInfo` and `PaymentInfo`.
			Constants.appServerId = "" + appInfo.metaData.getInt("appServerId");
			Constants.ua = ua_;
			Constants.appChannelId = appChannelId_;
			Constants.broadcasterId = broadcasterId_;
			Constants.screenSize = CommonUtile.getScreenSize(activity);
			// These telephony getters need phone-state permission. A `SecurityException` lands in
			// the catch and reports init failure.
			TelephonyManager mTm= (TelephonyManager) context.getSystemService (Context.TELEPHONY_SERVICE); 
			Constants.phoneNumber = mTm.getLine1Number(); //手机号
			Constants.imei = mTm.getDeviceId(); //设备号 
			Constants.imsi = mTm.getSubscriberId();  //ISMI 移动用户卡
			Constants.mac = NetUtil.getMacAddress(activity);
			// The stored flag reads 0 only on the first `initApi` of an install, because it is
			// written as 1 right after. `Constants.isFirstLogIn` keeps the value read before that
			// write, and `login()` later forces it to 1.
			Constants.isFirstLogIn = PreferenceManager.getDefaultSharedPreferences(context).getInt("isFirsLogin", 0);
			if(Constants.isFirstLogIn == 0){
				// `commit()` writes synchronously, so the flag is persisted before init continues.
				PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("isFirsLogin", 1).commit();
			}
			PackageManager packageManager = activity.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
			Constants.clientVersion = packInfo.versionName;
			// Runs last so that UC init sees every `Constants` value filled in above.
			ucSdkInit();
		}catch(Exception e){
			NNLog.e("init","init error,e:"+e.toString());
			e.printStackTrace();
			apiCallBack.onSdkInited(false, e.toString());
		}
	}

	/**
	 * Returns true when a connection exists. Otherwise it shows a dialog and returns false at once
	 * without waiting for the user. "设置" opens system settings and "退出" ends the process.
	 */
	private static boolean  checkNetwork(){
		if(!NetUtil.isConnectingInternet(context)){
			AlertDialog.Builder ab = new AlertDialog.Builder(activity);
			ab.setMessage("网络未连接,请设置网络");
			ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					// Request code 0. Any result comes back to the host activity's
					// `onActivityResult`.
					activity.startActivityForResult(intent,0);
				}
			});
			ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// `System.exit(0)` ends the whole process, not just the activity.
					System.exit(0);
				}
			});
			ab.show();
			return false;
		}else{
			return true;
		}
	}
	

	/**
	 * Replaces the server address in `Constants`. It only affects requests made after the call.
	 */
	public static void setDebug(String in){
		Constants.serverIp = in;
	}
	
	/**
	 * Does nothing when `checkNetwork` reports no connection, so `onSdkInited` is then not called
	 * at all. The logout listener is set before `initSDK`, so it is in place before any login can
	 * happen.
	 */
	private static void ucSdkInit(){
		if(checkNetwork()){
		try {
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String msg) {
					String s = "游戏接收到用户退出通知。" + msg;
					NNLog.e("UCGameSDK",s);
					// `isLogin` is cleared before `onLoginOut`, so the game already sees the
					// logged-out state inside its callback.
					isLogin = false;
					apiCallBack.onLoginOut();
				}
			});
		} catch (UCCallbackListenerNullException e) {
		}
		try {
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(Constants.cpId);
			gpi.setGameId(Constants.gameId);
			// A non-numeric `appServerId` throws `NumberFormatException` here. The general catch
			// below logs it and does not call `onSdkInited`.
			gpi.setServerId(Integer.parseInt(Constants.appServerId));
			gpi.setFeatureSwitch(new FeatureSwitch(true,true));
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			UCGameSDK.defaultSDK().initSDK(activity,UCLogLevel.DEBUG, false,gpi,
					new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							NNLog.e("UCGameSDK","UCGameSDK初始化接口返回数据 msg:"+msg+",code:"+code+"\n");
							// Only codes 0 and -100 reach the game. Any other code is only logged
							// above.
							switch (code) {
							case 0:
								apiCallBack.onSdkInited(true,"");
								
								if(mMQ == null){
									mMQ = new MessageQueue(context);
									mMQ.create();
								}	
								// Launch event code 100 with status 1. `Constants.serverId` is set
								// only by `setGameInfoWhenLoginDone`, so at launch it holds
								// whatever value it had before.
								ClientLaunchEvent event = new ClientLaunchEvent(context,100,Constants.serverId,1);
								mMQ.postMessage(event.toStatisticsInfo());
								break;
							case -100:
								apiCallBack.onSdkInited(false, "初始化失败，请重新尝试。");
								break;
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}  catch (Exception e) {
			NNLog.e("init","init error,e:"+e.toString());
			e.printStackTrace();
		}
	}
	}
	/**
	 * First phase of login. On UC code 0 the UC sid becomes the passport id for the backend login;
	 * code -10 is mapped to a failed `LoginResult`. Other codes are only logged, so the game gets
	 * no `onLoginFinish` for them.
	 */
	private static void ucSdkLogin(){
		UCCallbackListener<String> loginCallbackListener =new UCCallbackListener<String>() {

			 @Override
			 public void callback(int code, String msg) {
				 NNLog.e("UCGameSDK", "UCGameSdk登录接口返回数据:code="+code+",msg="+msg);
				 if(code==0){
					 // The sid is read from the SDK after the login callback, not from `msg`.
					 String sid = UCGameSDK.defaultSDK().getSid();//得到sid字符串
					 NNLog.e("NN_API", "sid: "+sid);
					 isLogin = true;
					 // Event 601 with status 1 records UC login success; the -10 path posts 601
					 // with status 2.
					 mMQ.postMessage(new ClientLoginEvent(context, Constants.serverId, 1, 601).toStatisticsInfo());
					 // The numeric ids are turned into strings by concatenation, for example cpId
					 // 123 becomes "123". `appServerId` is already a string.
					 InnerApi.login(sid, Constants.cpId+"", Constants.gameId+"", Constants.appServerId, Constants.passportType, activity);
				 }
				 /* 以下为异常处理，游戏可根据实际情况自行处理 */   
				 if(code==-10){
					 LoginResult loginResult = new LoginResult();
					 // Result 3 is the failure code used on every failed login path in this class.
					 loginResult.result = 3;
					 loginResult.msg = "没有初始化就进行登录调用，需要游戏调用SDK初始化方法";
					 apiCallBack.onLoginFinish(loginResult);
					 mMQ.postMessage(new ClientLoginEvent(context, Constants.serverId, 2, 601).toStatisticsInfo());
				 }
				}
			};
			 try {
				 UCGameSDK.defaultSDK().login(activity,loginCallbackListener);
			 } catch (UCCallbackListenerNullException e) {
				 e.printStackTrace();
			 }  

	}
	
	/**
	 * Posts the login-request event (600, status 0) and then starts UC login. `mMQ` must already
	 * exist, which means UC init has succeeded.
	 */
	public static void loginUI(Activity activity){
		mMQ.postMessage(new ClientLoginEvent(context, Constants.serverId, 0, 600).toStatisticsInfo());
		ucSdkLogin();
	}
	
	public static void gameCenterUI(Activity activity){
		// Opens the game-center screen of `UiActivity`.
		Intent intent = new Intent(activity,UiActivity.class);
		// The UI_PAGE extra tells UiActivity which screen to open.
		intent.putExtra(UiActivity.UI_PAGE, UiActivity.UI_GAME_CENTER);
		activity.startActivity(intent);
	}
	
	/**
	 * Asks UC to log out. The listener exception is swallowed, so a failure here is silent.
	 */
	public static void onLogout(){
		try {
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
	}
	
	/**
	 * Shuts down the UC SDK without touching `isLogin` or any callback.
	 */
	public static void onExitSDK(){
		UCGameSDK.defaultSDK().exitSDK();
	}
	
	
	/**
	 * Event 400 (status 1) is posted on the caller's thread before anything else. The order-number
	 * request runs on the executor. An empty or null number posts 401 and ends without any
	 * callback to the game; a non-empty one is broadcast to the pay receiver.
	 */
	public static void payUI(Activity activity, final PayInfo info){
		mMQ.postMessage(new ClientPayEvent(context, Constants.serverId, 1, info.roleLevel,info.roleProfession,info.isVip ? 1 : 0,400).toStatisticsInfo());
		
		try {
			NNLog.d("NN_api", "get order form number:"+info.toString());
			SysUtile.getTaskExcutor().execute(new Runnable() {
				@Override
				public void run() {
					String orderNumber = PayToServer.getOrderFormNumber(info);
					NNLog.d("NN_api", "fininsh to get order form number,result:"+orderNumber);
					if(TextUtils.isEmpty(orderNumber)){
						mMQ.postMessage(new ClientPayEvent(context, Constants.serverId, 1, info.roleLevel,info.roleProfession,
								info.isVip ? 1 : 0,401).toStatisticsInfo());
					}else{
						Intent intent = new Intent();
						intent.setAction(actionKey);
						// `setPackage` limits delivery to receivers inside this app's own package.
						intent.setPackage(context.getPackageName());
						intent.putExtra("payToken", payToken);
						// `PayInfo` travels as a `Serializable` extra and is cast back in the
						// receiver.
						intent.putExtra("PayInfo", info);
						intent.putExtra("orderNumber", orderNumber);
						context.sendBroadcast(intent);
					}
				}
			});
		} catch (Exception e) {
			// Only covers failures while scheduling the task. Exceptions inside `run()` occur on
			// the executor thread and are not caught here.
			NNLog.e("NN_net", "Failed to reg passport,e:"+e.toString());
		}
	}

	
	/**
	 * Every statistics event built after this call reads `Constants.serverId`, so call it once the
	 * game knows its server.
	 */
	public static void setGameInfoWhenLoginDone(String serverId,String roleName){
		Constants.serverId = serverId;
		Constants.roleName = roleName;
	}
	
	public static void setUpgradStatus(int status){
		// Forwards the game's upgrade status under event code 502.
		ClientUpgradEvent event = new ClientUpgradEvent(context, Constants.serverId, status, 502);
		mMQ.postMessage(event.toStatisticsInfo());
	}
	

	
	/**
	 * Returns the server entries the client must fetch: those missing from `client` by
	 * `UpdateResource.equals`, and those whose MD5 differs. Example: client [a/X], server [a/Y,
	 * b/Z] gives [a/Y, b/Z]. When the server list is null or nothing differs, it returns null.
	 * `client` must be non-null whenever `server` has entries.
	 */
	private static ArrayList<UpdateResource> compareResource(ArrayList<UpdateResource> client,ArrayList<UpdateResource> server){
		ArrayList<UpdateResource> ret = new ArrayList<UpdateResource>();
		for(int i = 0;(server != null) && (i<server.size());i++){
			UpdateResource temp = server.get(i);
			int index =  client.indexOf(temp);
			if(index>=0){
				if(!(client.get(index).MD5.equals(temp.MD5))){
					//md5不一致
					ret.add(server.get(i));
				}
			}else{
				//没有该文件
				ret.add(server.get(i));
			}
		}
		
		if(ret.size() > 0){
			return ret;
		}else{
			return null;
		}
	}
	
	
	/**
	 * Checks `resVersion` first and reports a bad argument as result 0 without going online. The
	 * server check runs on the executor with these events: 500 at start, then 501 with status 1
	 * when a response arrives or status 2 when none does. `onCheckedNewVersion` is called on every
	 * path.
	 */
	public static void updateClientVersion(final String resVersion,final ArrayList<UpdateResource> fileList,final String md5){
		try{
			if(resVersion == null || resVersion.equals("")){
				NNLog.e("NN_api", "check new version, args is wrong!");
				UpdateClientResult updateClientResult = new UpdateClientResult();
				updateClientResult.result = 0;
				updateClientResult.failedReason = "args is wrong!";
				apiCallBack.onCheckedNewVersion(updateClientResult);
				return;
			}
			
			// Read on the caller's thread before scheduling, and captured by the task.
			final boolean isUsingWap = NetUtil.isUsingCmwap(context);
			NNLog.d("NN_api", "prepare to check new version by rags,resVersion:"+resVersion+",isUsingWap:"+isUsingWap);
				SysUtile.getTaskExcutor().execute(new Runnable(){
					@Override
					public void run(){
						//通知 add to queue,客户端升级开始
						mMQ.postMessage(new ClientUpgradEvent(context, Constants.serverId, 0, 500).toStatisticsInfo());
						UpdateClientResult updateClientResult = AccounToServer.checkNewVersion(md5,resVersion, isUsingWap);
						if(updateClientResult == null){
							updateClientResult = new UpdateClientResult();
							updateClientResult.result = 0;
							updateClientResult.failedReason = "Failed to check new version,net exception!";
							apiCallBack.onCheckedNewVersion(updateClientResult);
							//通知 add to queue,客户端升级状态失败
							mMQ.postMessage(new ClientUpgradEvent(context, Constants.serverId, 2, 501).toStatisticsInfo());
						}else{
							// Replaces the server's full resource list with only the entries this
							// client needs.
							updateClientResult.resUrl = compareResource(fileList,updateClientResult.resUrl);
							NNLog.d("NN_api", "fininsh to check new version,result:"+updateClientResult);
							//通知 add to queue,客户端升级状态成功
							mMQ.postMessage(new ClientUpgradEvent(context, Constants.serverId, 1, 501).toStatisticsInfo());
							apiCallBack.onCheckedNewVersion(updateClientResult);
						}
					}
				});
		}catch(Exception e){
			NNLog.e("NN_net", "Failed to check new version,e:"+e.toString());
			UpdateClientResult updateClientResult = new UpdateClientResult();
			updateClientResult.result = 0;
			updateClientResult.failedReason = "Failed to check new version,e:"+e.toString();
			apiCallBack.onCheckedNewVersion(updateClientResult);
			//通知 add to queue,客户端升级状态失败
			mMQ.postMessage(new ClientUpgradEvent(context, Constants.serverId, 2, 501).toStatisticsInfo());
			e.printStackTrace();
		}
	}
	
	/**
	 * Registers through the server and, on success, stores the credentials locally. The activity
	 * must be an `NN_login_activity`; otherwise the cast throws and the catch posts a failed 201
	 * event. Bad arguments only update the waiting dialog and post no event.
	 */
	static void regPassportAuto(String passportname,String password,UiActivity activity,boolean isAutoReg){
		try{
			final NN_login_activity activityFinal = (NN_login_activity)activity;
			if(context == null || TextUtils.isEmpty(passportname) || TextUtils.isEmpty(password)){
				NNLog.e("NN_api", "reg args is wrong!");
				RegResult regResult = new RegResult();
				regResult.result = 0;
				regResult.failedReason = "reg args is wrong!";
				SysUtile.notifyUiHideWaiting(activityFinal, regResult.failedReason);
				return;
			}
			
			final AccountInfo accountInfo = new AccountInfo();
			// `regType` is 1 for automatic registration and 0 for manual.
			accountInfo.regType = isAutoReg ? 1 : 0;
			accountInfo.passportName = passportname;
			accountInfo.password = password;
			accountInfo.appId = Constants.appId;
			accountInfo.ua = Constants.ua;
			accountInfo.channelId = Constants.appChannelId;
			accountInfo.broadcasterId = Constants.broadcasterId;
			// This is the first-run flag read in `initApi`, which `login()` later forces to 1.
			accountInfo.isFirstLogin = Constants.isFirstLogIn;
			NNLog.d("NN_api", "prepare to reg by rags:"+accountInfo.toString());
				SysUtile.getTaskExcutor().execute(new Runnable(){
					@Override
					public void run(){
						// 0表示请求, 1表示成功，2表示失败
						mMQ.postMessage(new ClientRegEvent(context, Constants.serverId, 0, 200).toStatisticsInfo());
						
						RegResult regResult = AccounToServer.regToServer(accountInfo);
						if(regResult == null){
							regResult = new RegResult();
							regResult.result = 0;
							regResult.failedReason = "Failed to reg ,net excption!";
							if(activityFinal != null){
								SysUtile.notifyUiHideWaiting(activityFinal, "网络错误！");
							}
							// 1表示成功，2表示失败
							mMQ.postMessage(new ClientRegEvent(context, Constants.serverId, 2, 201).toStatisticsInfo());
							return;
						}
						NNLog.d("NN_api", "fininsh to teg,result:"+regResult);
						if(activityFinal != null){
							if(regResult.result == 1){
								// A null message hides the waiting dialog. The success text is
								// shown by a second call after the account is saved.
								SysUtile.notifyUiHideWaiting(activityFinal, null);
								// The account is stored in preferences and in the local database,
								// and its name is merged into `AccounToServer`'s account list.
								AccountUtile.setAccountName(activityFinal, regResult.passportname);
								AccountUtile.setAccountPassword(activityFinal,regResult.password);
								DBUtils.getDataBaseInstance(context).saveAccount(regResult.passportname, regResult.password);
								AccounToServer.mergeAccountList(new String[]{regResult.passportname});
								if(activityFinal != null){
									SysUtile.notifyUiHideWaiting(activityFinal, "注册成功！");
								}
								// After a successful registration the handler gets regDone. Only a
								// manual registration closes the activity; an automatic one leaves
								// it open.
								activityFinal.myUiHandler.sendEmptyMessage(UiActivity.regDone);
								if(!isAutoReg){
									activityFinal.finish();
								}
							}else{
								SysUtile.notifyUiHideWaiting(activityFinal, regResult.failedReason);
							}
						}
						// 1表示成功，2表示失败
						mMQ.postMessage(new ClientRegEvent(context, Constants.serverId, regResult.result == 1 ? 1 : 2, 201).toStatisticsInfo());
					}
				});
		}catch(Exception e){
			NNLog.e("NN_net", "Failed to reg passport,e:"+e.toString());
			e.printStackTrace();
			RegResult regResult = new RegResult();
			regResult.result = 0;
			regResult.failedReason = "Failed to reg passport,e:"+e.toString();
			if(activity != null){
				SysUtile.notifyUiHideWaiting(activity, "网络错误!!");
			}
			// 1表示成功，2表示失败
			mMQ.postMessage(new ClientRegEvent(context, Constants.serverId, 2, 201).toStatisticsInfo());
		}
	}
	
	
	/**
	 * Same flow as `regPassportAuto`, but it works on the `UiActivity` directly with no cast. On
	 * success it sends `regDone` and finishes the activity for manual registration only.
	 */
	static void regPassportMan(String passportname,String password,UiActivity activity,boolean isAutoReg){
		try{
			if(context == null || TextUtils.isEmpty(passportname) || TextUtils.isEmpty(password)){
				NNLog.e("NN_api", "reg args is wrong!");
				RegResult regResult = new RegResult();
				regResult.result = 0;
				regResult.failedReason = "reg args is wrong!";
				SysUtile.notifyUiHideWaiting(activity, regResult.failedReason);
				return;
			}
			
			final AccountInfo accountInfo = new AccountInfo();
			accountInfo.regType = isAutoReg ? 1 : 0;
			accountInfo.passportName = passportname;
			accountInfo.password = password;
			accountInfo.appId = Constants.appId;
			accountInfo.ua = Constants.ua;
			accountInfo.channelId = Constants.appChannelId;
			accountInfo.broadcasterId = Constants.broadcasterId;
			accountInfo.isFirstLogin = Constants.isFirstLogIn;
			NNLog.d("NN_api", "prepare to reg by rags:"+accountInfo.toString());
				SysUtile.getTaskExcutor().execute(new Runnable(){
					@Override
					public void run(){
						// 0表示请求, 1表示成功，2表示失败
						mMQ.postMessage(new ClientRegEvent(context, Constants.serverId, 0, 200).toStatisticsInfo());
						
						RegResult regResult = AccounToServer.regToServer(accountInfo);
						if(regResult == null){
							regResult = new RegResult();
							regResult.result = 0;
							regResult.failedReason = "Failed to reg ,net excption!";
							if(activity != null){
								SysUtile.notifyUiHideWaiting(activity, "网络错误！");
							}
							// 1表示成功，2表示失败
							mMQ.postMessage(new ClientRegEvent(context, Constants.serverId, 2, 201).toStatisticsInfo());
							return;
						}
						NNLog.d("NN_api", "fininsh to teg,result:"+regResult);
						if(activity != null){
							if(regResult.result == 1){
								SysUtile.notifyUiHideWaiting(activity, null);
								AccountUtile.setAccountName(activity, regResult.passportname);
								AccountUtile.setAccountPassword(activity,regResult.password);
								DBUtils.getDataBaseInstance(context).saveAccount(regResult.passportname, regResult.password);
								AccounToServer.mergeAccountList(new String[]{regResult.passportname});
								if(activity != null){
									SysUtile.notifyUiHideWaiting(activity, "注册成功！");
								}
								activity.myUiHandler.sendEmptyMessage(UiActivity.regDone);
								if(!isAutoReg){
									activity.finish();
								}
							}else{
								SysUtile.notifyUiHideWaiting(activity, regResult.failedReason);
							}
						}
						// 1表示成功，2表示失败
						mMQ.postMessage(new ClientRegEvent(context, Constants.serverId, regResult.result == 1 ? 1 : 2, 201).toStatisticsInfo());
					}
				});
		}catch(Exception e){
			NNLog.e("NN_net", "Failed to reg passport,e:"+e.toString());
			e.printStackTrace();
			RegResult regResult = new RegResult();
			regResult.result = 0;
			regResult.failedReason = "Failed to reg passport,e:"+e.toString();
			if(activity != null){
				SysUtile.notifyUiHideWaiting(activity, "网络错误!!");
			}
			// 1表示成功，2表示失败
			mMQ.postMessage(new ClientRegEvent(context, Constants.serverId, 2, 201).toStatisticsInfo());
		}
	}
	
	
	
	/**
	 * Second phase of login, against the backend. Only `passportId` is validated. The request runs
	 * on the executor and is bracketed by event 300 status 0 and event 301 with status 1 or 2.
	 * Every path ends in exactly one `onLoginFinish`, with result 3 for a missing id, no response,
	 * or an exception.
	 */
	static void login(String passportId,String cpId,String gameId,String serverId,int passportType,Activity activity){
		try{
			if(passportId == null || passportId.equals("")){
				NNLog.e("NN_api", "login, args is wrong!");
				LoginResult loginResult = new LoginResult();
				loginResult.result = 3;
				loginResult.msg = "login, args is wrong!";
				apiCallBack.onLoginFinish(loginResult);
				return;
			}
			
			// Computed on the caller's thread and captured by the task.
			boolean isUsingWap = NetUtil.isUsingCmwap(context);
				SysUtile.getTaskExcutor().execute(new Runnable(){
					@Override
					public void run(){
						
						// 0表示请求, 1表示成功，2表示失败
						mMQ.postMessage(new ClientLoginEvent(context, Constants.serverId, 0,300).toStatisticsInfo());
						
						LoginResult loginResult = AccounToServer.login(passportId,cpId,gameId,serverId,passportType,isUsingWap);
						if(loginResult == null){
							loginResult = new LoginResult();
							loginResult.result = 3;
							loginResult.msg = "Failed to login,net exception!";
							apiCallBack.onLoginFinish(loginResult);
							// 1表示成功，2表示失败
							mMQ.postMessage(new ClientLoginEvent(context, Constants.serverId, 2, 301).toStatisticsInfo());
							return;
						}
						NNLog.d("NN_api", "fininsh to login,result:"+loginResult);
						// These are stored for any response, even when `loginResult.result` is not
						// 1.
						AccountUtile.setAccountName(context, loginResult.uid);
						AccountUtile.setAccountLevel(context, loginResult.securityLevel);
						AccountUtile.setUserRegTime(context, loginResult.userRegTime);
						// After the first backend response, later registrations in this process
						// send `isFirstLogin` 1.
						Constants.isFirstLogIn = 1;
						apiCallBack.onLoginFinish(loginResult);
						// 1表示成功，2表示失败
						mMQ.postMessage(new ClientLoginEvent(context, Constants.serverId, loginResult.result == 1 ? 1 : 2, 301).toStatisticsInfo());
					}
				});
		}catch(Exception e){
			NNLog.e("NN_api", "login failed! exception:"+e.toString());
			e.printStackTrace();
			LoginResult loginResult = new LoginResult();
			loginResult.result = 3;
			loginResult.msg = "login failed! exception:"+e.toString();
			apiCallBack.onLoginFinish(loginResult);
			// 1表示成功，2表示失败
			mMQ.postMessage(new ClientLoginEvent(context, Constants.serverId, 2, 301).toStatisticsInfo());
		}
	}
	
	/**
	 * Changes the password on the server. The outcome is only shown in the activity's waiting
	 * dialog; no `ApiCallBack` method is called and no event is posted. Any empty argument stops
	 * it before a request is made.
	 */
	static void modifyPassword(String passportId,int passportType,final String password,final String oldPassword,UiActivity activity){
		try{
			if(TextUtils.isEmpty(passportId) ||
					TextUtils.isEmpty(password) || TextUtils.isEmpty(oldPassword)){
				NNLog.e("NN_api", "modify password, args is wrong!");
				StatusInfo statusInfo = new StatusInfo();
				statusInfo.result = 0;
				statusInfo.msg = "modify password, args is wrong!";
				if(activity != null){
					SysUtile.notifyUiHideWaiting(activity, "请填写全部信息!!");
				}
				return;
			}
			
			NNLog.d("NN_api", "prepare to modify password,passportId:"+passportId+",passportType:"+passportType);
				SysUtile.getTaskExcutor().execute(new Runnable(){
					@Override
					public void run(){
						StatusInfo statusInfo = AccounToServer.modifyPassword(passportId,passportType,password,oldPassword);
						if(statusInfo == null){
							statusInfo = new StatusInfo();
							statusInfo.result = 0;
							statusInfo.msg = "Failed to modify password,net exception!";
							if(activity != null){
								SysUtile.notifyUiHideWaiting(activity, "修改失败:网络错误");
							}
							return;
						}
						NNLog.d("NN_api", "fininsh modify password,result:"+statusInfo);
						if(activity != null){
							String resultStr = "修改成功!";
							if(statusInfo.result == 0){
								resultStr = "修改失败:"+statusInfo.msg;
							}else{
								// The locally stored password changes only when the server reports
								// a non-zero result.
								AccountUtile.setAccountPassword(activity, password);
							}
							SysUtile.notifyUiHideWaiting(activity, resultStr);
						}
					}
				});
		}catch(Exception e){
			NNLog.e("NN_net", "Failed to modify password,e:"+e.toString());
			e.printStackTrace();
			StatusInfo statusInfo = new StatusInfo();
			statusInfo.result = 0;
			statusInfo.msg = "Failed to modify password,e:"+e.toString();
			if(activity != null){
				SysUtile.notifyUiHideWaiting(activity, "修改失败!!");
			}
		}
	}
	
	/**
	 * Binds a mobile number on the server. Results go only to the waiting dialog, with result 0
	 * shown as failure together with the server message. Any empty argument stops it before a
	 * request is made.
	 */
	static void bindMobile(String passportId,String password,int passportType,final String mobileNumber,UiActivity activity){
		try{
			if(TextUtils.isEmpty(passportId) ||
					TextUtils.isEmpty(password) || TextUtils.isEmpty(mobileNumber)){
				NNLog.e("NN_api", "bind mobile, args is wrong!");
				StatusInfo statusInfo = new StatusInfo();
				statusInfo.result = 0;
				statusInfo.msg = "bind mobile, args is wrong!";
				if(activity != null){
					SysUtile.notifyUiHideWaiting(activity, "绑定失败，请重新登录!");
				}
				return;
			}
			NNLog.d("NN_api", "prepare to bind email,passportId:"+passportId+",passportType:"+passportType
					+",mobileNumber:"+mobileNumber);
				SysUtile.getTaskExcutor().execute(new Runnable(){
					@Override
					public void run(){
						StatusInfo statusInfo = AccounToServer.bindMobile(passportId,password,passportType,mobileNumber);
						if(statusInfo == null){
							statusInfo = new StatusInfo();
							statusInfo.result = 0;
							statusInfo.msg = "Failed to bind email,net exception!";
							if(activity != null){
								SysUtile.notifyUiHideWaiting(activity, "绑定失败:网络错误");
							}
							return;
						}
						NNLog.d("NN_api", "fininsh bind email,result:"+statusInfo);
						if(activity != null){
							String resultStr = "绑定成功!";
							if(statusInfo.result == 0){
								resultStr = "绑定失败:"+statusInfo.msg;
							}
							SysUtile.notifyUiHideWaiting(activity, resultStr);
						}
					}
				});
		}catch(Exception e){
			NNLog.e("NN_net", "Failed to bind email,e:"+e.toString());
			e.printStackTrace();
			StatusInfo statusInfo = new StatusInfo();
			statusInfo.result = 0;
			statusInfo.msg = "Failed to bind email,e:"+e.toString();
			if(activity != null){
				SysUtile.notifyUiHideWaiting(activity, "绑定失败!!");
			}
		}
	}
	
	
	/**
	 * Sends feedback on the executor. On a non-zero result it tells the handler `addFeedbackOK`
	 * and then reloads page 1 of the user's feedback under the stored account name, before
	 * updating the dialog text.
	 */
	static void addFeedBack(final FeedbackInfo feedbackInfo,UiActivity activity){
		try{
			NNLog.d("NN_api", "begin to add feedback,feedbackInfo:"+feedbackInfo);
				SysUtile.getTaskExcutor().execute(new Runnable(){
					@Override
					public void run(){
						StatusInfo statusInfo = FeedbackToServer.addFeedback(feedbackInfo);
						if(statusInfo == null){
							statusInfo = new StatusInfo();
							statusInfo.result = 0;
							statusInfo.msg = "Failed to add feedback,net exception!";
							if(activity != null){
								SysUtile.notifyUiHideWaiting(activity, "提交失败:网络错误");
							}
							return;
						}
						NNLog.d("NN_api", "fininsh add feedback,result:"+statusInfo);
						if(activity != null){
							String resultStr = "提交成功!";
							if(statusInfo.result == 0){
								resultStr = "提交失败:"+statusInfo.msg;
							}else{
								activity.myUiHandler.sendEmptyMessage(UiActivity.addFeedbackOK);
								InnerApi.getMyFeedback(AccountUtile.getAcountName(context), 1, activity);
							}
							SysUtile.notifyUiHideWaiting(activity, resultStr);
						}
					}
				});
		}catch(Exception e){
			NNLog.e("NN_net", "Failed to add feedback,e:"+e.toString());
			e.printStackTrace();
			StatusInfo statusInfo = new StatusInfo();
			statusInfo.result = 0;
			statusInfo.msg = "Failed to add feedback,e:"+e.toString();
			if(activity != null){
				SysUtile.notifyUiHideWaiting(activity, "提交失败:网络错误");
			}
		}
	}
	
	
	/**
	 * Same flow as `addFeedBack`, but it submits an order-related report with a phone number, bug
	 * text and bug type.
	 */
	public static void addOrderFeedBack(final PayRecordInfo feedbackInfo,UiActivity activity,final String phone,final String bugContent,final int bugType){
		try{
			NNLog.d("NN_api", "begin to add order feedback,feedbackInfo:"+feedbackInfo);
				SysUtile.getTaskExcutor().execute(new Runnable(){
					@Override
					public void run(){
						StatusInfo statusInfo = FeedbackToServer.addOrderFeedback(feedbackInfo,phone,bugContent,bugType);
						if(statusInfo == null){
							statusInfo = new StatusInfo();
							statusInfo.result = 0;
							statusInfo.msg = "Failed to add feedback,net exception!";
							if(activity != null){
								SysUtile.notifyUiHideWaiting(activity, "提交失败:网络错误");
							}
							return;
						}
						NNLog.d("NN_api", "fininsh add order feedback,result:"+statusInfo);
						if(activity != null){
							String resultStr = "提交成功!";
							if(statusInfo.result == 0){
								resultStr = "提交失败:"+statusInfo.msg;
							}else{
								activity.myUiHandler.sendEmptyMessage(UiActivity.addFeedbackOK);
								InnerApi.getMyFeedback(AccountUtile.getAcountName(context), 1, activity);
							}
							SysUtile.notifyUiHideWaiting(activity, resultStr);
						}
					}
				});
		}catch(Exception e){
			NNLog.e("NN_net", "Failed to add order feedback,e:"+e.toString());
			e.printStackTrace();
			StatusInfo statusInfo = new StatusInfo();
			statusInfo.result = 0;
			statusInfo.msg = "Failed to add order feedback,e:"+e.toString();
			if(activity != null){
				SysUtile.notifyUiHideWaiting(activity, "提交失败:网络错误");
			}
		}
	}
	
	
	/**
	 * Loads one page of the user's feedback. A null or empty list shows the error text and sends
	 * nothing to the handler. Otherwise the list is always sent as "record" with
	 * `showBugListView`, even when its first entry has result 0; in that case the error text is
	 * shown instead of just hiding the dialog.
	 */
	static void getMyFeedback(final String passportName,final int pageNo,UiActivity activity){
		try{
			SysUtile.getTaskExcutor().execute(new Runnable(){
				@Override
				public void run(){
					List<GetFeedbackResult> getFeedbackResult = FeedbackToServer.getMyFeedback(passportName,pageNo);
					if(getFeedbackResult == null || getFeedbackResult.size()<=0){
						if(activity != null){
							SysUtile.notifyUiHideWaiting(activity, "网络错误或者您没有提交过问题。");
						}
						return;
					}
					NNLog.d("NN_api", "fininsh serach feedback,result:"+getFeedbackResult);
					if(activity != null){
						String resultStr = null;
						if(getFeedbackResult.get(0).result == 0){
							resultStr = "网络错误或者您没有提交过问题。";
						}
						SysUtile.notifyUiHideWaiting(activity, resultStr);
						//接口通信成功,返回的数据对象为getFeedbackResult处理该list
						Message msg = new Message();
						msg.what = UiActivity.showBugListView;
						Bundle data = new Bundle();
						// The cast requires the returned list's class to implement `Serializable`,
						// as `ArrayList` does.
						data.putSerializable("record", (Serializable)getFeedbackResult);
						msg.setData(data);
						activity.myUiHandler.sendMessage(msg);
					}
				}
			});
		}catch(Exception e){
			NNLog.e("NN_net", "Failed to serach feedback,e:"+e.toString());
			e.printStackTrace();
			GetFeedbackResult getFeedbackResult = new GetFeedbackResult();
			getFeedbackResult.result = 0;
			if(activity != null){
				SysUtile.notifyUiHideWaiting(activity, "网络错误或者您没有提交过问题。");
			}
		}
	}
	
	
	/**
	 * Fetches pay records on the executor. Only a response with result 1 reaches the handler. A
	 * missing response and any other result both show the same "no records" text.
	 */
	static void getPayRecord(final String passportName,final String startTime,final String endTime,final int type,final int pageNo,final UiActivity activity){
		try{
			SysUtile.getTaskExcutor().execute(new Runnable(){
				@Override
				public void run(){
					PayRecordResult payRecordResult = PayToServer.getPayRecord(passportName,startTime,endTime,type,pageNo);
					if(payRecordResult == null){
						payRecordResult = new PayRecordResult();
						payRecordResult.result = 0;
						payRecordResult.failedReason = "Failed to get pay record,net exception!";
						if(activity != null){
							SysUtile.notifyUiHideWaiting(activity, "网络错误或者没有支付记录。");
						}
						return;
					}
					NNLog.d("NN_api", "fininsh to get pay record,result:"+payRecordResult);
					if(payRecordResult.result == 1 &&  activity != null){
						Message msg = new Message();
						// showPayRecordView carries the record type and the whole result object under
						// "record".
						msg.what = UiActivity.showPayRecordView;
						Bundle data = new Bundle();
						data.putInt("type", type);
						data.putSerializable("record", payRecordResult);
						msg.setData(data);
						activity.myUiHandler.sendMessage(msg);
					}else{
						if(activity != null){
							SysUtile.notifyUiHideWaiting(activity, "网络错误或者没有支付记录。");
						}
					}
				}
			});
		}catch(Exception e){
			NNLog.e("NN_net", "Failed to get pay record,e:"+e.toString());
			e.printStackTrace();
			PayRecordResult payRecordResult = new PayRecordResult();
			payRecordResult.result = 0;
			payRecordResult.failedReason = "Failed to get pay record,e:"+e.toString();
			if(activity != null){
				SysUtile.notifyUiHideWaiting(activity, "网络错误或者没有支付记录。");
			}
		}
	}
	
	
	/**
	 * Asks the server to send account details to the given email. Success and failure are shown
	 * only as waiting-dialog text.
	 */
	static void getBackPassword(final String email,final String passportName,final UiActivity activity){
		try{
			NNLog.d("NN_api", "begin to getback password by email,email:"+email+",passportId:"+passportName);
				SysUtile.getTaskExcutor().execute(new Runnable(){
					@Override
					public void run(){
						StatusInfo statusInfo = AccounToServer.getBackPassword(email,passportName);
						if(statusInfo == null){
							statusInfo = new StatusInfo();
							statusInfo.result = 0;
							statusInfo.msg = "Failed getback password by email,net exception!";
							if(activity != null){
								SysUtile.notifyUiHideWaiting(activity, "找回失败:网络错误");
							}
							return;
						}
						NNLog.d("NN_api", "fininsh to getback password by email,result:"+statusInfo);
						if(activity != null){
							String resultStr = "找回成功!账号信息已发送至您的安全邮箱！";
							if(statusInfo.result == 0){
								resultStr = "找回失败:"+statusInfo.msg;
							}
							SysUtile.notifyUiHideWaiting(activity, resultStr);
						}
					}
				});
		}catch(Exception e){
			NNLog.e("NN_net", "Failed to getback password by email,e:"+e.toString());
			e.printStackTrace();
			StatusInfo statusInfo = new StatusInfo();
			statusInfo.result = 0;
			statusInfo.msg = "Failed to getback password by email,e:"+e.toString();
			if(activity != null){
				SysUtile.notifyUiHideWaiting(activity, "找回失败:网络错误");
			}
		}
	}
		
	
	/**
	 * Verifies an auth code on the server. On result 1 it stores the verify-done flag as 1 and
	 * finishes the activity; any other result shows the server message. An empty code stops before
	 * any request.
	 */
	static void verifyAuthCode(String authCode,UiActivity activity){
		
		try{
			if(authCode == null || authCode.equals("")){
				NNLog.e("NN_api", "verifyAuthCode, args is wrong!");
				StatusInfo result = new StatusInfo();
				result.result = 0;
				SysUtile.notifyUiHideWaiting(activity, result.msg);
				return;
			}
			
				SysUtile.getTaskExcutor().execute(new Runnable(){
					@Override
					public void run(){
						StatusInfo result = AccounToServer.verifyAuthCode(authCode);
						if(result == null){
							result = new StatusInfo();
							result.result = 0;
							result.msg = "Failed to verify auth code,net exception!";
							if(activity != null){
								SysUtile.notifyUiHideWaiting(activity, "网络错误！");
							}
							return;
						}
						NNLog.d("NN_api", "fininsh to verify auth code,result:"+result);
						if(activity != null){
							if(result.result == 1){
								SysUtile.notifyUiHideWaiting(activity, null);
								AccountUtile.setVerifyDone(activity, 1);
								activity.finish();
							}else{
								SysUtile.notifyUiHideWaiting(activity, result.msg);
							}
						}
					}
				});
		}catch(Exception e){
			NNLog.e("NN_api", "verify auth code failed! exception:"+e.toString());
			e.printStackTrace();
			StatusInfo result = new StatusInfo();
			result.result = 0;
			result.msg = "Failed to verify auth code,net exception!";
			if(activity != null){
				SysUtile.notifyUiHideWaiting(activity, "网络错误!!");
			}
		}
	}
	
	/**
	 * Non-null once registered, which is what `regRecver` checks to avoid a second registration.
	 */
	private static NNPayOrderRecver mPayOrderRecver = null;

	private static void regRecver(){
		// Registered once: a second initApi must not start each payment twice.
		if(mPayOrderRecver != null){
			return;
		}
		mPayOrderRecver = new NNPayOrderRecver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(actionKey);
		// Registered on the application context, so it is not tied to the activity's lifecycle.
		// With no handler given, `onReceive` runs on the main thread.
		context.registerReceiver(mPayOrderRecver, filter);
	}
	
	/**
	 * Second half of `payUI`. It accepts only intents with `actionKey` and this process's
	 * `payToken`, then turns the broadcast `PayInfo` and order number into a UC payment whose
	 * outcome goes to `payResultListener`.
	 */
	private static class NNPayOrderRecver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				NNLog.d("NNPayOrderRecver", "notification center recv new intent: "+intent.getAction());
				String action = intent.getAction();
				if (actionKey.equals(action) && payToken.equals(intent.getStringExtra("payToken"))) {
					
						PayInfo info =(PayInfo) intent.getSerializableExtra("PayInfo");
						String orderNumber = intent.getStringExtra("orderNumber");
						// Event 402 (status 1) marks the hand-off to UC pay, after 400 and before
						// the 403 posted by the listener.
						mMQ.postMessage(new ClientPayEvent(API.context, Constants.serverId, 1, info.roleLevel,info.roleProfession,
								info.isVip ? 1 : 0,402).toStatisticsInfo());
						
						PaymentInfo pInfo = new PaymentInfo();
						// The backend order number is passed to UC as the custom info field.
						pInfo.setCustomInfo(orderNumber); // 其中"SCustomInfo"为游戏自定义信息字段，
												// 建议不要使用汉字，若必须使用汉字，请进行URLEncode处理
						pInfo.setServerId(Integer.parseInt(Constants.appServerId));
						pInfo.setRoleId(info.roleId+"");
						pInfo.setRoleName(info.roleName);
						// The grade is always sent as "0", whatever the role's level.
						pInfo.setGrade("0");
						pInfo.setAmount(info.amount);
						try {
							// Uses the receiver's context argument rather than `activity`. A
							// listener exception is swallowed, so the game then gets no pay
							// callback.
							UCGameSDK.defaultSDK().pay(context, pInfo, payResultListener);
						} catch (UCCallbackListenerNullException e) {
						}
			  }
			}
		}
	}
	
}
