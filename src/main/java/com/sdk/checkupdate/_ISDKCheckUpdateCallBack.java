package com.sdk.checkupdate;

/**
 * SDKCheckUpdateMgr.checkUpdate calls onSuc only; onFail is never invoked there.
 */
public interface _ISDKCheckUpdateCallBack {
	public void onSuc(); // 成功回调
	public void onFail(); // 失败回调
}
