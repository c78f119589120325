/*
 * Answers init once a connection result exists, or at once after it does.
 */
package com.sdk.login.google;

//sdk初始化回调
public interface _ISDKLoginInitByGoogleCallBack {
    void onSuc();

    void onFail();
};
