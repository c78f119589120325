package com.sdk.login.vk;

import org.json.JSONObject;

/**
 * 登录回调
 */
public interface _ISDKLoginByVKCallBack {
    /**
     * _sdkAppId is the configured VK app ID. _loginJson holds "UID".
     */
    void onSuc(String _sdkAppId, JSONObject _loginJson);

    void onFail();
};
