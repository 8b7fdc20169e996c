/*
 * Adds nothing to ClientStatusEvent; the eventID its creator passes becomes the type parameter
 * that is sent.
 */
package com.jaltanex.api.statistics.beans;

import android.content.Context;

/**
 * 登录事件 (status 0 request, 1 success, 2 failure).
 */
public class ClientLoginEvent extends ClientStatusEvent {
	public ClientLoginEvent(Context context, String serverid, int status, int eventID) {
		super(context, serverid, status, eventID);
	}
}
