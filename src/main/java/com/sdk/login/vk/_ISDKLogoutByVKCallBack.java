package com.sdk.login.vk;

/**
 * 注销账号回调
 */
public interface _ISDKLogoutByVKCallBack {
    /**
     * Called on the UI thread after the VK logout.
     */
    void onSuc();

    void onFail();
};
