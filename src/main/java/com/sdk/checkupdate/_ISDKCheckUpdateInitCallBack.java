package com.sdk.checkupdate;

/**
 * SDKCheckUpdateMgr.init calls onSuc whenever a callback is given, never onFail.
 */
public interface _ISDKCheckUpdateInitCallBack {
	public void onSuc(); // 成功回调
	public void onFail(); // 失败回调
}
