package com.ck.lib.php.access.sdklogin;

/**
 * Result of an SDK login, bind or forced bind at the PHP server. Exactly one method fires: the
 * success or refusal that belongs to the operation, or onPostDataFail when the server could not
 * be reached or gave no readable answer.
 */
public interface _ICKPHPAccessBySDKLoginCallBack
{
	void onLoginSuc(String _postDataJson);

	void onLoginFail();

	void onBindSuc(String _postDataJson);

	void onBindFail();

	void onForcedBindFail();

	void onPostDataFail();
}
