/*
 * Account and version calls to the SDK's server. send builds each request from the common
 * parameters plus the call's own pairs and posts it. isOk and toStatusInfo read the reply's state
 * and message. The typed calls map the reply's data onto result beans and log and return null on
 * any exception. mergeAccountList keeps a comma-separated name file on local storage.
 */
package com.jaltanex.api.modules.loginAndReg;

import com.jaltanex.api.CommonUtile;
import com.jaltanex.api.Constants;
import com.jaltanex.api.modules.loginAndReg.beans.AccountInfo;
import com.jaltanex.api.modules.loginAndReg.beans.LoginResult;
import com.jaltanex.api.modules.loginAndReg.beans.ParamBase;
import com.jaltanex.api.modules.loginAndReg.beans.RegResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateClientResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateResource;
import com.jaltanex.api.net.StatusInfo;
import com.jaltanex.api.net.UglNetWork;
import com.jaltanex.api.utiles.NNLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The account calls to the SDK's server. Each returns null when no reply came.
 */
public class AccounToServer {

	/**
	 * Posts the common parameters plus pairs (name, value, name, value, ...) to
	 * /sdkbus/client/{name}; null when no reply came.
	 */
	public static JSONObject send(String name, String... pairs) throws Exception {
		// A fresh list per call, so the pairs added below never leak into other requests.
		List<BasicNameValuePair> param = new ParamBase().getParamBaseKeyValue();
		// Takes items two at a time. With an odd count the last name has no value and is skipped;
		// for example, five items give two pairs.
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			param.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		// All parameters travel URL-encoded as UTF-8 in the query string of the POST.
		return UglNetWork.sendHttpPostRequest("https://" + Constants.serverIp + "/sdkbus/client/" + name + "?"
				+ URLEncodedUtils.format(param, "UTF-8"));
	}

	public static boolean isOk(JSONObject jObj) throws Exception {
		// Compares without regard to case, so "ok" also counts as success. A reply without state
		// throws a JSONException.
		return "OK".equalsIgnoreCase(jObj.getString("state"));
	}

	/**
	 * result 1 on OK, else 0 with the server's message; null when no reply came.
	 */
	public static StatusInfo toStatusInfo(JSONObject jObj) throws Exception {
		if (jObj == null) {
			return null;
		}
		StatusInfo statusInfo = new StatusInfo();
		statusInfo.result = isOk(jObj) ? 1 : 0;
		// The second argument makes a missing msg become null instead of an empty string.
		statusInfo.msg = jObj.optString("msg", null);
		return statusInfo;
	}

	/**
	 * Shared path for the calls whose reply is only a status. Exceptions are logged with the
	 * call's name and become null, like a missing reply.
	 */
	private static StatusInfo statusCall(String name, String... pairs) {
		try {
			return toStatusInfo(send(name, pairs));
		} catch (Exception e) {
			NNLog.e("NN_net", "failed to " + name + ",e:" + e.toString());
			return null;
		}
	}

	public static RegResult regToServer(AccountInfo accountInfo) {
		try {
			// The numbers are sent as decimal text through concatenation.
			JSONObject jObj = send("reg", "passportName", accountInfo.passportName, "password", accountInfo.password,
					"regType", "" + accountInfo.regType, "appId", "" + accountInfo.appId, "isFirstLogin",
					"" + accountInfo.isFirstLogin);
			if (jObj == null) {
				return null;
			}
			RegResult regResult = new RegResult();
			if (isOk(jObj)) {
				JSONObject data = jObj.getJSONObject("data");
				regResult.result = 1;
				regResult.passportname = data.getString("passportName");
				regResult.password = data.getString("password");
			} else {
				// optString gives "" when the server sent no msg, so failedReason is never null on
				// a refused reply.
				regResult.failedReason = jObj.optString("msg");
			}
			return regResult;
		} catch (Exception e) {
			NNLog.e("NN_net", "failed to reg,e:" + e.toString());
			return null;
		}
	}

	public static LoginResult login(String passportId, String cpId, String gameId, String serverId, int passportType,
			boolean isUsingWap) {
		try {
			JSONObject jObj = send("login", "passportId", passportId, "cpId", cpId, "gameId", gameId, "serverId",
					serverId, "passportType", "" + passportType, "isUsingWap", "" + isUsingWap);
			if (jObj == null) {
				return null;
			}
			LoginResult loginResult = new LoginResult();
			if (isOk(jObj)) {
				JSONObject data = jObj.getJSONObject("data");
				loginResult.result = 1;
				loginResult.uid = data.getString("uid");
				// optInt and optString default to 0 and "", so a reply without these fields still
				// succeeds. A missing uid throws and gives null.
				loginResult.securityLevel = data.optInt("securityLevel");
				loginResult.userRegTime = data.optString("userRegTime");
			} else {
				loginResult.msg = jObj.optString("msg");
			}
			return loginResult;
		} catch (Exception e) {
			NNLog.e("NN_net", "failed to login,e:" + e.toString());
			return null;
		}
	}

	public static StatusInfo modifyPassword(String passportId, int passportType, String password, String oldPassword) {
		return statusCall("modifyPassword", "passportId", passportId, "passportType", "" + passportType, "password",
				password, "oldPassword", oldPassword);
	}

	public static StatusInfo bindMobile(String passportId, String password, int passportType, String mobile) {
		return statusCall("bindMobile", "passportId", passportId, "password", password, "passportType",
				"" + passportType, "mobile", mobile);
	}

	public static StatusInfo getBackPassword(String email, String passportName) {
		return statusCall("getBackPassword", "email", email, "passportName", passportName);
	}

	public static StatusInfo verifyAuthCode(String code) {
		return statusCall("verifyAuthCode", "authCode", code);
	}

	/**
	 * resUrl holds the server's whole file list (name and MD5); API compares it with the client's.
	 */
	public static UpdateClientResult checkNewVersion(String md5, String resVersion, boolean isUsingWap) {
		try {
			JSONObject jObj = send("checkVersion", "md5", md5, "resVersion", resVersion, "isUsingWap", "" + isUsingWap);
			if (jObj == null) {
				return null;
			}
			UpdateClientResult result = new UpdateClientResult();
			if (isOk(jObj)) {
				result.result = 1;
				// Every listed file becomes an UpdateResource. An empty array gives an empty list,
				// while a refused reply leaves resUrl null.
				JSONArray files = jObj.getJSONObject("data").getJSONArray("files");
				result.resUrl = new ArrayList<UpdateResource>();
				for (int i = 0; i < files.length(); i++) {
					UpdateResource res = new UpdateResource();
					res.fileName = files.getJSONObject(i).getString("fileName");
					res.MD5 = files.getJSONObject(i).getString("md5");
					result.resUrl.add(res);
				}
			} else {
				result.failedReason = jObj.optString("msg");
			}
			return result;
		} catch (Exception e) {
			NNLog.e("NN_net", "failed to check new version,e:" + e.toString());
			return null;
		}
	}

	/**
	 * Appends the names to the comma separated account file shared by the games on this device.
	 */
	public static void mergeAccountList(String[] names) {
		// A missing or unreadable file starts the text empty rather than failing.
		String old = CommonUtile.readFile(Constants.shareAccount);
		StringBuilder sb = new StringBuilder(old == null ? "" : old);
		for (String name : names) {
			// A comma goes only between names. For example, the stored "a" with {"b","c"} becomes
			// "a,b,c", and an empty start with {"b"} becomes "b". Names already present are
			// appended again.
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(name);
		}
		try {
			File file = new File(Constants.shareAccount);
			// Creates the missing parent folders, so writing works on first use.
			file.getParentFile().mkdirs();
			// FileOutputStream replaces the file, so the whole merged text is written each time. A
			// write failure is only logged.
			OutputStream out = new FileOutputStream(file);
			out.write(sb.toString().getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			NNLog.e("NN_net", "failed to save account list,e:" + e.toString());
		}
	}
}
