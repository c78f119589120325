package com.ck.lib.tool.permissions;

/**
 * Result of CKPermissionsMgr.checkPermission; exactly one method runs per check.
 */
public interface _ICKPermissionsCallBack
{
	/**
	 * Every permission asked for is granted.
	 */
	void onSuc();

	/**
	 * A permission is refused, or the check could not be made.
	 */
	void onFail();
}
