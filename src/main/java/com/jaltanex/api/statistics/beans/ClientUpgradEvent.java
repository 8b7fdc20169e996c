/*
 * A plain ClientStatusEvent under its own name; status and eventID pass through unchanged.
 */
package com.jaltanex.api.statistics.beans;

import android.content.Context;

/**
 * 升级事件 (status 0 request, 1 success, 2 failure).
 */
public class ClientUpgradEvent extends ClientStatusEvent {
	public ClientUpgradEvent(Context context, String serverid, int status, int eventID) {
		super(context, serverid, status, eventID);
	}
}
