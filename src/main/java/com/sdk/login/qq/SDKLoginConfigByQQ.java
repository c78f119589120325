/*
 * Holds the QQ application ID as a public, assignable static string.
 */
package com.sdk.login.qq;

/** 
* QQ登录配置信息
*/
public class SDKLoginConfigByQQ {

	public static String QQAppID = "YOUR_QQ_APP_ID";
	
}
