/*
 * Static helpers: one shared pool for background jobs, a GMT+8 timestamp, and ending a page's wait
 * through its handler.
 */
package com.jaltanex.api.utiles;

import android.os.Bundle;
import android.os.Message;

import com.jaltanex.api.UiActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SysUtile {
	/**
	 * Cached pool: it starts a thread for each job that finds no idle one, and reuses idle
	 * threads.
	 */
	private static final Executor taskExecutor = Executors.newCachedThreadPool();

	/**
	 * The worker threads that the network jobs run on.
	 */
	public static Executor getTaskExcutor() {
		return taskExecutor;
	}

	/**
	 * Now, as "yyyy-MM-dd HH:mm:ss" in GMT+8.
	 */
	public static String getGMT8Time() {
		// A new formatter is made per call because SimpleDateFormat must not be shared across
		// threads; Locale.US keeps the digits ASCII.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return format.format(new Date());
	}

	/**
	 * Closes the page's waiting dialog and shows msg as a toast (nothing for null or empty). Safe
	 * from any thread: both go through the page's handler.
	 */
	public static void notifyUiHideWaiting(UiActivity activity, String msg) {
		// Sent before the toast message, and the handler takes them in that order.
		activity.myUiHandler.sendEmptyMessage(UiActivity.unLoading);
		Message message = activity.myUiHandler.obtainMessage(UiActivity.showToast);
		Bundle data = new Bundle();
		data.putString("str", msg);
		message.setData(data);
		activity.myUiHandler.sendMessage(message);
	}
}
