/*
 * Event codes, grouped in ranges (launch 1000 to 1999, login 2000 to 2999, pay 3000 to 3999,
 * in-game 4000 to 4999, version 5000 to 5999) bounded by MECHANISTPHPEVENT marker constants. Each
 * constructor assigns its code and registers it in a code-to-constant map and an ordered code
 * list, which valueOf(int) and getAllValue read once the enum has loaded.
 */
package com.sdk.ad;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** 
 * 上报给PHP的事件索引，未指定值的项在前一项的值上加1
 */

public enum EWCGTalvilinPHPEventIndex {
	NONE(0), 	// 无
	MECHANISTPHPEVENT_LAUNCH_START(1000), 		// 启动开始(标志值)<br>
		/**
		 * Codes follow declaration position: LAUNCH is 1001, PERMESSIONS_SUC 1002, and so on up to
		 * INIT_SDK_FAIL at 1031; inserting or reordering a constant in a range shifts every later
		 * code in it, changing what is reported.
		 */
		LAUNCH,						// 启动<br>
		PERMESSIONS_SUC,					// 权限成功<br>
		REFUSE_PERMISSIONS,
		DOWNLOAD_PHPCONFIG_BEGIN,			// 下载PHP Config 开始<br>
		DOWNLOAD_PHPCONFIG_SUC,				// 下载PHP Config 成功<br>
		GETDATA_START_GAME_BEFORE_NOTICE,
		GETDATA_END_GAME_BEFORE_NOTICE,
		NO_GAME_BEFORE_NOTICE_STARTLOGIN,
		ENTERSCENE_GAME_BEFORE_NOTICE,
		QUITSCENE_GAME_BEFORE_NOTICE,
		GETSDK_CONFIG_START,				// 开始获取SDK_CONFIG<br>
		READ_DEVICE_INFO_SUC,				// 读取设备信息成功<br>
		READ_SDK_REFDATA_SUC,				// 读取SDK引用数据成功<br>
		INIT_SDK_SUC,						// 初始化SDK成功<br>
		UPDATE_SDK_SUC,						// 更新SDK成功<br>

		UPDATE_GAMERES_AREAPLATRES_BEGIN,
		UPDATE_GAMERES_ALLRESCORE_BEGIN,
		UPDATE_GAMERES_SUC,					// 更新资源包成功<br>
		DECOMPRESSION_GAMERES_BEGIN,
		DECOMPRESSION_GAMERES_SUC,			// 解压资源成功<br>

		V2_AREA_RES_UPDATE_PROCESS_10,          // V2版更新通用及平台资源10%的进度
		V2_AREA_RES_UPDATE_DONE,                // V2版更新通用及平台资源完成
        V2_GAME_RES_UPDATE_PROCESS_10,          // V2版更新游戏资源10%
		V2_GAME_RES_UPDATE_DONE,                // V2版更新游戏资源完成

		PERMESSIONS_START,	// 读取设备权限状态<br>
		PERMESSIONS_FAIL,					// 读取设备权限失败<br>
		READ_DEVICE_INFO_FAIL,				// 读取设备信息失败<br>
		READ_SDK_REFDATA_START,				// 开始读取SDK引用数据<br>
		INIT_SDK_START,						// 开始初始化SDK<br>
		UPDATE_SDK_START,					// 开始更新SDK<br>
		
		INIT_SDK_FAIL,							// 初始化SDK错误<br>
	MECHANISTPHPEVENT_LAUNCH_END(1999), 		// 启动完成(标志值)<br>
	MECHANISTPHPEVENT_LOGIN_START(2000), 		// 登录开始(标志值)<br>
		SDKLOGIN_BEGIN,						// SDK登录开始<br>
		SDKLOGIN_CALLBACK_SUC,	
		PHPLOGIN_SIGN_SUC,
		SDKLOGIN_SUC,						// SDK登录成功<br>
		LOGIN_GAMESERVER_SUC,				// 游戏服登录成功<br>
		GAME_AUTO_LOGIN,					// 自动登录已成功通知游戏<br>
		GAME_LOGIN,							// 手动登录已成功通知游戏<br>
	MECHANISTPHPEVENT_LOGIN_END(2999), 			// 登录完成(标志值)<br>
	MECHANISTPHPEVENT_PAY_START(3000), 			// 充值开始(标志值)<br>
		GET_PHP_ORDER_ID_START,				// 从php得到订单Id<br>
		GET_PHP_ORDER_ID_SUC,				// 从php得到订单Id成功<br>
		GET_PHP_ORDER_ID_FAIL,				// 从php得到订单Id失败<br>
		NO_HAVE_PHP_ORDER_ID,				// 没有获取到php的订单id<br>
		SDKPAY_BEGIN,						// SDK充值开始<br>
		SDKPAY_SUC,							// SDK充值成功<br>
		SDKPAY_FAIL,						// SDK充值失败<br>
	MECHANISTPHPEVENT_PAY_END(3999), 			// 充值结束(标志值)<br>
	MECHANISTPHPEVENT_GAME_FUNCTION_START(4000), 		// 游戏内功能开始(标志值)<br>
		RESET_NAME_SUC,		// 改名成功<br>
		GUIDE_FINISH,						// 新手引导结束<br>
        Frist_Match, //初次匹配
		Four_Match,//四人匹配
	MECHANISTPHPEVENT_GAME_FUNCTION_END(4999), 			// 游戏内功能结束(标志值)<br>
	MECHANISTPHPEVENT_VERSION_START(5000), 		// 重大版本事件开始(标志值)<br>
	MECHANISTPHPEVENT_VERSION_END(5999), 			// 重大版本事件结束(标志值)<br>
	
	;

    /**
     * Having no initializer keeps these two fields intact: Java runs static field initializers
     * only after all constants are built, so an initializer here would replace the entries the
     * constructors added.
     */
    private static ArrayList<Integer> _gAllValueList;
	private static Map<Integer, EWCGTalvilinPHPEventIndex> _gEnumMap;
    /**
     * While constants are being built this still holds the default 0, not -1; the -1 is assigned
     * only afterwards, so the first constant needs an explicit value, as NONE(0) has, to start at
     * 0.
     */
    private static int _gLastValue = -1;
	private int _mValue = 0;

    EWCGTalvilinPHPEventIndex(){
        _mValue = getLastValue() + 1;
        setLastValue(_mValue);
        addEnumItem(_mValue, this);
    }

	EWCGTalvilinPHPEventIndex(int _value) {
		_mValue = _value;
        setLastValue(_mValue);
        addEnumItem(_mValue, this);
	}
	
	public int getValue() {
		return _mValue;
	}
	
	/**
	 * Returns null for a code with no constant, such as 1500; this overloads, and does not
	 * replace, the enum's built-in valueOf(String).
	 */
	public static EWCGTalvilinPHPEventIndex valueOf(int _value) {
		return _gEnumMap.get(_value);
	}

	public static List<Integer> getAllValue()
    {
        // The list itself is returned, not a copy, in declaration order, so changes made by a
        // caller alter what later callers see.
        return _gAllValueList;
    }

	private static int getLastValue()
	{
	    return _gLastValue;
    }

    private static void setLastValue(int _value)
    {
        _gLastValue = _value;
    }

    // 枚举常量构造时静态字段尚未初始化，因此在此延迟创建
    private static void addEnumItem(int _value, EWCGTalvilinPHPEventIndex _enum)
    {
		if(_gEnumMap == null)
		{
			_gEnumMap = new ConcurrentHashMap<>();
		}

		if(_gAllValueList == null)
        {
            _gAllValueList = new ArrayList<>();
        }

        // If two constants share a code, put keeps the later constant while the list holds the
        // code twice.
        _gEnumMap.put(_value, _enum);
		_gAllValueList.add(_value);
	}
}
