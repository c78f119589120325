/*
 * Handles leaving the game. exit kills the app's own process only when there is no exit tip box
 * and test takeover is off. onKeyDown routes the back key to exit only when isTestExit is set, and
 * init reports success at once. The lifecycle hooks only log, and isTestExit is the state that
 * onKeyDown and exit share.
 */
package com.sdk.exit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ck.lib.tool.CKLogMgr;

public class SDKExitMgr {

	private static SDKExitMgr _m_instance = new SDKExitMgr();

	public static SDKExitMgr getInstance() {
		if (_m_instance == null) {
			_m_instance = new SDKExitMgr();
		}

		return _m_instance;
	}

	/**
	 * 更新生命周期
	 */

	public void onCreate(Activity _activity, Bundle savedInstanceState) {
		// This hook and the lifecycle hooks below only log; none keeps state.
		CKLogMgr.getInstance().log("调用SDKExitMgr ", "onCreate ");
	}

	public void onStart() {
		CKLogMgr.getInstance().log("调用SDKExitMgr ", "onStart");
	}

	public void onRestart() {
		CKLogMgr.getInstance().log("调用SDKExitMgr ", "onRestart");
	}

	public void onResume() {
		CKLogMgr.getInstance().log("调用SDKExitMgr ", "onResume");
	}

	public void onPause() {
		CKLogMgr.getInstance().log("调用SDKExitMgr ", "onPause");
	}

	public void onStop() {
		CKLogMgr.getInstance().log("调用SDKExitMgr ", "onStop");
	}

	public void onNewIntent(Intent intent) {
		CKLogMgr.getInstance().log("调用SDKExitMgr ", "onNewIntent");
	}

	public void onDestroy() {
		CKLogMgr.getInstance().log("调用SDKExitMgr ", "onDestroy");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		CKLogMgr.getInstance().log("调用SDKExitMgr ", "onActivityResult");
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		CKLogMgr.getInstance().log("调用SDKExitMgr ", "onRequestPermissionsResult");
	}

	// 是否测试接管退出功能
	private boolean isTestExit = false;

	/**
	 * Returns false in every case, so the caller is never told the key was consumed; while
	 * isTestExit is false, the back key simply falls through.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isTestExit && keyCode == KeyEvent.KEYCODE_BACK) {
			CKLogMgr.getInstance().log("android设备返回键功能，临时处理，调用SDK退出游戏功能");
			if (isHaveExitTipBox()) {
				exit();
			}

			return false;
		}

		return false;
	}

	/**
	 * 统一接口
	 */

	// init 退出功能初始化
	public void init(final _ISDKExitInitCallBack _InitCallBack) {
		// Success is reported synchronously, and onFail is not called.
		if (_InitCallBack != null) {
			_InitCallBack.onSuc();
		}
	}

	// exit 退出功能
	public void exit() {

		// 没有退出面板时自退处理
		if (!isHaveExitTipBox()) {
			// Both conditions must hold: no tip box and test takeover off. killProcess targets
			// this process's own pid, so nothing after it runs.
			if (!isTestExit) {
				System.gc();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}

	}

	// 是否有退出面板
	public boolean isHaveExitTipBox() {
		// Fixed at true; both exit and onKeyDown branch on this value.
		return true;
	}

	// 是否需要控制中心项目自定义退出功能
	public boolean isShowExitTipBoxForInGame() {
		// Returns false for every caller.
		return false;
	}

}
