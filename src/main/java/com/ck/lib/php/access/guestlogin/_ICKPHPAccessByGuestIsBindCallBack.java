package com.ck.lib.php.access.guestlogin;

/**
 * Result of asking the PHP server whether the current guest account is bound to an SDK account.
 */
public interface _ICKPHPAccessByGuestIsBindCallBack
{
	void onSuc(boolean isBind);

	void onFail();
}
