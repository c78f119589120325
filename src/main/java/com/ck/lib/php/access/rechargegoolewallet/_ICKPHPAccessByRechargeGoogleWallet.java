package com.ck.lib.php.access.rechargegoolewallet;

/**
 * Result of the PHP server's check of a Google purchase: onSuc with what the purchase is consumed
 * with, or onFail (the purchase then stays unconsumed).
 */
public interface _ICKPHPAccessByRechargeGoogleWallet
{
	void onSuc(String _purchaseToken, String _productID, String _signatureData);

	void onFail();
}
