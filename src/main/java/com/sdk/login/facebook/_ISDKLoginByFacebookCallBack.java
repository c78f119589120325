package com.sdk.login.facebook;

import org.json.JSONObject;

/**
 * 登录回调
 */
public interface _ISDKLoginByFacebookCallBack {
    /**
     * _sdkAppId is the configured Facebook app ID. _loginJson holds "uid".
     */
    void onSuc(String _sdkAppId, JSONObject _loginJson);

    void onFail();
};
