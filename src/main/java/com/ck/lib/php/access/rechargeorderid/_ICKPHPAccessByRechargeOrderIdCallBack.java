package com.ck.lib.php.access.rechargeorderid;

/**
 * Result of asking the PHP server for a game order id: onSuc with the order id and the SDK value
 * (null when the server sends none), or onFail.
 */
public interface _ICKPHPAccessByRechargeOrderIdCallBack
{
	void onSuc(String _gameOrderId, String _sdkValue);

	void onFail();
}
