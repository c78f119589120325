/*
 * Receives the Android activity lifecycle callbacks, including activity and permission results,
 * and answers each one only by logging a fixed label with the callback name. No fields beyond the
 * shared instance exist, so calling the methods in any order or more than once changes nothing.
 * getInstance returns the single object built when the class loads.
 */
package com.talvilin.sdk.access;

import android.content.Intent;
import android.os.Bundle;

import com.ck.lib.tool.CKLogMgr;

public class TalvilinSDKAccess002Mgr {

    /** SDKAccess服务单例 */
    private static TalvilinSDKAccess002Mgr _m_instance = new TalvilinSDKAccess002Mgr();

    /** 获取SDKAccess服务单例 */
    public static TalvilinSDKAccess002Mgr getInstance() {
        // A null field is replaced by a new instance, which is then kept for every later call.
        if (_m_instance == null) {
            _m_instance = new TalvilinSDKAccess002Mgr();
        }
        return _m_instance;
    }

    public void onCreate(Bundle savedInstanceState) {
        CKLogMgr.getInstance().log("调用SDKAccess002 ", "onCreate");
    }

    public void onStart() {
        CKLogMgr.getInstance().log("调用SDKAccess002 ", "onStart");
    }

    public void onRestart() {
        CKLogMgr.getInstance().log("调用SDKAccess002 ", "onRestart");
    }

    public void onResume() {
        CKLogMgr.getInstance().log("调用SDKAccess002 ", "onResume");
    }

    public void onPause() {
        CKLogMgr.getInstance().log("调用SDKAccess002 ", "onPause");
    }

    public void onStop() {
        CKLogMgr.getInstance().log("调用SDKAccess002 ", "onStop");
    }

    public void onDestroy() {
        CKLogMgr.getInstance().log("调用SDKAccess002 ", "onDestroy");
    }

    /**
     * The request code, result code and intent are not inspected; only the callback name reaches
     * the log.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CKLogMgr.getInstance().log("调用SDKAccess002 ", "onActivityResult");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CKLogMgr.getInstance().log("调用SDKAccess002 ", "onRequestPermissionsResult");
    }
}
