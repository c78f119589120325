package com.sdk.login.wechat;

/**
 * 注销账号回调
 */
public interface _ISDKLogoutByWeChatCallBack {
    /**
     * WeChat has no logout call, so this runs at once inside logout.
     */
    void onSuc();

    void onFail();
};
