/*
 * Holds the developer key that SDKADByAppsFlyer.init passes to startTracking.
 */
package com.sdk.ad.appsflyer;

/**
 * AppsFlyer SDK 配置类
 */
public class SDKADConfigByAppsFlyer {
	public static final String DEVKEY_STRING = "YOUR_APPSFLYER_DEV_KEY";
}
