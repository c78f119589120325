package com.ck.lib.php.access.sdklogin;

import android.app.Activity;

import com.ck.lib.ckenum.PHPEnumLoginOperationType;
import com.ck.lib.php.access.CKPHPLoginPostData;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.httppost.CKHttpPostMgr;
import com.ck.lib.tool.httppost._ICKHttpPostCallBack;
import com.ck.lib.tool.openudid.CKOpenUDIDMgr;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK账号的PHP登录验证：
 * posts an SDK login, bind or forced bind to the login url with the SDK's login JSON as it stands,
 * the device's udid (the current guest) and a sign made with the login sign key.
 * login is for SDKs whose proof the server checks (Facebook, Google, WeChat), loginByGuest for
 * SDKs whose user id serves as a guest-style key (VK).
 */
public class CKPHPAccessBySDKLogin
{
	private static CKPHPAccessBySDKLogin _m_instance = new CKPHPAccessBySDKLogin();

	public static CKPHPAccessBySDKLogin getInstance()
	{
		if(_m_instance == null)
		{
			_m_instance = new CKPHPAccessBySDKLogin();
		}
		return _m_instance;
	}

	/**
	 * SDK登录/绑定/强制绑定
	 */
	public void login(Activity _activity, PHPEnumLoginOperationType _operationType, String _sdkAppID,
			CKPHPLoginPostData _loginPostData, JSONObject _loginJson, _ICKPHPAccessBySDKLoginCallBack _callBack)
	{
		_post(_activity, "sdkLogin", _operationType, _sdkAppID, _loginPostData, _loginJson, _callBack);
	}

	/**
	 * SDK游客方式登录/绑定/强制绑定
	 */
	public void loginByGuest(Activity _activity, PHPEnumLoginOperationType _operationType, String _sdkAppID,
			CKPHPLoginPostData _loginPostData, JSONObject _loginJson, _ICKPHPAccessBySDKLoginCallBack _callBack)
	{
		_post(_activity, "sdkGuestLogin", _operationType, _sdkAppID, _loginPostData, _loginJson, _callBack);
	}

	/**
	 * Exactly one callback: a 2xx JSON reply is the operation's success, a 4xx reply its refusal,
	 * anything else (transport failure, other status, unreadable reply, missing input) onPostDataFail.
	 */
	private void _post(Activity _activity, String _action, final PHPEnumLoginOperationType _operationType, String _sdkAppID,
			CKPHPLoginPostData _loginPostData, JSONObject _loginJson, final _ICKPHPAccessBySDKLoginCallBack _callBack)
	{
		if(_callBack == null)
		{
			CKLogMgr.getInstance().logError("CKPHPAccessBySDKLogin ", _action, " 失败 _callBack == null");
			return;
		}
		if(_activity == null || _loginPostData == null || _loginJson == null)
		{
			CKLogMgr.getInstance().logError("CKPHPAccessBySDKLogin ", _action, " 失败 _activity == null || _loginPostData == null || _loginJson == null");
			_callBack.onPostDataFail();
			return;
		}

		Map<String, String> params = _loginPostData.makeLoginParams(_action, CKOpenUDIDMgr.getInstance().getUDID(_activity));
		params.put("op", _operationType == null ? "" : _operationType.name());
		params.put("sdkAppID", _sdkAppID);
		params.put("loginJson", _loginJson.toString());
		params.put("sign", CKHttpPostMgr.getInstance().makeSign(params, _loginPostData.getLoginSignKey()));
		CKLogMgr.getInstance().log("CKPHPAccessBySDKLogin ", _action, " op:", params.get("op"), " sdkAdfrom:", params.get("sdkAdfrom"));

		final boolean isBind = _operationType == PHPEnumLoginOperationType.bind || _operationType == PHPEnumLoginOperationType.forcedBind;
		CKHttpPostMgr.getInstance().postDataByData(_loginPostData.getLoginSignUrl(), params, new _ICKHttpPostCallBack()
		{
			@Override
			public void onSuc(String _jsonString)
			{
				try
				{
					new JSONObject(_jsonString);
				}
				catch (JSONException e)
				{
					CKLogMgr.getInstance().logError("SDK登录 PHP回复无法解析 e:", e.toString());
					_callBack.onPostDataFail();
					return;
				}
				CKLogMgr.getInstance().log("SDK登录 PHP验证成功 ", _jsonString);
				if(isBind)
				{
					_callBack.onBindSuc(_jsonString);
				}
				else
				{
					_callBack.onLoginSuc(_jsonString);
				}
			}

			@Override
			public void onFaile(int _code)
			{
				CKLogMgr.getInstance().log("SDK登录 PHP验证失败 code:" + _code);
				if(_code < 400 || _code > 499)
				{
					_callBack.onPostDataFail();
				}
				else if(_operationType == PHPEnumLoginOperationType.forcedBind)
				{
					_callBack.onForcedBindFail();
				}
				else if(_operationType == PHPEnumLoginOperationType.bind)
				{
					_callBack.onBindFail();
				}
				else
				{
					_callBack.onLoginFail();
				}
			}
		});
	}
}
