package com.sdk.ad;

/**
 * 全局初始化平台Ad
 */
public interface _ISDKADInitCallBack {

    /** 回调成功 */
    void onSuc();

    /** 回调失败 */
    void onFail();
}
