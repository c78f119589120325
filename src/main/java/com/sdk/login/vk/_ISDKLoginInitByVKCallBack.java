package com.sdk.login.vk;

/**
 * sdk初始化回调
 */
public interface _ISDKLoginInitByVKCallBack {
    /**
     * Runs inside init itself, before init returns.
     */
    void onSuc();

    void onFail();
};
