/*
 * Serializable holder for one history entry, or for the single entry that marks a refused request.
 */
package com.jaltanex.api.modules.feedback.beans;

import java.io.Serializable;

/**
 * One feedback of the account's history, with the service's reply.
 */
public class GetFeedbackResult implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Stays 0 on the placeholder entry for a refused request. FeedbackToServer sets 1 on every
	 * entry read from the server.
	 */
	public int result = 0;
	public String content;
	public String time;
	public String reply;

	@Override
	public String toString() {
		return "GetFeedbackResult [result=" + result + ", content=" + content + ", time=" + time + ", reply="
				+ reply + "]";
	}
}
