/*
 * Mirrors the Android activity lifecycle with one method per callback: create, start, restart,
 * resume, pause, stop, destroy, activity result and permission result. Each method writes one log
 * entry with a fixed label and the callback's name, and the class keeps no state between calls.
 * One instance is created when the class loads and returned by getInstance, so all callers share
 * the same object.
 */
package com.talvilin.sdk.access;

import android.content.Intent;
import android.os.Bundle;

import com.ck.lib.tool.CKLogMgr;

/**
 * 接入SDK做生命周期管理的预留接口
 * 目前只记录日志
 */
public class TalvilinSDKAccess001Mgr {

    /** SDKAccess服务单例 */
    private static TalvilinSDKAccess001Mgr _m_instance = new TalvilinSDKAccess001Mgr();

    /** 获取SDKAccess服务单例 */
    public static TalvilinSDKAccess001Mgr getInstance() {
        // If the field is null, a new instance is created and stored, so later calls return that
        // same object.
        if (_m_instance == null) {
            _m_instance = new TalvilinSDKAccess001Mgr();
        }
        return _m_instance;
    }

    public void onCreate(Bundle savedInstanceState) {
        CKLogMgr.getInstance().log("调用SDKAccess001 ", "onCreate");
    }

    public void onStart() {
        CKLogMgr.getInstance().log("调用SDKAccess001 ", "onStart");
    }

    public void onRestart() {
        CKLogMgr.getInstance().log("调用SDKAccess001 ", "onRestart");
    }

    public void onResume() {
        CKLogMgr.getInstance().log("调用SDKAccess001 ", "onResume");
    }

    public void onPause() {
        CKLogMgr.getInstance().log("调用SDKAccess001 ", "onPause");
    }

    public void onStop() {
        CKLogMgr.getInstance().log("调用SDKAccess001 ", "onStop");
    }

    public void onDestroy() {
        CKLogMgr.getInstance().log("调用SDKAccess001 ", "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CKLogMgr.getInstance().log("调用SDKAccess001 ", "onActivityResult");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CKLogMgr.getInstance().log("调用SDKAccess001 ", "onRequestPermissionsResult");
    }
}
