/*
 * Reads the active network from ConnectivityManager and the Wi-Fi connection from WifiManager.
 * Each method falls back to false, "" or "none" when a service or network is missing, instead of
 * throwing.
 */
package com.jaltanex.api.utiles;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetUtil {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null both without the service and with no active network; every caller checks for it.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isConnectingInternet(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * True when the mobile network goes through the cmwap access point.
	 */
	public static boolean isUsingCmwap(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
				&& "cmwap".equalsIgnoreCase(info.getExtraInfo());
	}

	public static String getMacAddress(Context context) {
		// Asks for the Wi-Fi service through the application context.
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		return info == null ? "" : info.getMacAddress();
	}

	/**
	 * "wifi", the mobile access point's name (e.g. "cmwap") or "mobile", or "none" without a
	 * network.
	 */
	public static String getAccessPoint(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// Mobile networks report their access point as extra info, which is lowercased, so "CMWAP"
		// gives "cmwap". Without extra info, "mobile" is returned.
		return info.getExtraInfo() == null ? "mobile" : info.getExtraInfo().toLowerCase();
	}
}
