/*
 * YouMe-specific user-center backend, reached through the forwarding in SDKUserCenterMgr. Most
 * lifecycle hooks only write a log line through SDKLogMgrByYouMe; the permission-result hook also
 * hands its arguments to AudioMgr. init sets the log manager's debug flag, which the hooks' later
 * log calls go through.
 */
package com.sdk.usercenter.youme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.log.youme.SDKLogMgrByYouMe;
import com.youme.voiceengine.AudioMgr;

public class SDKUserCenterByYouMe {
    /**
     * Created eagerly at class load, so getInstance returns this same instance to every caller.
     */
    private static SDKUserCenterByYouMe _m_instance= new SDKUserCenterByYouMe();
    public static SDKUserCenterByYouMe getInstance() {
        if (_m_instance ==null){
            _m_instance= new SDKUserCenterByYouMe();
        }
        return _m_instance;
    }

    public void onCreate(Activity _activity, Bundle savedInstanceState) {
        SDKLogMgrByYouMe.getInstance().log("调用SDKUserCenterByYouMe ","onCreate");
    }

    public void onStart() {
        SDKLogMgrByYouMe.getInstance().log("调用SDKUserCenterByYouMe ","onStart");
    }

    public void onRestart() {
        SDKLogMgrByYouMe.getInstance().log("调用SDKUserCenterByYouMe ","onRestart");
    }

    public void onResume() {
        SDKLogMgrByYouMe.getInstance().log("调用SDKUserCenterByYouMe ","onResume");
    }

    public void onPause() {
        SDKLogMgrByYouMe.getInstance().log("调用SDKUserCenterByYouMe ","onPause");
    }

    public void onStop() {
        SDKLogMgrByYouMe.getInstance().log("调用SDKUserCenterByYouMe ","onStop");
    }

    public void onNewIntent(Intent intent) {
        SDKLogMgrByYouMe.getInstance().log("调用SDKUserCenterByYouMe ","onNewIntent");

    }

    public void onDestroy() {
        SDKLogMgrByYouMe.getInstance().log("调用SDKUserCenterByYouMe ","onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKLogMgrByYouMe.getInstance().log("调用SDKUserCenterByYouMe ","onActivityResult");

    }

    /**
     * Passes the request code, permission names and grant results unchanged to AudioMgr's static
     * handler after logging.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        SDKLogMgrByYouMe.getInstance().log("调用SDKUserCenterByYouMe ","onRequestPermissionsResult");
        AudioMgr.OnReqeustPermissionResult(requestCode,permissions,grantResults);
    }

    /**
     * Sets the debug flag before logging, so the init message is already written under the flag
     * passed in.
     */
    public void init(Activity _activity, boolean _isDebug) {
        SDKLogMgrByYouMe.getInstance().setIsDebug(_isDebug);
        SDKLogMgrByYouMe.getInstance().log("调用SDKUserCenterByYouMe  初始化接口");
    }
}
