/*
 * Snapshots the SDK's global settings from Constants, along with the current access point, when an
 * event is constructed. Later assignments to Constants do not reach events that are already built.
 */
package com.jaltanex.api.statistics.beans;

import android.content.Context;
import android.os.Build;

import com.jaltanex.api.Constants;
import com.jaltanex.api.utiles.NetUtil;

/**
 * The device and game fields every statistics event carries.
 */
public class DeviceInfo {
	public int productId;
	public String serverId;
	public String gameVersion;
	public String sdkVersionCode;
	public int channel;
	public String platform = "android";
	/**
	 * Read when the object is made, from the running system's release string.
	 */
	public String osVersion = Build.VERSION.RELEASE;
	public String accessPoint;
	public String imei;
	public String mac;
	public String ua;

	public DeviceInfo(Context context, String serverId) {
		this.productId = Constants.appId;
		this.serverId = serverId;
		this.gameVersion = Constants.clientVersion;
		this.sdkVersionCode = Constants.sdkVersion;
		this.channel = Constants.appChannelId;
		// Asked of the system at construction, for example "wifi", or "none" when offline.
		this.accessPoint = NetUtil.getAccessPoint(context);
		this.imei = Constants.imei;
		this.mac = Constants.mac;
		this.ua = Constants.ua;
	}
}
