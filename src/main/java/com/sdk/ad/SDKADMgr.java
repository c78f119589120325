/*
 * Forwards Activity lifecycle callbacks, initialization and PHP event reports to the AppsFlyer
 * wrapper, each gated by _m_bIsOpenAppsFlyer, and logs every lifecycle call first. A single shared
 * instance is used, and game events are only logged.
 */
package com.sdk.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ck.lib.tool.CKDeviceInfoMgr;
import com.ck.lib.tool.CKLogMgr;
import com.sdk.ad.appsflyer.SDKADByAppsFlyer;

public class SDKADMgr {

    private static SDKADMgr _m_cInstance = new SDKADMgr();
    /**
     * Starts true and no method here changes it, so every gated call below reaches
     * SDKADByAppsFlyer.
     */
    private boolean _m_bIsOpenAppsFlyer = true;

    public boolean getIsOpenAppsFlyer()
    {
        return _m_bIsOpenAppsFlyer;
    }

    public static SDKADMgr getInstance(){
        if(_m_cInstance == null){
            _m_cInstance = new SDKADMgr();
        }
        return _m_cInstance;
    }

    /**
     * Only savedInstanceState is passed on; _activity is used for nothing here.
     */
    public void onCreate(Activity _activity,Bundle savedInstanceState){
        CKLogMgr.getInstance().log("调用SDKADMgr ", "onCreate");
        if(_m_bIsOpenAppsFlyer)
        {
            SDKADByAppsFlyer.getInstance().onCreate(savedInstanceState);
        }
    }

    public void onStart() {
        CKLogMgr.getInstance().log("调用SDKADMgr ", "onStart");
        if(_m_bIsOpenAppsFlyer)
        {
            SDKADByAppsFlyer.getInstance().onStart();
        }

    }

    public void onRestart() {
        CKLogMgr.getInstance().log("调用SDKADMgr ", "onRestart");
        if(_m_bIsOpenAppsFlyer)
        {
            SDKADByAppsFlyer.getInstance().onRestart();
        }

    }

    public void onResume() {
        CKLogMgr.getInstance().log("调用SDKADMgr ", "onResume");
        if(_m_bIsOpenAppsFlyer)
        {
            SDKADByAppsFlyer.getInstance().onResume();
        }

    }

    public void onPause() {
        CKLogMgr.getInstance().log("调用SDKADMgr ", "onPause");
        if(_m_bIsOpenAppsFlyer)
        {
            SDKADByAppsFlyer.getInstance().onPause();
        }

    }

    public void onStop() {
        CKLogMgr.getInstance().log("调用SDKADMgr ", "onStop");
        if(_m_bIsOpenAppsFlyer)
        {
            SDKADByAppsFlyer.getInstance().onStop();
        }

    }

    public void onNewIntent(Intent intent) {
        CKLogMgr.getInstance().log("调用SDKADMgr ", "onNewIntent");
        if(_m_bIsOpenAppsFlyer)
        {
            SDKADByAppsFlyer.getInstance().onNewIntent(intent);
        }

    }

    public void onDestroy() {
        CKLogMgr.getInstance().log("调用SDKADMgr ", "onDestroy");
        if(_m_bIsOpenAppsFlyer)
        {
            SDKADByAppsFlyer.getInstance().onDestroy();
        }

    }

    /**
     * Request code, result code and Intent are forwarded unchanged, with no filtering by request
     * code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CKLogMgr.getInstance().log("调用SDKADMgr ", "onActivityResult");
        if(_m_bIsOpenAppsFlyer)
        {
            SDKADByAppsFlyer.getInstance().onActivityResult(requestCode, resultCode, data);
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        CKLogMgr.getInstance().log("调用SDKADMgr ", "onRequestPermissionsResult");
        if(_m_bIsOpenAppsFlyer)
        {
            SDKADByAppsFlyer.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * onSuc is called whenever a callback is given, right after the AppsFlyer init call returns
     * and whether or not the flag is set; onFail is never called from here. The log manager's
     * debug flag is passed as the second argument.
     */
    public void init(Activity _activity, _ISDKADInitCallBack _callback){
        if(_m_bIsOpenAppsFlyer)
        {
            SDKADByAppsFlyer.getInstance().init(_activity,CKLogMgr.getInstance().getIsDebug());
        }
        if(_callback != null) { _callback.onSuc(); }
    }

    /** 将PHP事件上报给AppsFlyer，传的是枚举的值 */
    public void processTalvilinPHPEvent(Activity _activity, EWCGTalvilinPHPEventIndex _adType) {
        // _adType must not be null, because toString is called for logging before anything else.
        CKLogMgr.getInstance().log("调用SDKADMgr _adType=", _adType.toString());
        // When enabled, the event's code and the app version name read through _activity are sent
        // in one call.
        if(_m_bIsOpenAppsFlyer)
        {
            // Sends the event's assigned value, e.g. LAUNCH as 1001.
            SDKADByAppsFlyer.getInstance().process(_activity,_adType.getValue(),CKDeviceInfoMgr.getInstance().getAppVersionName(_activity));
        }

    }

    /** 游戏事件目前只记录日志，不做处理 */
    public void processGameEvent(EWCGameEventIndex _adType, SDKADGameData _adGameData) {
        // The switch has only a default branch, so every event is just logged and _adGameData is
        // not read; a null _adType throws at toString.
        CKLogMgr.getInstance().log("调用SDKADMgr processGameEvent _adType=", _adType.toString());
        switch (_adType) {

            default:
                break;
        }
    }
}
