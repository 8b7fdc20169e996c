/*
 * Stores and reads the current account's name, password, security level, registration time and
 * verification flag in one private preferences file. Each setter writes a single key at once.
 */
package com.jaltanex.api.modules.loginAndReg;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The current account, kept in the "nn_account" shared preferences.
 */
public class AccountUtile {

	private static SharedPreferences prefs(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app.
		return context.getSharedPreferences("nn_account", Context.MODE_PRIVATE);
	}

	public static String getAcountName(Context context) {
		return prefs(context).getString("accountName", "");
	}

	public static void setAccountName(Context context, String name) {
		// commit writes synchronously and returns once the value is saved.
		prefs(context).edit().putString("accountName", name).commit();
	}

	public static String getAccountPassword(Context context) {
		return prefs(context).getString("password", "");
	}

	public static void setAccountPassword(Context context, String password) {
		prefs(context).edit().putString("password", password).commit();
	}

	public static void setAccountLevel(Context context, int level) {
		prefs(context).edit().putInt("securityLevel", level).commit();
	}

	public static void setUserRegTime(Context context, String userRegTime) {
		prefs(context).edit().putString("userRegTime", userRegTime).commit();
	}

	/**
	 * Never null: "" until a time is stored under key.
	 */
	public static String getUserRegTime(Context context, String key) {
		// The caller chooses the key, while setUserRegTime always writes the key "userRegTime".
		return prefs(context).getString(key, "");
	}

	/** 1 once the auth code has been verified, else 0. */
	public static int getVerifyDone(Context context) {
		return prefs(context).getInt("verifyDone", 0);
	}

	public static void setVerifyDone(Context context, int verifyDone) {
		prefs(context).edit().putInt("verifyDone", verifyDone).commit();
	}
}
