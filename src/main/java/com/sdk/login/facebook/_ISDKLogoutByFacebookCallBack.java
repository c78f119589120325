package com.sdk.login.facebook;

/**
 * 注销账号回调
 */
public interface _ISDKLogoutByFacebookCallBack {
    /**
     * Called on the UI thread after the Facebook logout.
     */
    void onSuc();

    void onFail();
};
