/*
 * Keeps one game data manager, created when the class loads, and hands it out from getInstance.
 * The class holds no other state.
 */
package com.talvilin.data;

/**
 * 游戏数据管理类
 * 单例
 */
public class TalvilinGameDataMgr {

    /** 游戏数据服务单例 */
    private static TalvilinGameDataMgr _m_cInstance = new TalvilinGameDataMgr();

    /** 获取游戏数据服务单例 */
    public static TalvilinGameDataMgr getInstance() {
        if (_m_cInstance == null) {
            _m_cInstance = new TalvilinGameDataMgr();
        }
        return _m_cInstance;
    }
}
