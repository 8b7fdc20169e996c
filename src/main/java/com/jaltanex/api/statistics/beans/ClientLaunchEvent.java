/*
 * Launch event; its constructor takes eventID second and passes it to ClientStatusEvent last.
 */
package com.jaltanex.api.statistics.beans;

import android.content.Context;

/**
 * 启动事件.
 */
public class ClientLaunchEvent extends ClientStatusEvent {
	public ClientLaunchEvent(Context context, int eventID, String serverid, int status) {
		super(context, serverid, status, eventID);
	}
}
