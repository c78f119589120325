/*
 * Wraps guest-account login for the host activity. onCreate marks the wrapper ready, and the other
 * lifecycle hooks only log. login and isBind forward the caller's post data to
 * CKPHPAccessByGuestLogin and relay its success or failure to the caller's callback. Both requests
 * are refused until onCreate has run, so onCreate must come first.
 */
package com.sdk.login.guest;

import android.content.Intent;
import android.os.Bundle;

import com.ck.lib.php.access.CKPHPLoginPostData;
import com.ck.lib.php.access.guestlogin.CKPHPAccessByGuestLogin;
import com.ck.lib.php.access.guestlogin._ICKPHPAccessByGuestIsBindCallBack;
import com.ck.lib.php.access.guestlogin._ICKPHPAccessByGuestLoginCallBack;
import com.ck.lib.tool.CKLogMgr;

/** 
* 游客账号登录
*/
public class SDKLoginByGuest {

	/**
	 * Created eagerly when the class loads; getInstance builds a new object only if this field is
	 * null.
	 */
	private static SDKLoginByGuest _m_instance = new SDKLoginByGuest();
	
	// 是否初始化完成
	private boolean _m_bIsInit = false;
	
	public SDKLoginByGuest()
	{
		_m_bIsInit = false;
	}
	
	public static SDKLoginByGuest getInstance()
	{
		if (_m_instance == null)
		{
			_m_instance = new SDKLoginByGuest();
		}
		
		return _m_instance;
	}
	
	/**
	 * Sets the ready flag that login and isBind check; the saved state bundle is not read.
	 */
	public void onCreate(final Bundle savedInstanceState)
	{
		CKLogMgr.getInstance().log("调用SDKLoginByGuest ", "onCreate");
		
		_m_bIsInit = true;
	}
	
	public void onStart()
	{
		CKLogMgr.getInstance().log("调用SDKLoginByGuest ", "onStart");
	}
	
	public void onRestart()
	{
		CKLogMgr.getInstance().log("调用SDKLoginByGuest ", "onRestart");
	}
	
	public void onResume()
	{
		CKLogMgr.getInstance().log("调用SDKLoginByGuest ", "onResume");
	}
	
	public void onPause()
	{
		CKLogMgr.getInstance().log("调用SDKLoginByGuest ", "onPause");
	}
	
	public void onStop()
	{
		CKLogMgr.getInstance().log("调用SDKLoginByGuest ", "onStop");
	}
	
	public void onDestroy()
	{
		CKLogMgr.getInstance().log("调用SDKLoginByGuest ", "onDestroy");
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		CKLogMgr.getInstance().log("调用SDKLoginByGuest ", "onActivityResult");
	}
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		CKLogMgr.getInstance().log("调用SDKLoginByGuest ", "onRequestPermissionsResult");
	}
	
	/**
	 * Without a prior onCreate this only logs and returns, and the callback is never called.
	 * Otherwise the result string from the PHP access layer is passed to _callBack.onSuc
	 * unchanged, and any failure goes to _callBack.onFail.
	 */
	public void login(CKPHPLoginPostData _loginPostData, final _ISDKLoginByGuestCallBack _callBack)
	{
		if (_m_bIsInit == false)
		{
			CKLogMgr.getInstance().log("游客账号登录失败，游客账号没有初始化");
			return;
		}
		
		CKLogMgr.getInstance().log("调用游客账号登录");
		CKPHPAccessByGuestLogin.getInstance().login(_loginPostData, new _ICKPHPAccessByGuestLoginCallBack() {
			
			@Override
			public void onSuc(String _result) {
				
				CKLogMgr.getInstance().log("游客登录 PHP验证成功 回调 ", _result);
				_callBack.onSuc(_result);
			}
			
			@Override
			public void onFail() {
				
				CKLogMgr.getInstance().log("游客登录 PHP登录验证失败回调");
				_callBack.onFail();
			}
		});
	}
	
	/**
	 * Same gate as login: before onCreate it returns without calling the callback. On success, the
	 * bind flag reported by the PHP access layer is handed straight to _callBack.onSuc.
	 */
	public void isBind(CKPHPLoginPostData _loginPostData, final _ISDKLoginByGuestIsBindCallBack _callBack)
	{
		if (_m_bIsInit == false)
		{
			CKLogMgr.getInstance().log("查询游客账号是否绑定失败，没有初始化");
			return;
		}
		
		CKLogMgr.getInstance().log("调用查询游客账号是否绑定");
		CKPHPAccessByGuestLogin.getInstance().isBind(_loginPostData, new _ICKPHPAccessByGuestIsBindCallBack() {
			
			@Override
			public void onSuc(boolean isBind) {
				
				CKLogMgr.getInstance().log("查询当前游客账号绑定状态成功：" + isBind);
				_callBack.onSuc(isBind);
			}
			
			@Override
			public void onFail() {
				
				CKLogMgr.getInstance().log("查询当前游客账号绑定状态失败");
				_callBack.onFail();
			}
		});
	}
}
