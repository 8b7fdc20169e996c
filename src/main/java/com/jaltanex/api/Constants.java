package com.jaltanex.api;

import android.os.Environment;

/**
 * Process-wide settings. The non-final fields are plain mutable statics: they are set at run time
 * and shared by every caller without synchronization.
 */
public class Constants
{
	//developer mark this ipaddr
	public static final String    payServerIp 	  = "http://sdk.payserver.example/fee?";   //无线接口地址（勿动此值）
	public static final String    netTag 			  = "NN_net";
	public static final String    apiTag 		      = "NN_api";
	public static final String    uiTag 			  = "NN_ui";
	public static final int       passportType      = 6;
	public static final String    sdkVersion        = "1.0";
	public static final int       thirdLogin        = 1;
	/**
	 * Resolved once, when this class is first loaded. It does not follow later changes to external
	 * storage.
	 */
	public static final String    shareAccount 	  = Environment.getExternalStorageDirectory().getPath() + "/9961account";
	
	
	public static String ua;                                 //user agent
	public static String tokenId 			           = null; //client token id
	public static String screenSize 			   	   = null; //size of screen
	public static String phoneNumber 		   	       = null; //phone number
	
	public static String imei 			   			   = null; //imei
	public static String imsi 					   	   = null; //imsi
	public static String mac 						   = null; //mac
	public static String clientVersion 			   	   = "2.1.11.99"; //client program version
	
	public static  int 	   isFirstLogIn 	   		   = 0;  //first login ? login-false 0, reg-true 1
	public static  String  serverIp     	    	   = "sdk.payserver.example"; //api server host
	
	public static  int     appId 			           = -1; //游戏在运营后台上的APPID
	
	public static  String  appName 			       	   = ""; //游戏在运营后台上的名称
	
	public static  int     broadcasterId 			   = -1; //广播通道ID
	
	public static  boolean isNeedAuthCode    	   	   = false;
	
	public static  String  serverId     	    	   = ""; //区服，0302这样的，外部（开发者）获取
	public static  String  roleName 		   		   = null; //角色名称，字符串，外部（开发者）获取
	public static  int     appChannelId 		   	   = -1; //APP在运营后台上的渠道ID
	public static  String  payChannelId 		   	   = ""; //APP从SDK提交支付时的，支付渠道标识
	public static  String  cardType 		   		   = "6005"; //支付方式
	public static  int 	   gameId 					   = 0; //游戏ID
	public static  int 	   cpId 					   = 0; //代理商ID
	public static  String  appServerId 				   = "" ; //APP游戏服务器的ID

}
