package com.sdk.pay.googlewallet;

/**
 * GoogleWallet 购买 和 检查库存接口 回调结果
 */
public interface _ISDKPayByGoogleWalletCallBack {

    /**
     * 购买成功 或 查询到一个未消耗的订单
     *
     * @param _purchaseData Google返回的订单数据 JSON
     * @param _signature    订单数据的签名
     * @param _gameOrderID  订单数据中携带的游戏订单号 developerPayload
     */
    void onSuc ( String _purchaseData , String _signature , String _gameOrderID );

    /**
     * 购买失败 或 查询库存失败
     *
     * @param _result 失败信息 目前调用方都传 null
     */
    void onFail ( String _result );
}
