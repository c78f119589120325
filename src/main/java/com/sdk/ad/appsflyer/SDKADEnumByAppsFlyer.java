package com.sdk.ad.appsflyer;

/** 
* 广告SDK的AppsFlyer打点枚举
*/
public enum SDKADEnumByAppsFlyer {

	name,							// 起名
	guide,							// 引导
	match,							// 第一次匹配
	passed,							// 通关
}
