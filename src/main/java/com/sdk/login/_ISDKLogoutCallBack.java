package com.sdk.login;

/**
 *     sdk 登出回调接口
 * */
public interface _ISDKLogoutCallBack {

    /**
     *    登出成功
     * */
    void onSuc();

    /**
     *    登出失败
     * */
    void onFail();

}
