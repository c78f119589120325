/*
 * Holds the WeChat app id that loginSuccess sends with the server login check.
 */
package com.sdk.login.wechat;

public class SDKLoginConfigByWeChat
{
    public static final String WeChatAppID = "YOUR_WECHAT_APP_ID";
}
