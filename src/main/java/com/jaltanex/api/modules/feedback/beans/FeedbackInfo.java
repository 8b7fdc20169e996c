/*
 * Holds the fields of one feedback submission, filled by the service page and sent by
 * FeedbackToServer.addFeedback.
 */
package com.jaltanex.api.modules.feedback.beans;

public class FeedbackInfo {
	public String passportName;
	/** 1 account safety, 2 game, 3 pay, 4 advice. */
	public int type;
	public String email;
	public String phone;
	public String content;

	@Override
	public String toString() {
		// Lists every field, content included, so logging it records what the user typed.
		return "FeedbackInfo [passportName=" + passportName + ", type=" + type + ", email=" + email + ", phone="
				+ phone + ", content=" + content + "]";
	}
}
