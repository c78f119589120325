package com.ck.lib.php.access.guestlogin;

/**
 * Result of a guest login at the PHP server: onSuc with the server's JSON reply, or onFail.
 */
public interface _ICKPHPAccessByGuestLoginCallBack
{
	void onSuc(String _postDataJson);

	void onFail();
}
