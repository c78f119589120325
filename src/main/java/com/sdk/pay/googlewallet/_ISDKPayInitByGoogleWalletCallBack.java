package com.sdk.pay.googlewallet;

/**
 * GoogleWallet 初始化接口 回调结果
 */
public interface _ISDKPayInitByGoogleWalletCallBack {

    /**
     * 初始化成功 Google支付服务已连接
     */
    void onSuc ();

    /**
     * 初始化失败 或 Google支付服务断开
     */
    void onFail ();
}
