/*
 * Records a payment-related statistics event for a player: it captures role level, profession, VIP
 * flag, a pay-channel count and a timestamp on construction, alongside device details inherited
 * from its parent. toStatisticsInfo asks toParamString to merge the base request parameters with
 * these fields and the inherited device fields into one UTF-8 URL-encoded query string. It then
 * wraps that string with the event ID and timestamp in a StatisticsInfo. The timestamp is fixed
 * when the object is built, not when it is sent.
 */
package com.jaltanex.api.statistics.beans;

import android.content.Context;
import android.os.Build;

import com.jaltanex.api.Constants;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.loginAndReg.beans.ParamBase;
import com.jaltanex.api.utiles.NNLog;
import com.jaltanex.api.utiles.SysUtile;

import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class ClientPayEvent extends DeviceInfo {
	/**
	 * 支付渠道次数 除去系统点数
	 */
	public int payStart = 0;
	/**
	 * 角色等级
	 */
	public int roleLevel = 0;
	/**
	 * 角色职业
	 */
	public String roleProfession = null;
	/**
	 * 是否充值过
	 */
	public int isVip = 0;
	/**
	 * 时间戳
	 */
	public String time = null;

	private Context mContext = null;
	/**
	 * 事件ID
	 */
	private int eventID = 0;

	/**
	 * Leaves the pay and role fields at their defaults (0 and null) and takes the server ID from
	 * Constants instead of a parameter.
	 */
	public ClientPayEvent(Context context, int eventID) {
		super(context, Constants.serverId);
		this.mContext = context;
		this.eventID = eventID;
		this.time = SysUtile.getGMT8Time();
	}

	public ClientPayEvent(Context context, String serverid,
			int payStartChannelId, int roleLevel, String roleProfession,
			int isVip, int eventID) {
		super(context, serverid);
		this.mContext = context;
		this.payStart = payStartChannelId;
		this.roleLevel = roleLevel;
		this.roleProfession = roleProfession;
		this.isVip = isVip;
		this.time = SysUtile.getGMT8Time();
		this.eventID = eventID;
	}

	private String toParamString() {
		String result = null;
		try {
			ParamBase pBase = new ParamBase();
			// Starts from the base parameter list, so the event fields below are appended after it
			// in this order.
			List<BasicNameValuePair> parms = pBase.getParamBaseKeyValue();
			parms.add(new BasicNameValuePair("type", "" + eventID));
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
			parms.add(new BasicNameValuePair("payStart", payStart + ""));
			parms.add(new BasicNameValuePair("roleLevel", roleLevel + ""));
			// The profession is sent under the key roleOccupy, not a key matching the field name.
			parms.add(new BasicNameValuePair("roleOccupy", roleProfession));
			parms.add(new BasicNameValuePair("isVip", isVip + ""));
			parms.add(new BasicNameValuePair("account", AccountUtile
					.getAcountName(mContext)));
			parms.add(new BasicNameValuePair("ua", ua));
			parms.add(new BasicNameValuePair("mid", Build.MODEL));
			result = URLEncodedUtils.format(parms, "UTF-8");
		} catch (Exception e) {
			// Any failure while building or encoding is only logged, so the method then returns
			// null and that null is passed on to StatisticsInfo.
			NNLog.e("clientEvent", e.toString());
		}
		return result;
	}

	public StatisticsInfo toStatisticsInfo() {
		// The last argument is the literal -1, and the parameter string may be null if encoding
		// failed.
		return new StatisticsInfo(eventID, toParamString(), time, -1);
	}

}
