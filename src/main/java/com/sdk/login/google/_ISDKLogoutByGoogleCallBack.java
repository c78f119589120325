/*
 * Reports whether a sign-out went through a connected client or failed.
 */
package com.sdk.login.google;

//注销账号回调
public interface _ISDKLogoutByGoogleCallBack {
    void onSuc();

    void onFail();
};
