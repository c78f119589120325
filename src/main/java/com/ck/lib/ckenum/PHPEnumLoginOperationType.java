package com.ck.lib.ckenum;

/**
 * The operation asked of the PHP login url: a plain login, binding an SDK account to the current
 * guest, a forced bind that moves an SDK account already bound elsewhere, or a new guest login.
 */
public enum PHPEnumLoginOperationType
{
	Login,
	bind,
	forcedBind,
	resetGuestLogin
}
