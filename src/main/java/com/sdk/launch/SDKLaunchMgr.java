/*
 * Decides at launch whether any configured login type has a splash image and, if one does,
 * requests permissions before starting login. launch asks _checkIsHaveSplashImage, which walks
 * TalvilinConfig's login types through getIsHaveSplashImage. When the answer is true,
 * _processLaunchByHaveSplashImage runs the CKPermissionsMgr check and, on success, calls
 * SDKLoginMgr.init. Because getIsHaveSplashImage returns false for every type, launch returns
 * without doing anything.
 */
package com.sdk.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.permissions.CKPermissionsMgr;
import com.ck.lib.tool.permissions._ICKPermissionsCallBack;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.config.TalvilinConfig;
import com.sdk.login.SDKLoginMgr;
import com.sdk.loginenum.SDKEnumLoginType;

/**
 * 启动功能管理组件
 */
public class SDKLaunchMgr {

	private static SDKLaunchMgr _m_instance = new SDKLaunchMgr();

	public static SDKLaunchMgr getInstance() {
		if (_m_instance == null) {
			_m_instance = new SDKLaunchMgr();
		}

		return _m_instance;
	}

	/**
	 * Guest, VK, Facebook, Google and any other value all give false; a null _loginType throws
	 * NullPointerException at the switch.
	 */
	public boolean getIsHaveSplashImage(SDKEnumLoginType _loginType) { // 是否开启广告(一获取广告图)
		boolean isHave = false;

		switch (_loginType) {
		case Guest:
			isHave = false;
			break;
		case VK:
			isHave = false;
			break;
		case Facebook:
			isHave = false;
			break;
		case Google:
			isHave = false;
			break;
		default:
			break;
		}

		return isHave;
	}

	/**
	 * 更新生命周期
	 */

	public void onCreate(Activity _activity, Bundle savedInstanceState) {
		// This hook and the lifecycle hooks below only log; none uses its arguments.
		CKLogMgr.getInstance().log("调用SDKLaunchMgr ", "onCreate");

	}

	public void onStart() {
		CKLogMgr.getInstance().log("调用SDKLaunchMgr ", "onStart");
	}

	public void onRestart() {
		CKLogMgr.getInstance().log("调用SDKLaunchMgr ", "onRestart");
	}

	public void onResume() {
		CKLogMgr.getInstance().log("调用SDKLaunchMgr ", "onResume");
	}

	public void onPause() {
		CKLogMgr.getInstance().log("调用SDKLaunchMgr ", "onPause");
	}

	public void onStop() {
		CKLogMgr.getInstance().log("调用SDKLaunchMgr ", "onStop");
	}

	public void onDestroy() {
		CKLogMgr.getInstance().log("调用SDKLaunchMgr ", "onDestroy");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		CKLogMgr.getInstance().log("调用SDKLaunchMgr ", "onActivityResult");
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		CKLogMgr.getInstance().log("调用SDKLaunchMgr ", "onRequestPermissionsResult");
	}

	public void onNewIntent(Intent intent) {
		CKLogMgr.getInstance().log("调用SDKLaunchMgr ", "onNewIntent");

	}

	/**
	 * 统一接口
	 */

	// 接管启动游戏功能时 调用
	public void launch(final Activity _activity) {

		// There is no branch for a false result: launch returns, and login is not started here.
		boolean isHaveSplashImage = _checkIsHaveSplashImage();

		if (isHaveSplashImage) { // 是否有广告图
			_processLaunchByHaveSplashImage(_activity);
		}
	}

	private boolean _checkIsHaveSplashImage() { // 是否有广告图
		boolean isHaveSplashImage = false;

		// Stops at the first type that reports true, and an empty login-type array leaves the
		// result false. For example, types {Guest, Google} both report false, so the result is
		// false.
		for (int i = 0; i < TalvilinConfig.getInstance().getSDKLoginTypes().length; i++) {
			if (getIsHaveSplashImage(TalvilinConfig.getInstance().getSDKLoginTypes()[i])) {
				isHaveSplashImage = true;
				break;
			}
		}

		return isHaveSplashImage;
	}

	/**
	 * The permission result arrives only through the callback, so login starts only after the
	 * check reports success, never directly from launch.
	 */
	private void _processLaunchByHaveSplashImage(final Activity _activity) {
		// Permissions are checked against TalvilinActivity's instance, while login init later
		// uses the _activity passed to launch.
		CKPermissionsMgr.getInstance().checkPermission(TalvilinActivity.getInstance(),
				TalvilinConfig.getInstance().getPermissions(), TalvilinConfig.getInstance().getSystemPermissions(),
				true, new _ICKPermissionsCallBack() {

					@Override
					public void onSuc() {
						CKLogMgr.getInstance().log("危险权限授权成功");

						// Login init receives the activity passed to launch and a null callback,
						// so its result is not reported back to launch.
						SDKLoginMgr.getInstance().init(_activity, null);
					}

					@Override
					public void onFail() {
						// A refusal only writes a log line; login is not started and the check is
						// not retried.
						CKLogMgr.getInstance().log("危险权限授权失败");
					}
				});

	}

}
