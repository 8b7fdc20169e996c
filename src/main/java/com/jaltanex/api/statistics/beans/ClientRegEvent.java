/*
 * Same fields and parameters as ClientStatusEvent; only the creator's eventID sets the type that
 * is sent.
 */
package com.jaltanex.api.statistics.beans;

import android.content.Context;

/**
 * 注册事件 (status 0 request, 1 success, 2 failure).
 */
public class ClientRegEvent extends ClientStatusEvent {
	public ClientRegEvent(Context context, String serverid, int status, int eventID) {
		super(context, serverid, status, eventID);
	}
}
