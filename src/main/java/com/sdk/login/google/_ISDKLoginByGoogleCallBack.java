/*
 * Receives a login result: the client ID and account JSON, or failure.
 */
package com.sdk.login.google;

import org.json.JSONObject;

//登录回调
public interface _ISDKLoginByGoogleCallBack {
    void onSuc(String _appID, JSONObject _loginData);

    void onFail();
};
