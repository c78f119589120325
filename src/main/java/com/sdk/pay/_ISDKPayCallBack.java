/*
 * Reports pay success or failure; SDKPayMgr always passes null as the result.
 */
package com.sdk.pay;

public interface _ISDKPayCallBack 
{
	public void onSuc(final String _result); 
	public void onFail(final String _result); 
}
