/*
 * Forwards an app's activity lifecycle and analytics events to the AppsFlyer library through one
 * shared instance. The lifecycle hooks only write log lines. init must run before any event is
 * sent: it sets the logger's debug flag, hands the secure-settings ANDROID_ID to AppsFlyer and
 * starts tracking with the key from SDKADConfigByAppsFlyer. process then turns an integer event
 * type into an AppsFlyer event that carries the client version.
 */
package com.sdk.ad.appsflyer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.appsflyer.AppsFlyerLib;
import com.log.appsflyer.SDKLogMgrByAppsFlyer;

import java.util.HashMap;
import java.util.Map;

public final class SDKADByAppsFlyer {

	/**
	 * Created when the class loads, so getInstance hands every caller this same object.
	 */
	private static SDKADByAppsFlyer _m_cInstance = new SDKADByAppsFlyer();

	/**
	 * @return 获得单例
	 */
	public static SDKADByAppsFlyer getInstance() {
		if (_m_cInstance == null) {
			_m_cInstance = new SDKADByAppsFlyer();
		}

		return _m_cInstance;
	}

	/**
	 * 更新生命周期
	 */

	public void onCreate(Bundle savedInstanceState) {
		// This hook and the lifecycle hooks below only write a log line; none uses its arguments
		// or keeps state.
		SDKLogMgrByAppsFlyer.getInstance().log("调用SDKADByAppsFlyer ", "onCreate");
	}

	public void onStart() {
		SDKLogMgrByAppsFlyer.getInstance().log("调用SDKADByAppsFlyer ", "onStart");
	}

	public void onRestart() {
		SDKLogMgrByAppsFlyer.getInstance().log("调用SDKADByAppsFlyer ", "onRestart");
	}

	public void onResume() {
		SDKLogMgrByAppsFlyer.getInstance().log("调用SDKADByAppsFlyer ", "onResume");
	}

	public void onPause() {
		SDKLogMgrByAppsFlyer.getInstance().log("调用SDKADByAppsFlyer ", "onPause");
	}

	public void onStop() {
		SDKLogMgrByAppsFlyer.getInstance().log("调用SDKADByAppsFlyer ", "onStop");
	}

	public void onNewIntent(Intent intent) {
		SDKLogMgrByAppsFlyer.getInstance().log("调用SDKADByAppsFlyer ", "onNewIntent");
	}

	public void onDestroy() {
		SDKLogMgrByAppsFlyer.getInstance().log("调用SDKADByAppsFlyer ", "onDestroy");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		SDKLogMgrByAppsFlyer.getInstance().log("调用SDKADByAppsFlyer ", "onActivityResult");
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		SDKLogMgrByAppsFlyer.getInstance().log("调用SDKADByAppsFlyer ", "onRequestPermissionsResult");
	}

	/**
	 * 接口
	 */

	public void init(Activity _activity, boolean _isDebug) {
		// Set before the null check, so the logger's debug mode takes effect even when init
		// returns early.
		SDKLogMgrByAppsFlyer.getInstance().setIsDebug(_isDebug);

		if (_activity == null) {
			SDKLogMgrByAppsFlyer.getInstance().logError("调用 SDKADByAppsFlyer init接口失败，_context == null  retrun");
			return;
		}

		// Reads the device's ANDROID_ID from Settings.Secure; the value is then given to
		// setImeiData, not to setAndroidIdData.
		String androidId = Settings.Secure.getString(_activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		AppsFlyerLib.getInstance().setImeiData(androidId); // 设备 ID
		AppsFlyerLib.getInstance().setAndroidIdData(""); // Android ID 置空

		/**
		 * Application开发者ID
		 */
		AppsFlyerLib.getInstance().startTracking(_activity.getApplication(), SDKADConfigByAppsFlyer.DEVKEY_STRING);

	}

	// _type 事件类型
	// _clientVersion 客户端版本
	public void process(Activity _activity, int _type, String _clientVersion) {
		// Either null aborts with an error log, and no event is sent.
		if (null == _activity || null == _clientVersion) {
			SDKLogMgrByAppsFlyer.getInstance().logError("调用 SDKADByAppsFlyer process接口失败，null == _activity || null == _clientVersion  retrun");
			return;
		}

		// The event name is only the decimal form of the type: _type 7 gives "7", and -2 gives
		// "-2".
		String evnetName = _type+"";
		SDKLogMgrByAppsFlyer.getInstance().log("调用 SDKADByAppsFlyer EventName=", evnetName," EventType="+_type);
		// A new map is built on each call, holding the single key clientVersion, and is sent as
		// the event's values under the name above.
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("clientVersion", _clientVersion);
		AppsFlyerLib.getInstance().trackEvent(_activity, evnetName, eventValue);
	}
}
