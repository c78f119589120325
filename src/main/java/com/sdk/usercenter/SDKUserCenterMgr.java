/*
 * Central user-center manager driven by the host activity: each lifecycle callback is logged
 * through CKLogMgr and, while the YouMe switch is on, forwarded to the SDKUserCenterByYouMe
 * singleton. init passes the CKLogMgr debug setting to that singleton, then reports success to the
 * caller's callback. The index-based entry methods take a login type but give no entries: zero
 * count, empty text, no action.
 */
package com.sdk.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ck.lib.tool.CKLogMgr;
import com.sdk.loginenum.SDKEnumLoginType;
import com.sdk.usercenter.youme.SDKUserCenterByYouMe;

public class SDKUserCenterMgr {
    /**
     * Created eagerly at class load, so every caller of getInstance shares this one instance and
     * its switch value.
     */
    private static SDKUserCenterMgr _m_instance = new SDKUserCenterMgr();
    /**
     * Switch for the YouMe user center; nothing in this class changes it, so it stays true and
     * every lifecycle call below is forwarded.
     */
    private boolean _m_bOpenYouMeUserCenter = true;
    public static SDKUserCenterMgr getInstance() {
        if (_m_instance == null) {
            _m_instance = new SDKUserCenterMgr();
        }
        return _m_instance;
    }

    /**
     * Returns 0 whatever the login type, so a caller looping from 0 to this count shows no
     * entries.
     */
    public int getSDKUserCenterAmount(SDKEnumLoginType _loginType) {
        int len = 0;
        return len;
    }

    /**
     * Returns an empty string for every index, including 0, because the case 0 branch assigns
     * nothing; the login type is not read.
     */
    public String getSDKUserCenterMsgByIndex(int index,SDKEnumLoginType _loginType) {
        String msg = "";
        switch (index) {
            case 0: {
            }
            break;
        }
        return msg;
    }

    /**
     * Does nothing for any index; case 0 is empty.
     */
    public void clickSDKUserCenterForIndex(int index, SDKEnumLoginType _loginType) {
        switch (index) {
            case 0: {
            }
            break;
        }
    }

    public boolean isOpenYouMeUserCenter() {
        return _m_bOpenYouMeUserCenter;
    }

    /**
     * Each lifecycle method below logs first, then forwards only when the YouMe switch is on,
     * passing the arguments through unchanged.
     */
    public void onCreate(Activity _activity, Bundle savedInstanceState) {
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onCreate");
        if (_m_bOpenYouMeUserCenter){
            SDKUserCenterByYouMe.getInstance().onCreate(_activity,savedInstanceState);
        }
    }

    public void onStart() {
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onStart");
        if (_m_bOpenYouMeUserCenter){
            SDKUserCenterByYouMe.getInstance().onStart();
        }
    }

    public void onRestart() {
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onRestart");
        if (_m_bOpenYouMeUserCenter){
            SDKUserCenterByYouMe.getInstance().onRestart();
        }
    }

    public void onResume() {
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onResume");
        if (_m_bOpenYouMeUserCenter){
            SDKUserCenterByYouMe.getInstance().onResume();
        }
    }

    public void onPause() {
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onPause");
        if (_m_bOpenYouMeUserCenter){
            SDKUserCenterByYouMe.getInstance().onPause();
        }
    }

    public void onStop() {
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onStop");
        if (_m_bOpenYouMeUserCenter){
            SDKUserCenterByYouMe.getInstance().onStop();
        }
    }

    public void onNewIntent(Intent intent) {
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onNewIntent");
        if (_m_bOpenYouMeUserCenter){
            SDKUserCenterByYouMe.getInstance().onNewIntent(intent);
        }
    }

    public void onDestroy() {
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onDestroy");
        if (_m_bOpenYouMeUserCenter){
            SDKUserCenterByYouMe.getInstance().onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onActivityResult");
        if (_m_bOpenYouMeUserCenter){
            SDKUserCenterByYouMe.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The YouMe side passes these results on to AudioMgr, so permission answers reach the voice
     * engine along this path.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onRequestPermissionsResult");
        if (_m_bOpenYouMeUserCenter){
            SDKUserCenterByYouMe.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The callback may be null; when present, onSuc is the only method called, after the YouMe
     * init returns and whether or not the switch is on.
     */
    public void init(Activity _activity, _ISDKUserCenterInitCallBack _callback) {
        if (_m_bOpenYouMeUserCenter){
            SDKUserCenterByYouMe.getInstance().init(_activity,CKLogMgr.getInstance().getIsDebug());
        }
        if (_callback!=null){
            _callback.onSuc();
        }
    }


}
