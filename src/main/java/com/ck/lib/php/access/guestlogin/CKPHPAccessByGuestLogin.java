package com.ck.lib.php.access.guestlogin;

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
 * 游客账号的PHP登录验证：
 * posts a guest login, or the question whether the current guest is bound, to the login url.
 * The guest is the device's udid; every request is signed with the login sign key.
 */
public class CKPHPAccessByGuestLogin
{
	private static CKPHPAccessByGuestLogin _m_instance = new CKPHPAccessByGuestLogin();

	public static CKPHPAccessByGuestLogin getInstance()
	{
		if(_m_instance == null)
		{
			_m_instance = new CKPHPAccessByGuestLogin();
		}
		return _m_instance;
	}

	/**
	 * 游客登录，
	 * op Login logs in the udid's guest account (made on first use), resetGuestLogin gives the udid
	 * a new guest account. A 2xx reply gives onSuc(reply), anything else onFail().
	 */
	public void login(Activity _activity, PHPEnumLoginOperationType _operationType, CKPHPLoginPostData _loginPostData,
			final _ICKPHPAccessByGuestLoginCallBack _callBack)
	{
		if(_callBack == null)
		{
			CKLogMgr.getInstance().logError("CKPHPAccessByGuestLogin login 失败 _callBack == null");
			return;
		}
		if(_activity == null || _loginPostData == null)
		{
			CKLogMgr.getInstance().logError("CKPHPAccessByGuestLogin login 失败 _activity == null || _loginPostData == null");
			_callBack.onFail();
			return;
		}

		Map<String, String> params = _loginPostData.makeLoginParams("guestLogin", CKOpenUDIDMgr.getInstance().getUDID(_activity));
		params.put("op", _operationType == null ? "" : _operationType.name());
		params.put("sign", CKHttpPostMgr.getInstance().makeSign(params, _loginPostData.getLoginSignKey()));
		CKLogMgr.getInstance().log("CKPHPAccessByGuestLogin 游客登录 op:", params.get("op"));

		CKHttpPostMgr.getInstance().postDataByData(_loginPostData.getLoginSignUrl(), params, new _ICKHttpPostCallBack()
		{
			@Override
			public void onSuc(String _jsonString)
			{
				CKLogMgr.getInstance().log("游客登录 PHP验证成功 ", _jsonString);
				_callBack.onSuc(_jsonString);
			}

			@Override
			public void onFaile(int _code)
			{
				CKLogMgr.getInstance().log("游客登录 PHP验证失败 code:" + _code);
				_callBack.onFail();
			}
		});
	}

	/**
	 * 查询当前游客账号是否已经绑定，
	 * a 2xx reply with a boolean "bindState" gives onSuc(bindState), anything else onFail().
	 */
	public void isBind(Activity _activity, CKPHPLoginPostData _loginPostData, final _ICKPHPAccessByGuestIsBindCallBack _callBack)
	{
		if(_callBack == null)
		{
			CKLogMgr.getInstance().logError("CKPHPAccessByGuestLogin isBind 失败 _callBack == null");
			return;
		}
		if(_activity == null || _loginPostData == null)
		{
			CKLogMgr.getInstance().logError("CKPHPAccessByGuestLogin isBind 失败 _activity == null || _loginPostData == null");
			_callBack.onFail();
			return;
		}

		Map<String, String> params = _loginPostData.makeLoginParams("isBind", CKOpenUDIDMgr.getInstance().getUDID(_activity));
		params.put("sign", CKHttpPostMgr.getInstance().makeSign(params, _loginPostData.getLoginSignKey()));

		CKHttpPostMgr.getInstance().postDataByData(_loginPostData.getLoginSignUrl(), params, new _ICKHttpPostCallBack()
		{
			@Override
			public void onSuc(String _jsonString)
			{
				boolean isBind;
				try
				{
					isBind = new JSONObject(_jsonString).getBoolean("bindState");
				}
				catch (JSONException e)
				{
					CKLogMgr.getInstance().logError("查询游客账号绑定状态 解析PHP回复异常 e:", e.toString());
					_callBack.onFail();
					return;
				}
				_callBack.onSuc(isBind);
			}

			@Override
			public void onFaile(int _code)
			{
				CKLogMgr.getInstance().log("查询游客账号绑定状态 PHP失败 code:" + _code);
				_callBack.onFail();
			}
		});
	}
}
