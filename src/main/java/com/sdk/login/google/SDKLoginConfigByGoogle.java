/*
 * Holds the client ID used to request ID tokens and reported to login callers.
 */
package com.sdk.login.google;

//google登录配置相关数据
public class SDKLoginConfigByGoogle {
    public static final String GoogleAppID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
}
