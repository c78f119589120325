/*
 * Offers an update-check interface whose calls report success at once. init and checkUpdate call
 * the given callback's onSuc synchronously on the caller's thread, and neither calls onFail. The
 * lifecycle hooks only log through CKLogMgr.
 */
package com.sdk.checkupdate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ck.lib.tool.CKLogMgr;

public class SDKCheckUpdateMgr {

	/**
	 * Built at class load; getInstance returns it to every caller.
	 */
	private static SDKCheckUpdateMgr _m_instance = new SDKCheckUpdateMgr();

	public static SDKCheckUpdateMgr getInstance() {
		if (_m_instance == null) {
			_m_instance = new SDKCheckUpdateMgr();
		}

		return _m_instance;
	}

	private boolean _m_bOpenXXCheckUpdate = true;

	/**
	 * 更新生命周期
	 */

	public void onCreate(Activity _activity, Bundle savedInstanceState) {
		// This hook and the lifecycle hooks below only log; their arguments are not used.
		CKLogMgr.getInstance().log("调用SDKCheckUpdateMgr ", "onCreate ");
	}

	public void onStart() {
		CKLogMgr.getInstance().log("调用SDKCheckUpdateMgr ", "onStart");
	}

	public void onRestart() {
		CKLogMgr.getInstance().log("调用SDKCheckUpdateMgr ", "onRestart");
	}

	public void onResume() {
		CKLogMgr.getInstance().log("调用SDKCheckUpdateMgr ", "onResume");
	}

	public void onPause() {
		CKLogMgr.getInstance().log("调用SDKCheckUpdateMgr ", "onPause");
	}

	public void onStop() {
		CKLogMgr.getInstance().log("调用SDKCheckUpdateMgr ", "onStop");
	}

	public void onNewIntent(Intent intent) {
		CKLogMgr.getInstance().log("调用SDKCheckUpdateMgr ", "onNewIntent");
	}

	public void onDestroy() {
		CKLogMgr.getInstance().log("调用SDKCheckUpdateMgr ", "onDestroy");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		CKLogMgr.getInstance().log("调用SDKCheckUpdateMgr ", "onActivityResult");
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		CKLogMgr.getInstance().log("调用SDKCheckUpdateMgr ", "onRequestPermissionsResult");
	}

	/**
	 * 统一接口
	 */

	// init 更新检查
	public void init(final _ISDKCheckUpdateInitCallBack _InitCallBack) {
		CKLogMgr.getInstance().log("调用SDKCheckUpdateMgr  init()");

		// A null callback is accepted here: the call is logged and nothing else happens.
		if (_InitCallBack != null) {
			_InitCallBack.onSuc();
		}
	}

	// 检查更新是否可用
	public void checkUpdate(final _ISDKCheckUpdateCallBack _callback) {
		
		// Unlike init, a null callback here is logged as an error, and the method returns before
		// the check is logged.
		if (_callback == null) {
			CKLogMgr.getInstance().logError("检查SDK版本是否有更新失败 _callback = null ");
			return;
		}

		CKLogMgr.getInstance().log("调用SDK检查版本接口");
		// The callback is known to be non-null at this point, so onSuc always runs, and it runs
		// before checkUpdate returns.
		if (_callback != null) {
			_callback.onSuc();
		}
	}

}
