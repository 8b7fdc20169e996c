/*
 * Sends one POST with no body and returns the parsed reply. Every IOException, timeouts and
 * refused connections included, is logged and turned into null, and the connection is released on
 * all paths.
 */
package com.jaltanex.api.net;

import com.jaltanex.api.utiles.NNLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class UglNetWork {
	/**
	 * Applied both to connecting and to each read, so neither stage waits longer than this without
	 * progress.
	 */
	private static final int TIMEOUT_MS = 10000;

	/**
	 * Posts to url (its parameters are in the query) and parses the JSON reply, such as
	 * {"state":"OK","data":{...}}. Null when the server cannot be reached or answers other than
	 * 200; a reply that is not JSON throws.
	 */
	public static JSONObject sendHttpPostRequest(String url) throws JSONException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			// Checked before reading, so the body of an error answer is never parsed.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				NNLog.e("NN_net", "http " + conn.getResponseCode() + " from " + url);
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Collects all the bytes before decoding, so a multi-byte UTF-8 character split across
			// two reads is decoded whole.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return new JSONObject(out.toString("UTF-8"));
		} catch (IOException e) {
			NNLog.e("NN_net", "failed to post " + url + ", e:" + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
