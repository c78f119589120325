/*
 * Callback pair through which SDKExitMgr.init reports its result.
 */
package com.sdk.exit;

public interface _ISDKExitInitCallBack {
	public void onSuc(); // 成功回调
	public void onFail(); // 失败回调
}
