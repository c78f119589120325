/*
 * Connects a WeChat login to a server-side login check and sends every outcome back through a
 * caller's callback. onCreate sets the init flag, and login, autoLogin, logout, loginSuccess and
 * loginFail each check it first. The other lifecycle hooks only log. login and autoLogin store the
 * post data, callback and operation type in shared fields, then on the UI thread either report
 * failure or start WeChatApi's login. loginSuccess and loginFail read those stored fields, so one
 * of the two login calls has to run before them or they log and return.
 */
package com.sdk.login.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ck.lib.ckenum.PHPEnumLoginOperationType;
import com.ck.lib.php.access.CKPHPLoginPostData;
import com.ck.lib.php.access.sdklogin.CKPHPAccessBySDKLogin;
import com.ck.lib.php.access.sdklogin._ICKPHPAccessBySDKLoginCallBack;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.CKShowTipBoxMsg;
import com.ck.lib.tool.localsave.CKLocalSaveMgr;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.wcg.aos.wxapi.WeChatApi;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKLoginByWeChat
{
    /**
     * Created eagerly and returned by getInstance, but the public constructor can still make
     * separate instances, each with its own flag and stored login state.
     */
    private static SDKLoginByWeChat _m_cInstance = new SDKLoginByWeChat();

    /**
     * Set only by onCreate; until then every login, logout and result method just logs and
     * returns.
     */
    private boolean _m_bIsInit = false;

    /**
     * Written by login or autoLogin and read later by loginSuccess and loginFail; each new login
     * call overwrites all three.
     */
    private PHPEnumLoginOperationType _m_ePHPOperationType;
    private CKPHPLoginPostData _m_cLoginPostData;
    private _ISDKLoginByWeChatCallBack _m_cLoginCallBack;

    /**
     * Key under which loginSuccess keeps the latest WeChat code in CKLocalSaveMgr.
     */
    private static final String WeChatLoginKeyCode = "SDKLoginByWeChatCode";

    public SDKLoginByWeChat()
    {
        _m_bIsInit = false;
    }

    public static SDKLoginByWeChat getInstance()
    {
        if (_m_cInstance == null)
            _m_cInstance = new SDKLoginByWeChat();

        return _m_cInstance;
    }

    /**
     * Sets the init flag that the other entry points need, so it has to run before any login call;
     * the activity and bundle are not read.
     */
    public void onCreate(Activity _activity, Bundle savedInstanceState)
    {
        CKLogMgr.getInstance().log("调用SDKLoginByWeChat ", "onCreate 初始化微信 SDK");

        _m_bIsInit = true;
    }

    /**
     * This hook and the ones after it, through onRequestPermissionsResult, only write a log line.
     */
    public void onStart()
    {
        CKLogMgr.getInstance().log("调用SDKLoginByWeChat ", "onStart");
    }

    public void onRestart()
    {
        CKLogMgr.getInstance().log("调用SDKLoginByWeChat ", "onRestart");
    }

    public void onResume()
    {
        CKLogMgr.getInstance().log("调用SDKLoginByWeChat ", "onResume");
    }

    public void onPause()
    {
        CKLogMgr.getInstance().log("调用SDKLoginByWeChat ", "onPause");
    }

    public void onStop()
    {
        CKLogMgr.getInstance().log("调用SDKLoginByWeChat ", "onStop");
    }

    public void onDestroy()
    {
        CKLogMgr.getInstance().log("调用SDKLoginByWeChat ", "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        CKLogMgr.getInstance().log("调用SDKLoginByWeChat ", "onActivityResult");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        CKLogMgr.getInstance().log("调用SDKLoginByWeChat ", "onRequestPermissionsResult");
    }

    /**
     * Starts an interactive login; the operation type given here is the one loginSuccess later
     * sends to the server check.
     */
    public void login(Activity _activity, PHPEnumLoginOperationType _phpOperationType, CKPHPLoginPostData _loginPostData, _ISDKLoginByWeChatCallBack _callBack)
    {
        // The do/while(false) lets break jump to the end; when not initialised, nothing is stored
        // and the callback is never called.
        do
        {
            if(!_m_bIsInit)
            {
                CKLogMgr.getInstance().log("微信没有初始化");
                break;
            }

            CKLogMgr.getInstance().log("调用微信登录接口");

            // Stored before the UI-thread work so that loginSuccess or loginFail can find them
            // when WeChat answers.
            _m_cLoginPostData = _loginPostData;
            _m_cLoginCallBack = _callBack;
            _m_ePHPOperationType = _phpOperationType;

            // The install check, the tip box and the WeChat call all run on the UI thread.
            _activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if(WeChatApi.getInstance().getIsInstallWeChatApp() == false)   // 判断是否安装微信
                    {
                        CKLogMgr.getInstance().log("判断当前设备没有安装微信应用");
                        CKShowTipBoxMsg.getInstance().showTip(TalvilinActivity.getInstance(), "系统检测到你当前还未安装微信，请先安装微信才可以使用微信登录。");
                        // The only callback this method fires; once WeChat login starts, the
                        // result arrives later through loginSuccess or loginFail.
                        _m_cLoginCallBack.onLoginFail();
                    }
                    else
                    {
                        WeChatApi.getInstance().login();
                    }
                }
            });

        }while(false);
    }

    /**
     * Follows the same flow as login, except that the operation type is always Login.
     */
    public void autoLogin(Activity _activity, CKPHPLoginPostData _loginPostData, _ISDKLoginByWeChatCallBack _callBack)
    {
        do
        {
            if(!_m_bIsInit)
            {
                CKLogMgr.getInstance().log("微信没有初始化");
                break;
            }

            CKLogMgr.getInstance().log("调用微信自动登录接口");

            _m_cLoginPostData = _loginPostData;
            _m_cLoginCallBack = _callBack;
            _m_ePHPOperationType = PHPEnumLoginOperationType.Login;

            _activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if(WeChatApi.getInstance().getIsInstallWeChatApp() == false)   // 判断是否安装微信
                    {
                        CKLogMgr.getInstance().log("判断当前设备没有安装微信应用");
                        CKShowTipBoxMsg.getInstance().showTip(TalvilinActivity.getInstance(), "系统检测到你当前还未安装微信，请先安装微信才可以使用微信登录。");
                        // As in login, a missing WeChat reports failure through the callback.
                        _m_cLoginCallBack.onLoginFail();
                    }
                    else
                    {
                        WeChatApi.getInstance().login();
                    }
                }
            });

        }while(false);
    }

    /**
     * Makes no WeChat call: when initialised, onSuc runs at once on the calling thread; otherwise
     * the callback is never invoked.
     */
    public void logout(Activity _activity, _ISDKLogoutByWeChatCallBack _callBack)
    {
        do
        {
            if(!_m_bIsInit)
            {
                CKLogMgr.getInstance().log("微信没有初始化");
                break;
            }

            CKLogMgr.getInstance().log("调用微信注销账号接口,微信没有提供注销接口，直接回调注销成功");
            _callBack.onSuc();

        }while (false);
    }

    /**
     * Receives the code from a finished WeChat login and sends it, with the stored post data and
     * operation type, for server verification.
     */
    public void loginSuccess(String _code)
    {
        do
        {
            if(!_m_bIsInit)
            {
                CKLogMgr.getInstance().log("微信没有初始化");
                break;
            }

            CKLogMgr.getInstance().log("微信 SDK登录成功");

            // Saved before the pending-login check, so the code is kept even when no login request
            // is waiting.
            CKLocalSaveMgr.getInstance().setValue(WeChatLoginKeyCode, _code);

            // Builds {"code": _code}; if put throws, the stack trace is printed and the request
            // still goes out with the object as it stands.
            JSONObject loginJson = new JSONObject();
            try
            {
                loginJson.put("code",_code);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            // With no pending login, the server check is skipped and no callback fires.
            if(_m_cLoginPostData == null || _m_cLoginCallBack == null)
            {
                CKLogMgr.getInstance().log("判断loginpostData == null || _m_cLoginCallBack == null return");
                break;
            }

            // Taken now, so a newer login that replaces _m_cLoginCallBack does not get this result.
            final _ISDKLoginByWeChatCallBack loginCallBack = _m_cLoginCallBack;
            // Sends the operation type, the WeChat app id, the post data and the code JSON; each
            // of the six outcomes is logged and passed to the same-named method of the captured
            // callback.
            CKPHPAccessBySDKLogin.getInstance().login(TalvilinActivity.getInstance(), _m_ePHPOperationType, SDKLoginConfigByWeChat.WeChatAppID, _m_cLoginPostData, loginJson, new _ICKPHPAccessBySDKLoginCallBack()
            {
                @Override
                public void onPostDataFail()
                {
                    CKLogMgr.getInstance().log("微信 登录 PHP登录验证失败");
                    loginCallBack.onPostDataFail();
                }

                @Override
                public void onLoginSuc(String _result)
                {
                    CKLogMgr.getInstance().log("微信 登录 PHP登录验证成功");
                    loginCallBack.onLoginSuc(_result);
                }

                @Override
                public void onLoginFail()
                {
                    CKLogMgr.getInstance().log("微信 登录 PHP登录验证失败");
                    loginCallBack.onLoginFail();
                }

                @Override
                public void onForcedBindFail()
                {
                    CKLogMgr.getInstance().log("微信 登录 PHP强制绑定验证失败");
                    loginCallBack.onForcedBindFail();
                }

                @Override
                public void onBindSuc(String _result)
                {
                    CKLogMgr.getInstance().log("微信 登录 PHP绑定验证成功");
                    loginCallBack.onBindSuc(_result);
                }

                @Override
                public void onBindFail()
                {
                    CKLogMgr.getInstance().log("微信 登录 PHP绑定验证失败");
                    loginCallBack.onBindFail();
                }
            });

        }while (false);
    }

    /**
     * Handles a failure reported from the WeChat side, using the callback stored by the last login
     * call.
     */
    public void loginFail()
    {
        do
        {
            if(!_m_bIsInit)
            {
                CKLogMgr.getInstance().log("微信没有初始化");
                break;
            }

            if(_m_cLoginPostData == null || _m_cLoginCallBack == null)
            {
                CKLogMgr.getInstance().log("判断loginpostData == null || _m_cLoginCallBack == null return");
                break;
            }

            CKLogMgr.getInstance().log("微信 sdk 登录失败");

            // A WeChat-side failure is reported through onPostDataFail, not onLoginFail.
            _m_cLoginCallBack.onPostDataFail();

        }while (false);
    }
}
