/*
 * Builds the parameters every request to the SDK's server carries, read from Constants when the
 * method is called.
 */
package com.jaltanex.api.modules.loginAndReg.beans;

import com.jaltanex.api.Constants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The parameters every request to the SDK's server carries.
 */
public class ParamBase {

	/**
	 * A new, mutable list, so each caller appends its own parameters.
	 */
	public List<BasicNameValuePair> getParamBaseKeyValue() {
		// Because the values are read on each call, changes made to Constants later show up in the
		// next request.
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("ua", Constants.ua));
		// The numeric ids become decimal text through concatenation.
		param.add(new BasicNameValuePair("channelId", "" + Constants.appChannelId));
		param.add(new BasicNameValuePair("broadcasterId", "" + Constants.broadcasterId));
		param.add(new BasicNameValuePair("clientVersion", Constants.clientVersion));
		param.add(new BasicNameValuePair("sdkVersion", Constants.sdkVersion));
		param.add(new BasicNameValuePair("imei", Constants.imei));
		param.add(new BasicNameValuePair("mac", Constants.mac));
		param.add(new BasicNameValuePair("screenSize", Constants.screenSize));
		return param;
	}
}
