/*
 * Keeps one shared SDK data manager with a single permission flag. The flag starts false,
 * setPermissionsIsTrue can only switch it to true, isPermission reports it, and nothing here
 * resets it.
 */
package com.talvilin.data;

import com.ck.lib.tool.CKLogMgr;

public class TalvilinSDKDataMgr{

    /** SDK数据服务单例 */
    private static TalvilinSDKDataMgr _m_cInstance = new TalvilinSDKDataMgr();

    /** 获取SDK数据服务单例 */
    public static TalvilinSDKDataMgr getInstance() {
        if (_m_cInstance == null) {
            _m_cInstance = new TalvilinSDKDataMgr();
        }
        return _m_cInstance;
    }

    /** 权限判断 */
    private boolean _m_bIsPermissions;

    public void setPermissionsIsTrue(){
        _m_bIsPermissions = true;
        CKLogMgr.getInstance().isDebug();
    }

    public boolean isPermission(){
        return _m_bIsPermissions;
    }

}
