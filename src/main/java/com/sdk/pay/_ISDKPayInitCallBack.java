/*
 * Init outcome callback; SDKPayMgr calls onSuc and never calls onFail.
 */
package com.sdk.pay;

public interface _ISDKPayInitCallBack 
{
	public void onSuc(); 
	public void onFail(); 
}
