/*
 * Static logging switch: d prints only while debug is true, and e always prints.
 */
package com.jaltanex.api.utiles;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Logging for the SDK: errors always, debug lines only in a debuggable app.
 */
public class NNLog {
	/**
	 * True until init runs, so debug lines logged before init always print.
	 */
	private static boolean debug = true;

	public static void init(Context context) {
		debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void d(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
