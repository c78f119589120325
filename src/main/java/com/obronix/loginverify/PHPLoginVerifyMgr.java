/*
 * Routes a login verification request to one of four server-access paths chosen by
 * PHPLoginVerifyType, and answers a guest-bind status query. verify dispatches to one private
 * method per type. Each private method drops the request if no callback was given and reports
 * onLoginFail at once when a required argument is null. Otherwise it hands the call to the
 * SDK-login or guest-login access singleton and relays that singleton's result to the caller's
 * _IPHPLoginVerifyCallBack. No state is kept between calls apart from the shared instance.
 */
package com.obronix.loginverify;

import android.app.Activity;

import com.ck.lib.ckenum.PHPEnumLoginOperationType;
import com.ck.lib.php.access.CKPHPLoginPostData;
import com.ck.lib.php.access.guestlogin.CKPHPAccessByGuestLogin;
import com.ck.lib.php.access.guestlogin._ICKPHPAccessByGuestIsBindCallBack;
import com.ck.lib.php.access.guestlogin._ICKPHPAccessByGuestLoginCallBack;
import com.ck.lib.php.access.sdklogin.CKPHPAccessBySDKLogin;
import com.ck.lib.php.access.sdklogin._ICKPHPAccessBySDKLoginCallBack;
import com.ck.lib.tool.CKLogMgr;
import com.sdk.login._IGuestUidIsBindCallBack;

import org.json.JSONObject;

public final class PHPLoginVerifyMgr {

	/**
	 * Created when the class loads, so getInstance hands this same object to every caller.
	 */
	private static PHPLoginVerifyMgr _m_instance = new PHPLoginVerifyMgr();
	
	public static PHPLoginVerifyMgr getInstance(){
		if(_m_instance == null) { _m_instance = new PHPLoginVerifyMgr(); }
		return _m_instance;
	}
	
	/**
	 * 验证接口
	 * @param _activity Activity
	 * @param _phpLoginVerifyType PHP登录类型
	 * @param _loginOperationType 操作类型，登录或绑定
	 * @param _sdkAppID 使用的sdk应用id
	 * @param _loginPostData http登录时的post数据参数
	 * @param _loginJsons SDK登录返回后的json数据
	 * @param _callBack 验证结果回调
	 */
	public void verify(Activity _activity,
			           PHPLoginVerifyType _phpLoginVerifyType,
			           PHPEnumLoginOperationType _loginOperationType,
			           String _sdkAppID,
			           CKPHPLoginPostData _loginPostData,
			           JSONObject _loginJsons,
			           _IPHPLoginVerifyCallBack _callBack) {
		// Branches compare by identity, so a null type matches none and reaches the final else,
		// which only logs; the callback is not called in that case, so the caller gets no result.
		if(_phpLoginVerifyType == PHPLoginVerifyType.VERIFY_SDKLOGIN) {
			_verifyForSDKLogin(_activity, _loginOperationType, _sdkAppID, _loginPostData, _loginJsons, _callBack);
		} else if(_phpLoginVerifyType == PHPLoginVerifyType.VERIFY_SDKGUESTLOGIN) {
			_verifyForSDKGuestLogin(_activity, _loginOperationType, _sdkAppID, _loginPostData, _loginJsons, _callBack);
		} else if(_phpLoginVerifyType == PHPLoginVerifyType.VERIFY_GUESTLOGIN) {
			// The guest path takes no login JSON, so _loginJsons is dropped here.
			_verifyForGuestLogin(_activity, _loginOperationType, _sdkAppID, _loginPostData, _callBack);
		} else if(_phpLoginVerifyType == PHPLoginVerifyType.VERIFY_RESETGUESTLOGIN) {
			_verifyForResetGuestLogin(_activity, _loginOperationType, _sdkAppID, _loginPostData, _loginJsons, _callBack);
		} else {
			CKLogMgr.getInstance().logError("调用PHPLoginVerifyMgr  verifyFor接口失败，找不到需要验证的类型 _phpLoginVerifyType=", String.valueOf(_phpLoginVerifyType));
		}
	}

	/** 查询游客账号是否已经绑定 */
	public void isBind(Activity _activity, CKPHPLoginPostData _loginPostData,_IGuestUidIsBindCallBack _callBack) {
		// With no callback there is nowhere to report the bind state, so the query is not sent at
		// all.
		if(_callBack == null) {
			CKLogMgr.getInstance().log("调用查询游客账号是否已经绑定接口失败 callback == null");
		} else {
			CKLogMgr.getInstance().log("调用查询游客账号是否绑定");
			// Both results are logged and then passed through unchanged: onSuc carries the bind
			// flag from the access layer, and onFail carries no detail.
			CKPHPAccessByGuestLogin.getInstance().isBind(_activity, _loginPostData,new _ICKPHPAccessByGuestIsBindCallBack() {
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
	
	/** 验证PHP类型为SDK登录的 */
	private void _verifyForSDKLogin(Activity _activity,
								PHPEnumLoginOperationType _loginOperationType,
								String _sdkAppID,
								CKPHPLoginPostData _loginPostData,
								JSONObject _loginJsons,
								final _IPHPLoginVerifyCallBack _callBack) {
		// Check order matters: a missing callback is only logged, because there is nothing to
		// notify, while a missing activity, app id or login JSON is reported as onLoginFail before
		// any request starts; _loginPostData is not checked here.
		if(_callBack == null) {
			CKLogMgr.getInstance().log("调用 PHPLoginVerifyMgr _verifyForSDKLogin接口失败，_callBack == null return");
		} else if(null == _activity || null == _sdkAppID || null == _loginJsons) {
			CKLogMgr.getInstance().log("调用 PHPLoginVerifyMgr _verifyForSDKLogin接口失败，null == _activity || null == _sdkAppID || null == _loginJsons return");
			_callBack.onLoginFail();
		} else {
			// Each of the six access-layer outcomes maps to the same-named method on the caller's
			// callback, so bind and post-data failures reach the caller as distinct events rather
			// than as onLoginFail.
			CKPHPAccessBySDKLogin.getInstance().login(_activity, _loginOperationType, _sdkAppID, _loginPostData, _loginJsons, new _ICKPHPAccessBySDKLoginCallBack() {
				@Override
				public void onLoginSuc(String _postDataJson) {
					_callBack.onLoginSuc(_postDataJson);
				}
				@Override
				public void onPostDataFail() {
					_callBack.onPostDataFail();
				}
				@Override
				public void onBindFail() {
					_callBack.onBindFail();
				}
				@Override
				public void onForcedBindFail() {
					_callBack.onForcedBindFail();
				}
				@Override
				public void onLoginFail() {
					_callBack.onLoginFail();
				}
				@Override
				public void onBindSuc(String _postDataJson) {
					_callBack.onBindSuc(_postDataJson);
				}
			});
		}
	}
	
	/** 验证PHP类型为SDK游客登录的 */
	private void _verifyForSDKGuestLogin(Activity _activity,
								PHPEnumLoginOperationType _loginOperationType,
								String _sdkAppID,
								CKPHPLoginPostData _loginPostData,
								JSONObject _loginJsons,
								final _IPHPLoginVerifyCallBack _callBack) {
		if(_callBack == null) {
			CKLogMgr.getInstance().log("调用 PHPLoginVerifyMgr _verifyForSDKGuestLogin接口失败，_callBack == null return");
		} else if(null == _activity || null == _sdkAppID || null == _loginJsons) {
			CKLogMgr.getInstance().log("调用 PHPLoginVerifyMgr _verifyForSDKGuestLogin接口失败，null == _activity || null == _sdkAppID || null == _loginJsons return");
			_callBack.onLoginFail();
		} else {
			// Same checks and one-to-one relay as _verifyForSDKLogin; the only difference is that
			// loginByGuest is called instead of login.
			CKPHPAccessBySDKLogin.getInstance().loginByGuest(_activity, _loginOperationType, _sdkAppID, _loginPostData, _loginJsons, new _ICKPHPAccessBySDKLoginCallBack() {
				@Override
				public void onLoginSuc(String _postDataJson) {
					_callBack.onLoginSuc(_postDataJson);
				}
				@Override
				public void onPostDataFail() {
					_callBack.onPostDataFail();
				}
				@Override
				public void onBindFail() {
					_callBack.onBindFail();
				}
				@Override
				public void onForcedBindFail() {
					_callBack.onForcedBindFail();
				}
				@Override
				public void onLoginFail() {
					_callBack.onLoginFail();
				}
				@Override
				public void onBindSuc(String _postDataJson) {
					_callBack.onBindSuc(_postDataJson);
				}
			});
		}
	}

	/** 验证PHP类型为游客登录的 */
	private void _verifyForGuestLogin(Activity _activity,
									 PHPEnumLoginOperationType _loginOperationType,
									 String _sdkAppID,
									 CKPHPLoginPostData _loginPostData,
									 final _IPHPLoginVerifyCallBack _callBack) {
		// Only _activity and _sdkAppID are required here, since this path has no login JSON.
		if(_callBack == null) {
			CKLogMgr.getInstance().log("调用 PHPLoginVerifyMgr _verifyForGuestLogin接口失败，_callBack == null return");
		} else if(null == _activity || null == _sdkAppID) {
			CKLogMgr.getInstance().log("调用 PHPLoginVerifyMgr _verifyForGuestLogin接口失败，null == _activity || null == _sdkAppID return");
			_callBack.onLoginFail();
		} else {
			// The guest access layer reports just success or failure, so this path can only end in
			// onLoginSuc or onLoginFail; the bind and post-data callbacks are never raised from
			// here.
			CKPHPAccessByGuestLogin.getInstance().login(_activity, _loginOperationType, _loginPostData, new _ICKPHPAccessByGuestLoginCallBack() {
				@Override
				public void onSuc(String _postDataJson) {
					_callBack.onLoginSuc(_postDataJson);
				}
				@Override
				public void onFail() {
					_callBack.onLoginFail();
				}
			});
		}
	}
	
	/** 验证PHP类型为重置游客登录的 */
	private void _verifyForResetGuestLogin(Activity _activity,
									 PHPEnumLoginOperationType _loginOperationType,
									 String _sdkAppID,
									 CKPHPLoginPostData _loginPostData,
									 JSONObject _loginJsons,
									 final _IPHPLoginVerifyCallBack _callBack) {
		if(_callBack == null) {
			CKLogMgr.getInstance().log("调用 PHPLoginVerifyMgr _verifyForResetGuestLogin接口失败，_callBack == null return");
		} else if(null == _activity || null == _sdkAppID || null == _loginJsons) {
			CKLogMgr.getInstance().log("调用 PHPLoginVerifyMgr _verifyForResetGuestLogin接口失败，null == _activity || null == _sdkAppID || null == _loginJsons return");
			_callBack.onLoginFail();
		} else {
			CKPHPAccessByGuestLogin.getInstance().login(_activity, _loginOperationType, _loginPostData, new _ICKPHPAccessByGuestLoginCallBack() {
				@Override
				public void onSuc(String _postDataJson) {
					_callBack.onLoginSuc(_postDataJson);
				}
				@Override
				public void onFail() {
					_callBack.onLoginFail();
				}
			});
		}
	}
}
