package com.sdk.login.wechat;

/**
 * 微信登录回调. The WeChat auth code is checked by the PHP server; each method is one outcome of
 * that check.
 */
public interface _ISDKLoginByWeChatCallBack {
    /**
     * _result is the PHP server's JSON reply.
     */
    void onLoginSuc(String _result);

    void onLoginFail();

    /**
     * _result is the PHP server's JSON reply.
     */
    void onBindSuc(String _result);

    void onBindFail();

    void onForcedBindFail();

    /**
     * The PHP request failed, or WeChat reported a failure or cancel.
     */
    void onPostDataFail();
};
