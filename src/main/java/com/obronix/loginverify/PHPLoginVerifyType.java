package com.obronix.loginverify;

/**
 * Selects which branch PHPLoginVerifyMgr.verify takes.
 */
public enum PHPLoginVerifyType { 
	VERIFY_SDKLOGIN,					//验证SDK登录类型
	VERIFY_SDKGUESTLOGIN,				//验证SDK游客登录类型
	VERIFY_GUESTLOGIN,					//验证游客登录类型
	VERIFY_RESETGUESTLOGIN,				//验证重置后的游客登录类型
}
