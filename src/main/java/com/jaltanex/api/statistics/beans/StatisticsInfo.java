/*
 * Plain record passed between events, the database and MessageQueue; sendAll deletes a sent row by
 * its _id.
 */
package com.jaltanex.api.statistics.beans;

/**
 * A statistics event as stored in statistics_tab: content holds its URL-encoded parameters.
 */
public class StatisticsInfo {
	public int _id = -1;
	public int eventId = 0;
	public String time = null;
	public String content = null;

	public StatisticsInfo() {
	}

	public StatisticsInfo(int eventId, String content, String time, int _id) {
		this.eventId = eventId;
		this.content = content;
		this.time = time;
		this._id = _id;
	}
}
