/*
 * Delivers the game order id and SDK value fetched before paying.
 */
package com.sdk.pay;

public interface _ISDKPayGameOrderIdCallBack 
{
	public void onSuc(final String _gameOrderId, final String _sdkValue); 
	public void onFail(); 
}
