/*
 * Thin static front for the SDK's account, payment-record and feedback calls, used by the activity
 * pages: each method forwards its arguments to the matching method of API, fixing a few arguments
 * itself. Only the automatic registration does its own work first, generating an account name and
 * password before it forwards.
 */
package com.jaltanex.api;

import android.app.Activity;

import com.jaltanex.api.modules.feedback.beans.FeedbackInfo;

import java.security.SecureRandom;
import java.util.Random;

public class InnerApi
{
	
	public static void login(String passportId,String cpId,String gameId,String serverId,int passportType,Activity activity){
		API.login(passportId, cpId, gameId, serverId, passportType, activity);
	}
	
	public static void regPassportAuto(UiActivity activity) {
		String userId = "";
		String password = "";
		// The password is six independent decimal digits, each from SecureRandom. The user id is
		// the current time in milliseconds plus a random int, added as longs and turned into text.
		Random rand = new SecureRandom();
		for(int i = 0;i<6;i++){
			password += rand.nextInt(10);
		}
		userId =userId + (System.currentTimeMillis()+rand.nextInt());
			
		// Any minus sign in that text becomes '1', so the id is made of digits only.
		userId = userId.replace('-', '1');
		API.regPassportAuto(userId, password, activity, true);
	}
	
	public static void regPassportMan(String accountName,String password,UiActivity activity){
		API.regPassportMan(accountName, password, activity, false);
	}
	
	public static void modifyPassword(String passportId,String password,String oldPassword,UiActivity activity){
		API.modifyPassword(passportId,0,password,oldPassword,activity);
	}
	
	public static void bindMobile(String passportId,String password,String mobileNumber,UiActivity activity){
		API.bindMobile(passportId,password,0,mobileNumber,activity);
	}
	
	public static void getPayRecord(String passportName,String startTime,String endTime,int type,int pageNo,UiActivity activity){
		API.getPayRecord(passportName, startTime, endTime, type, pageNo, activity);
	}
	
	public static void addFeedBack(FeedbackInfo feedbackInfo,UiActivity activity){
		API.addFeedBack(feedbackInfo, activity);
	}
	
	public static void getMyFeedback(String passportName,int pageNo,UiActivity activity){
		API.getMyFeedback(passportName, pageNo, activity);
	}
	
	public static void getBackPassword(String email,String passportId,UiActivity activity){
		API.getBackPassword(email, passportId, activity);
	}
	
	public static void verifyAuthCode(String authCode,UiActivity activity){
		API.verifyAuthCode(authCode, activity);
	}
}
