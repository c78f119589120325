package com.sdk.pay.googlewallet;

/**
 * 通知GoogleWallet 完成购买接口 回调结果
 */
public interface _ISDKPayFinishPayByGoogleWalletCallBack {

    /**
     * 完成购买操作成功
     *
     * @param _productID 消耗商品的ID
     */
    void onSuc ( String _productID );

    /**
     * 完成购买操作失败
     */
    void onFail ();
}
