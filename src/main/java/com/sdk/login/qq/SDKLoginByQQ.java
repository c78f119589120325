/*
 * Drives QQ login for the host activity in two stages: the QQ SDK login through QQApi, then a
 * server check through CKPHPAccessBySDKLogin keyed by the QQ openId. login and autoLogin store the
 * post data, operation type and callback in fields, then start the QQ login on the UI thread. The
 * QQ result lands in _loginSuccess or _loginFail, which read those fields back. onCreate must run
 * first, since every entry point returns early while the ready flag is false. logout is separate
 * and only relays the QQ SDK's logout success.
 */
package com.sdk.login.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ck.lib.ckenum.PHPEnumLoginOperationType;
import com.ck.lib.php.access.CKPHPLoginPostData;
import com.ck.lib.php.access.sdklogin.CKPHPAccessBySDKLogin;
import com.ck.lib.php.access.sdklogin._ICKPHPAccessBySDKLoginCallBack;
import com.ck.lib.tool.CKLogMgr;
import com.qq.api.QQApi;
import com.qq.api._IQQAPICallBack;
import com.sdk.login.wechat._ISDKLogoutByWeChatCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** 
* QQ登录SDK
*/
public class SDKLoginByQQ
{
	/**
	 * getInstance returns this eagerly created object unless the field is null.
	 */
	private static SDKLoginByQQ _m_cInstance = new SDKLoginByQQ();
	
	private boolean _m_bIsInit = false;							// 是否初始化
	/**
	 * These three fields are set by each login or autoLogin call and read when the QQ result
	 * arrives. A second call made before the first answers replaces them, so the result goes to
	 * the latest caller's data and callback.
	 */
	private CKPHPLoginPostData _m_cLoginPostData;				// 游戏登录绑定数据
	private PHPEnumLoginOperationType _m_ePHPOperationType;		// PHP登录接口操作类型
	private _ISDKLoginByQQCallBack _m_cLoginCallBack;			// 登录接口
	
	public SDKLoginByQQ()
	{
		_m_bIsInit = false;
	}
	
	public static SDKLoginByQQ getInstance()
	{
		if (_m_cInstance == null)
		{
			_m_cInstance = new SDKLoginByQQ();
		}
		
		return _m_cInstance;
	}
	
	public void onCreate(final Activity _activity, final Bundle savedInstanceState)
	{
		_m_bIsInit = true;
		
		CKLogMgr.getInstance().log("调用SDKLoginByWeChat ", "onCreate 初始化QQ SDK");
	}
	
	public void onStart()
	{
		CKLogMgr.getInstance().log("调用SDKLoginByWeChat ", "onStart");
	}
	
	public void onRestart()
	{
		CKLogMgr.getInstance().log("调用SDKLoginByWeChat ", "onRestart");
	}
	
	public void onResume()
	{
		CKLogMgr.getInstance().log("调用SDKLoginByWeChat ", "onResume");
	}
	
	public void onPause()
	{
		CKLogMgr.getInstance().log("调用SDKLoginByWeChat ", "onPause");
	}
	
	public void onStop()
	{
		CKLogMgr.getInstance().log("调用SDKLoginByWeChat ", "onStop");
	}
	
	public void onDestroy()
	{
		CKLogMgr.getInstance().log("调用SDKLoginByWeChat ", "onDestroy");
	}
	
	/**
	 * Passes the activity result on to QQApi so it can complete its pending login; the host
	 * activity has to forward its own result here for that to happen.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		CKLogMgr.getInstance().log("调用SDKLoginByWeChat ", "onActivityResult");
		
		QQApi.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		CKLogMgr.getInstance().log("调用SDKLoginByWeChat ", "onRequestPermissionsResult");
	}
	
	// 登录
	public void login(final Activity _activity, PHPEnumLoginOperationType _phpOperationType, CKPHPLoginPostData _loginPostData, final _ISDKLoginByQQCallBack _callBack)
	{
		if (_m_bIsInit == false)
		{
			CKLogMgr.getInstance().log("QQ没有初始化");
			return;
		}
		
		// 调用登录接口
		CKLogMgr.getInstance().log("调用QQ登录接口");
		
		// Saved before the QQ call starts because the QQ callbacks fire later, and _loginSuccess
		// and _loginFail read these fields instead of parameters.
		_m_cLoginPostData = _loginPostData;
		_m_cLoginCallBack = _callBack;
		_m_ePHPOperationType = _phpOperationType;

		// QQApi.login is invoked on the given activity's UI thread, whatever thread called login.
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() 
			{
				QQApi.getInstance().login(new _IQQAPICallBack() {
					
					@Override
					public void onLoginSuc(String token, String expires, String openId) {
						
						_loginSuccess(token, expires, openId );
					}

					@Override
					public void onLogoutSuc()
					{

					}
					

					@Override
					public void onLoginFail() {
						_loginFail();
					}
				});
			}
		});
	}
	
	// 自动登录，先通过sdk登录，然后通过php
	public void autoLogin(final Activity _activity, CKPHPLoginPostData _loginPostData, final _ISDKLoginByQQCallBack _callBack)
	{
		if (_m_bIsInit == false)
		{
			CKLogMgr.getInstance().log("QQ没有初始化");
			return;
		}
		
		// 调用登录接口
		CKLogMgr.getInstance().log("调用QQ自动登录接口");
		
		_m_cLoginPostData = _loginPostData;
		_m_cLoginCallBack = _callBack;
		// autoLogin differs from login only in fixing the PHP operation type to Login rather than
		// taking it from the caller.
		_m_ePHPOperationType = PHPEnumLoginOperationType.Login;
		
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() 
			{
				QQApi.getInstance().login(new _IQQAPICallBack() {
					
					@Override
					public void onLoginSuc(String token, String expires, String openId) {
						
						_loginSuccess(token, expires, openId );
					}
					
					@Override
					public void onLogoutSuc() {}
					

					@Override
					public void onLoginFail() {
						_loginFail();
					}
				});
			}
		});
	}
	
	// 注销登录
	public void logout(Activity _activity, final _ISDKLogoutByWeChatCallBack _callBack)
	{
		if (_m_bIsInit == false)
		{
			CKLogMgr.getInstance().log("QQ没有初始化");
			return;
		}
		
		// 调用注销接口
		CKLogMgr.getInstance().log("调用QQ注销账号接口");
		
		// Only the logout success reaches the caller; the two login hooks of this handler are
		// empty.
		QQApi.getInstance().logout(new _IQQAPICallBack() {
			
			@Override
			public void onLoginSuc(String token, String expires, String openId) {}

			@Override
			public void onLogoutSuc()
			{
				_callBack.onSuc();
			}
			

			@Override
			public void onLoginFail() {}
		});
	}
	
	// 登录成功
	private void _loginSuccess(String token, String expires, String openId)
	{
		if (_m_bIsInit == false)
		{
			CKLogMgr.getInstance().log("QQ没有初始化");
			return;
		}
		
		CKLogMgr.getInstance().log("QQ SDK登录成功 expires=", expires, " openId=", openId);
		
		JSONObject loginJson = new JSONObject();
		try {
			loginJson.put("token", token);
			loginJson.put("expires", expires);
			loginJson.put("openId", openId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// If no login or autoLogin has stored data and a callback, the QQ result is dropped
		// without a server request.
		if (_m_cLoginPostData == null || _m_cLoginCallBack == null)
		{
			CKLogMgr.getInstance().log("判断loginpostData == null || _m_cLoginCallBack == null return");
			return;
		}

		// The QQ openId is sent to the server with the stored operation type and an empty string
		// as the second argument. Each of the six server outcomes is relayed to the stored
		// callback under the same name.
		CKPHPAccessBySDKLogin.getInstance().loginByGuest(_m_ePHPOperationType, "", _m_cLoginPostData, openId, new _ICKPHPAccessBySDKLoginCallBack() {
			
			@Override
			public void onPostDataFail() {
				
				CKLogMgr.getInstance().log("QQ 登录 PHP登录验证失败");
				_m_cLoginCallBack.onPostDataFail();
			}
			
			@Override
			public void onLoginSuc(String _result) {

				CKLogMgr.getInstance().log("QQ 登录 PHP登录验证成功");
				_m_cLoginCallBack.onLoginSuc(_result);
			}
			
			@Override
			public void onLoginFail() {
				
				CKLogMgr.getInstance().log("QQ 登录 PHP登录验证失败");
				_m_cLoginCallBack.onLoginFail();
			}


			@Override
			public void onForcedBindFail() {

				CKLogMgr.getInstance().log("QQ 登录 PHP强制绑定验证失败");
				_m_cLoginCallBack.onForcedBindFail();
			}

			@Override
			public void onBindSuc(String _result) {

				CKLogMgr.getInstance().log("QQ 登录 PHP绑定验证成功");
				_m_cLoginCallBack.onBindSuc(_result);
			}

			@Override
			public void onBindFail() {

				CKLogMgr.getInstance().log("QQ 登录 PHP绑定验证失败");
				_m_cLoginCallBack.onBindFail();
			}
		});
	}
	
	// 登录失败回调
	private void _loginFail()
	{
		if (_m_bIsInit == false)
		{
			CKLogMgr.getInstance().log("QQ没有初始化");
			return;
		}
		
		if (_m_cLoginPostData == null || _m_cLoginCallBack == null)
		{
			CKLogMgr.getInstance().log("判断loginpostData == null || _m_cLoginCallBack == null return");
			return;
		}
		
		CKLogMgr.getInstance().log("QQ sdk 登录失败");
		// A QQ SDK failure is reported through onPostDataFail, the same hook used when the server
		// check fails, so the caller cannot tell the two apart.
		_m_cLoginCallBack.onPostDataFail();
	}

}
