package com.sdk.login.facebook;

/**
 *    配置 类，记录 开发者 sdk  AppID ....等配置
 * */

public class SDKLoginConfigByFacebook {

    /**
     * Passed as the first argument of every Facebook login success callback.
     */
    public static final String FacebookAppID = "YOUR_FACEBOOK_APP_ID";//facebook sdk的AppID

}
