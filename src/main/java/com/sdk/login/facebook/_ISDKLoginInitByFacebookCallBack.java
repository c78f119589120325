package com.sdk.login.facebook;

/**
 * sdk初始化回调
 */
public interface _ISDKLoginInitByFacebookCallBack {
    /**
     * Runs inside init itself, before init returns.
     */
    void onSuc();

    void onFail();
};
