/*
 * Builds one statistics event. DeviceInfo fills the device and game fields at construction, and
 * this class adds status, event id and a GMT+8 timestamp. toStatisticsInfo packs them all as a
 * URL-encoded query string, which MessageQueue appends to the statistics URL.
 */
package com.jaltanex.api.statistics.beans;

import android.content.Context;
import android.os.Build;

import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.loginAndReg.beans.ParamBase;
import com.jaltanex.api.utiles.NNLog;
import com.jaltanex.api.utiles.SysUtile;

import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * An event with a status (0 request, 1 success, 2 failure), in the form of ClientPayEvent: the
 * public fields are sent as request parameters when converted with toStatisticsInfo.
 */
public class ClientStatusEvent extends DeviceInfo {
	public int status = 0;
	/**
	 * 时间戳
	 */
	public String time = null;

	/**
	 * Kept so the account name is read when the parameters are built, not when the event is made.
	 */
	private Context mContext = null;
	private int eventID = 0;

	public ClientStatusEvent(Context context, String serverid, int status, int eventID) {
		super(context, serverid);
		this.mContext = context;
		this.status = status;
		this.eventID = eventID;
		// Taken once here, so the timeStamp parameter records when the event was created, not when
		// it is sent.
		this.time = SysUtile.getGMT8Time();
	}

	private String toParamString() {
		String result = null;
		try {
			// Starts from ParamBase's common pairs and appends the event's own, so both sets end
			// up in one query string.
			List<BasicNameValuePair> parms = new ParamBase().getParamBaseKeyValue();
			parms.add(new BasicNameValuePair("type", "" + eventID));
			// appId and productId both carry productId, which DeviceInfo took from
			// Constants.appId.
			parms.add(new BasicNameValuePair("appId", "" + productId));
			parms.add(new BasicNameValuePair("timeStamp", time));
			parms.add(new BasicNameValuePair("productId", productId + ""));
			parms.add(new BasicNameValuePair("serverId", serverId));
			parms.add(new BasicNameValuePair("gameVersion", gameVersion));
			parms.add(new BasicNameValuePair("sdkVersion", sdkVersionCode));
			parms.add(new BasicNameValuePair("channel", channel + ""));
			parms.add(new BasicNameValuePair("platform", platform));
			parms.add(new BasicNameValuePair("osVersion", osVersion));
			parms.add(new BasicNameValuePair("accessPoint", accessPoint + ""));
			parms.add(new BasicNameValuePair("imei", imei));
			parms.add(new BasicNameValuePair("mac", mac));
			parms.add(new BasicNameValuePair("status", status + ""));
			parms.add(new BasicNameValuePair("account", AccountUtile.getAcountName(mContext)));
			parms.add(new BasicNameValuePair("ua", ua));
			parms.add(new BasicNameValuePair("mid", Build.MODEL));
			// Percent-encodes names and values in UTF-8 and joins the pairs with &, giving for
			// example ...&status=1&....
			result = URLEncodedUtils.format(parms, "UTF-8");
		} catch (Exception e) {
			NNLog.e("clientEvent", e.toString());
		}
		// On any failure result stays null, so the StatisticsInfo built from it has null content.
		return result;
	}

	public StatisticsInfo toStatisticsInfo() {
		// Passes -1 as _id, the same value as StatisticsInfo's default.
		return new StatisticsInfo(eventID, toParamString(), time, -1);
	}
}
