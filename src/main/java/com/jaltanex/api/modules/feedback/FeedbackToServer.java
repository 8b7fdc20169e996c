/*
 * Sends feedback and order complaints to the SDK's server and reads the account's feedback history
 * back. Requests go through AccounToServer.send, and replies are turned into StatusInfo or into a
 * list of GetFeedbackResult. Every exception, including a reply that lacks an expected JSON field,
 * is logged and turned into null, so null means either no reply or an unreadable one.
 */
package com.jaltanex.api.modules.feedback;

import com.jaltanex.api.API;
import com.jaltanex.api.modules.feedback.beans.FeedbackInfo;
import com.jaltanex.api.modules.feedback.beans.GetFeedbackResult;
import com.jaltanex.api.modules.loginAndReg.AccounToServer;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.pay.beans.PayRecordInfo;
import com.jaltanex.api.net.StatusInfo;
import com.jaltanex.api.utiles.NNLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The feedback calls to the SDK's server. Each returns null when no reply came.
 */
public class FeedbackToServer {

	public static StatusInfo addFeedback(FeedbackInfo info) {
		try {
			// The numeric type is turned into text by concatenation, because send takes only
			// strings.
			return AccounToServer.toStatusInfo(AccounToServer.send("feedback", "passportName", info.passportName,
					"type", "" + info.type, "email", info.email, "phone", info.phone, "content", info.content));
		} catch (Exception e) {
			NNLog.e("NN_net", "failed to add feedback,e:" + e.toString());
			return null;
		}
	}

	public static StatusInfo addOrderFeedback(PayRecordInfo record, String phone, String content, int bugType) {
		try {
			// The account name is the one stored on this device, not one taken from the record.
			// From the record only orderID is sent.
			return AccounToServer.toStatusInfo(AccounToServer.send("orderFeedback", "passportName",
					AccountUtile.getAcountName(API.context), "orderId", record.orderID, "phone", phone, "content",
					content, "bugType", "" + bugType));
		} catch (Exception e) {
			NNLog.e("NN_net", "failed to add order feedback,e:" + e.toString());
			return null;
		}
	}

	/**
	 * The account's feedback, each with result 1; one entry with result 0 when the server refused;
	 * null when no reply came.
	 */
	public static ArrayList<GetFeedbackResult> getMyFeedback(String passportName, int pageNo) {
		try {
			JSONObject jObj = AccounToServer.send("myFeedback", "passportName", passportName, "pageNo", "" + pageNo);
			// A null reply gives null, not an empty list, so callers can tell a missing reply from
			// an empty history.
			if (jObj == null) {
				return null;
			}
			ArrayList<GetFeedbackResult> list = new ArrayList<GetFeedbackResult>();
			// A refusal gives exactly one entry left at its default result 0, which sets it apart
			// from the real entries built below with result 1.
			if (!AccounToServer.isOk(jObj)) {
				list.add(new GetFeedbackResult());
				return list;
			}
			// A missing data, records, content, time or reply field throws, which the catch turns
			// into null. An empty records array gives an empty list; three records give three
			// entries.
			JSONArray records = jObj.getJSONObject("data").getJSONArray("records");
			for (int i = 0; i < records.length(); i++) {
				JSONObject record = records.getJSONObject(i);
				GetFeedbackResult item = new GetFeedbackResult();
				item.result = 1;
				item.content = record.getString("content");
				item.time = record.getString("time");
				item.reply = record.getString("reply");
				list.add(item);
			}
			return list;
		} catch (Exception e) {
			NNLog.e("NN_net", "failed to get feedback,e:" + e.toString());
			return null;
		}
	}
}
