package com.sdk.login;

/**
 *     sdk 登录初始化回调
 * */
public interface _ISDKLoginInitCallBack {

    /**
     *      初始化成功
     * */
    void onSuc();

    /**
     *      初始化失败
     * */
    void onFail();

}
