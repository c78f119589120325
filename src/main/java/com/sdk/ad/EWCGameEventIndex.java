package com.sdk.ad;

/**
 *  AD枚举
 */
public enum EWCGameEventIndex {
    /**
     * processGameEvent only logs these by name, so their order has no effect.
     */
    NONE, 		// 无
    GE_LOGINGAMESERVERSUC,			// 登录游戏服成功<br>
    GE_UPLEVEL,					// 角色升级<br>
    GE_CREATEROLE,					// 创建角色<br>
    GE_LOGOUT,						// 退出登录<br>
}
