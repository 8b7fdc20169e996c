/*
 * Shows the payment page inside a WebView. On construction it gathers app, device, account and
 * PayInfo values into form pairs and posts them URL-encoded as the request body. JavaScript and
 * wide-viewport overview layout are enabled before loading. When a page finishes, the hosting
 * activity's waiting indicator is hidden.
 */
package com.jaltanex.api.modules.pay.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltanex.api.Constants;
import com.jaltanex.api.UiActivity;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.pay.beans.PayInfo;
import com.jaltanex.api.utiles.NNLog;
import com.jaltanex.api.utiles.NetUtil;
import com.jaltanex.api.utiles.SysUtile;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;

public class PayView extends WebView {

	/**
	 * 构造方法.
	 * 
	 * @param context
	 */
	public PayView(Context context, final PayInfo payInfo) {
		super(context);
		// The context must be a UiActivity, or this cast throws ClassCastException.
		final UiActivity uiContext = (UiActivity) context;
		getSettings().setJavaScriptEnabled(true);// 支持script
		getSettings().setUseWideViewPort(true);
		getSettings().setLoadWithOverviewMode(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// This runs after every page finish, including redirects inside the payment flow,
				// and hides the waiting UI on the activity.
				SysUtile.notifyUiHideWaiting(uiContext, null);
			}
		});

		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("appId",Constants.appId+""));
		params.add(new BasicNameValuePair("serverId", "" + payInfo.serverId));
		params.add(new BasicNameValuePair("userName", AccountUtile.getAcountName(getContext())));
		String userRegTime = AccountUtile.getUserRegTime(getContext(), "userRegTime");		
		// Only the digits of the stored registration time are sent, so "12:30:45" becomes
		// "123045". The stored value must be non-null because replaceAll is called on it directly.
		params.add(new BasicNameValuePair("userRegTime", userRegTime.replaceAll("[^0-9]","")));
		params.add(new BasicNameValuePair("roleId", "" + payInfo.roleId));
		params.add(new BasicNameValuePair("roleName", payInfo.roleName));
		params.add(new BasicNameValuePair("channelId",Constants.appChannelId+""));
		params.add(new BasicNameValuePair("clientType", Constants.ua));
		params.add(new BasicNameValuePair("clientOSType", "android"));
		params.add(new BasicNameValuePair("clientOSVersion",Build.VERSION.RELEASE));
		params.add(new BasicNameValuePair("ap",""+NetUtil.getAccessPoint(uiContext)));
		params.add(new BasicNameValuePair("imei",Constants.imei));
		params.add(new BasicNameValuePair("mac",Constants.mac));
		params.add(new BasicNameValuePair("phoneType", Build.MODEL));

		params.add(new BasicNameValuePair("payId",payInfo.payId+""));
		params.add(new BasicNameValuePair("payType",payInfo.payType+""));
		// The timestamp is taken once, at view construction, in epoch milliseconds.
		params.add(new BasicNameValuePair("time",
				System.currentTimeMillis() + ""));
		params.add(new BasicNameValuePair("gname", Constants.appName));
		params.add(new BasicNameValuePair("sname", payInfo.serverName));
		params.add(new BasicNameValuePair("nnUid",
				payInfo.nnUid));

		// This full URL is built only for the debug log line below.
		String url = "https://sdk.paygate.example/fee?"
				+ URLEncodedUtils.format(params, "UTF-8");
		NNLog.d("NN_net", "web view url:" + url);
		// The same encoded pairs are posted as the body of the request.
		this.postUrl("https://sdk.paygate.example/fee?", EncodingUtils.getBytes(
				URLEncodedUtils.format(params, "UTF-8"), "UTF-8"));
	}
}
