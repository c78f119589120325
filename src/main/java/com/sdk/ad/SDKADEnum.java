package com.sdk.ad;

/** 
* 广告SDK打点类型
*/
public enum SDKADEnum {
	Login,					// 游戏登录成功
	EnterName,				// 确定游戏名字
	GuideFinish,			// 游戏引导完成
	FristMatch,				// 游戏第一次匹配
	Purchase,				// 购买
	Passed					// 通关
}
