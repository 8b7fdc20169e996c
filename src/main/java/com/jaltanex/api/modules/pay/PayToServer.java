/*
 * Fetches a player's charge history and requests a new order number from the SDK server. Both
 * methods build their parameters the same way: they start from the common ParamBase pairs, append
 * call-specific pairs, and UTF-8 encode them into the query string of an HTTPS POST sent through
 * UglNetWork. They accept the JSON reply only when its "state" equals "OK" in any letter case, and
 * they map its "data" object into results.
 */
package com.jaltanex.api.modules.pay;

import com.jaltanex.api.API;
import com.jaltanex.api.Constants;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.loginAndReg.beans.ParamBase;
import com.jaltanex.api.modules.pay.beans.PayInfo;
import com.jaltanex.api.modules.pay.beans.PayRecordInfo;
import com.jaltanex.api.modules.pay.beans.PayRecordResult;
import com.jaltanex.api.net.UglNetWork;
import com.jaltanex.api.utiles.NNLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PayToServer {

	/**
	 * Returns result 1 with the parsed records on success. It returns result 0 with failedReason
	 * when the reply is missing or not OK, or when any exception is thrown. It returns null only
	 * when the state is OK but "data" is null.
	 */
	public static PayRecordResult getPayRecord(String passportName,String startTime,String endTime,int payType,int pageNo) {
		PayRecordResult payRecordResult = null;
		try{
			ParamBase paramCommon = new ParamBase();
			List <BasicNameValuePair>param = paramCommon.getParamBaseKeyValue();
			param.add(new BasicNameValuePair("passportName",passportName));
			param.add(new BasicNameValuePair("startTime",startTime));
			param.add(new BasicNameValuePair("endTime",endTime));
			// The server's "status" filter is filled from payType.
			param.add(new BasicNameValuePair("status",""+payType));
			param.add(new BasicNameValuePair("pageNo",""+pageNo));
			// The parameters travel in the URL query, not in the POST body.
			JSONObject jObj = UglNetWork.sendHttpPostRequest("https://" + Constants.serverIp + "/sdkbus/client/charge?" + URLEncodedUtils.format(param, "UTF-8"));
			payRecordResult = new PayRecordResult();
			// Failure is assumed until the state check passes.
			payRecordResult.result = 0;
			// A reply without a "state" key makes getString throw, which lands in the catch block
			// below.
			if(jObj != null && "OK".equalsIgnoreCase(jObj.getString("state"))){
				payRecordResult.result = 1;
				JSONObject data = jObj.getJSONObject("data");
				if(data != null){
					JSONArray jsonArray = data.getJSONArray("records");
					for(int i=0;i<jsonArray.length();i++){
						JSONObject jsonObjectRecord = jsonArray.getJSONObject(i);
						PayRecordInfo payRecordInfo = new PayRecordInfo();
						payRecordInfo.money = jsonObjectRecord.getString("amount");
						payRecordInfo.payTime = jsonObjectRecord.getString("chargeDate");
						payRecordInfo.gameName = jsonObjectRecord.getString("gameName");
						payRecordInfo.createDate = jsonObjectRecord.getString("createDate");
						payRecordInfo.message = jsonObjectRecord.getString("message");
						payRecordInfo.cardNo = jsonObjectRecord.getString("cardNo");
						payRecordInfo.chargeType = jsonObjectRecord.getString("chargeType");
						payRecordInfo.orderID = jsonObjectRecord.getString("orderId");
						payRecordInfo.payStatus = jsonObjectRecord.getString("payStatus");
						// The list is created on the first record, so an empty "records" array
						// leaves payRecordInfoList null even though result is 1.
						if(payRecordResult.payRecordInfoList==null){
							payRecordResult.payRecordInfoList = new ArrayList<PayRecordInfo>();
						}
						payRecordResult.payRecordInfoList.add(payRecordInfo);
					}
					// Each record's nine string fields are copied in server order, and a record
					// missing any of those keys throws into the catch block.
					return payRecordResult;
				}
				else{
					NNLog.e("NN_net", "login response data is null");
					// This branch discards the result object, so callers must handle null as well
					// as result 0.
					payRecordResult = null;
				}
			}else{
				NNLog.e("NN_net", "failed to get pay record,server response null!");
				// A non-OK state also reaches this branch and keeps result 0.
				payRecordResult.failedReason = "failed to get record,server response null!";
			}
		}catch(Exception e){
			NNLog.e("NN_net", "failed to get pay record,e:"+e.toString());
			e.printStackTrace();
			// A fresh object replaces any partly filled one, so records parsed before the
			// exception are dropped.
			payRecordResult = new PayRecordResult();
			payRecordResult.result = 0;
			payRecordResult.failedReason = "failed to get pay record,e:"+e.toString();
		}
		return payRecordResult;
	}
	
	/**
	 * Returns the server's "orderId" string, or null on a missing reply, a non-OK state, null data
	 * or any exception.
	 */
	public static String getOrderFormNumber(PayInfo payInfo){
		String orderFormNumber = null;
		try{
			ParamBase paramCommon = new ParamBase();
			List <BasicNameValuePair>param = paramCommon.getParamBaseKeyValue();
			param.add(new BasicNameValuePair("appId",Constants.appId+""));
			param.add(new BasicNameValuePair("serverId",payInfo.serverId));
			param.add(new BasicNameValuePair("roleId",payInfo.roleId+""));
			param.add(new BasicNameValuePair("roleName",payInfo.roleName));
			param.add(new BasicNameValuePair("nnuid",payInfo.nnUid));
			param.add(new BasicNameValuePair("cardType",Constants.cardType));
			// The user name and registration time are read through API.context, which must already
			// be set before this call.
			param.add(new BasicNameValuePair("userName",AccountUtile.getAcountName(API.context)));
			param.add(new BasicNameValuePair("userRegTime",AccountUtile.getUserRegTime(API.context,"userRegTime")));
			JSONObject jObj = UglNetWork.sendHttpPostRequest("https://" + Constants.serverIp + "/sdkbus/client/order?" + URLEncodedUtils.format(param, "UTF-8"));
			if(jObj != null && "OK".equalsIgnoreCase(jObj.getString("state"))){
				JSONObject data = jObj.getJSONObject("data");
				if(data != null){
					orderFormNumber = data.getString("orderId");
				}else{
					NNLog.e("NN_net", "login response data is null");
				}
			}else{
				NNLog.e("NN_net", "failed to get order form, server response null!");
			}
		}catch(Exception e){
			NNLog.e("NN_net", "failed to get order form,e:"+e.toString());
			e.printStackTrace();
		}
		return orderFormNumber;
	}
}
