/*
 * Wraps the Facebook SDK's LoginManager in a singleton that an activity drives through its
 * lifecycle methods. init sets up the SDK and registers one login callback. login then either
 * reuses a uid cached in local storage or opens the Facebook login screen, and logout clears that
 * cache and the Facebook session. A login result comes back through onActivityResult into the
 * CallbackManager; on success a Graph "me" request reads the user's id, caches it and reports it.
 * The shared state is the init flag, the callback manager and the callback saved by the latest
 * login call; init must run before login, logout or onActivityResult can do more than fail or log.
 */
package com.sdk.login.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.solsaVex.facebook.SDKLocalSaveMgrByFacebook;
import com.log.facebook.SDKLogMgrByFacebook;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  描述：调用facebook Sdk
 */

public final class SDKLoginByFacebook {

    //本地存储 Facebook登录uid，方便自动登录
    private final String FacebookLoginKey = "SDKLoginByFacebookKey";

    //是否初始化过 Facebook SDK
    private boolean _m_bIsInit = false;

    //登陆成功回调
    private _ISDKLoginByFacebookCallBack _m_cLoginCallBack;

    //回掉管理
    private CallbackManager _m_callbackManager;

    //单例 对象
    private static SDKLoginByFacebook _m_instance = new SDKLoginByFacebook();

    //获得单例对象
    public static SDKLoginByFacebook getInstance()
    {
        // The instance is built when the class loads; this check only builds a new one if the
        // field is null.
        if (_m_instance == null)
        {
            _m_instance = new SDKLoginByFacebook();
        }

        return _m_instance;
    }

    //构造函数
    public SDKLoginByFacebook() {
        _m_bIsInit = false;
    }

    //onCreate
    public void onCreate(Activity _activity, Bundle savedInstanceState)
    {
        SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onCreate");

    }

    //onStart
    public void onStart()
    {
        SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onStart");
    }

    //onRestart
    public void onRestart()
    {
        SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onRestart");
    }

    //onResume
    public void onResume()
    {
        SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onResume");
    }

    //onPause
    public void onPause()
    {
        SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onPause");
    }

    //onStop
    public void onStop()
    {
        SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onStop");

    }

    //onDestroy
    public void onDestroy()
    {
        SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onDestroy");
        // 注销登录回调，不再持有已销毁的activity
        if (_m_callbackManager != null)
        {
            // Stops LoginManager from sending results to this manager; a later init creates a new
            // manager and registers again.
            LoginManager.getInstance().unregisterCallback(_m_callbackManager);
        }
    }

    //onActivityResult
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onActivityResult" + " requestCode = "+requestCode);
        // Results with request code 1009 are skipped here; every other code goes to the Facebook
        // callback manager.
        if (requestCode != 1009)
        {
            // _m_callbackManager is only created in init, so this flag keeps a call made before
            // init from dereferencing null.
            if (_m_bIsInit == true)
            {
                _m_callbackManager.onActivityResult(requestCode, resultCode, data);
            }
            else
            {
                SDKLogMgrByFacebook.getInstance().log("判断Facebook还没有初始化 onActivityResult");
            }
        }

    }

    //onRequestPermissionsResult
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onRequestPermissionsResult");
    }

    //onNewIntent
    public void onNewIntent(Intent intent)
    {
        SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onNewIntent");
    }

    /*
        初始化
     */
    public void init(final Activity _activity, final boolean _isDebug, final _ISDKLoginInitByFacebookCallBack _callback)
    {
        SDKLogMgrByFacebook.getInstance().setIsDebug(_isDebug);

        // With no callback there is nowhere to report to, so init returns silently; clearing the
        // flag makes later login and logout calls fail.
        if (_callback == null)
        {
            SDKLogMgrByFacebook.getInstance().logError("调用Facebook初始化接口失败 _callback==null");
            _m_bIsInit = false;
            return;
        }

        if (null == _activity)
        {
            SDKLogMgrByFacebook.getInstance().logError("调用Facebook初始化接口失败 null==_activity return");
            _m_bIsInit = false;
            _callback.onFail();
            return;
        }

        //默认初始化成功
        _m_bIsInit = true;

        SDKLogMgrByFacebook.getInstance().log("调用Facebook初始化接口");
        // The activity is only used as the context for SDK setup and app event activation.
        FacebookSdk.sdkInitialize(_activity);
        AppEventsLogger.activateApp(_activity);
        // onActivityResult forwards to this manager and onDestroy unregisters it; the login
        // callback below is attached to it.
        _m_callbackManager = CallbackManager.Factory.create();

        // One callback serves both _login and _autoLogin. It reports to _m_cLoginCallBack as it is
        // when the result arrives, so the caller of the most recent login hears the outcome.
        LoginManager.getInstance().registerCallback(_m_callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult result) {

                // 请求当前用户信息，获取uid
                GraphRequest request =  GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject json, GraphResponse response) {
                                try {

                                    // If the response has no "id", getString throws JSONException
                                    // and the login ends in _loginFail; otherwise the id is cached
                                    // so the next automatic login can skip Facebook.
                                    String UID =json.getString("id");

                                    //本地保存uid
                                    SDKLocalSaveMgrByFacebook.getInstance(_activity).setValue(FacebookLoginKey,UID);

                                    //设置已经登陆成功
                                    _loginSuccess(UID);

                                } catch (JSONException e) {
                                    e.printStackTrace();

                                    SDKLogMgrByFacebook.getInstance().logError("Facebook SDk 登录失败，异常：",e.toString());
                                    _loginFail();
                                }
                            }
                        });
                // The request runs asynchronously, so onSuccess returns before the uid is known
                // and the login callback fires later from onCompleted.
                request.executeAsync();
                return;
            }

            @Override
            public void onError(FacebookException error) {
                SDKLogMgrByFacebook.getInstance().log("facebook sdk 登录失败 error=" + error.toString());

                // Errors and cancellations both reach the caller as a plain onFail with no detail.
                _loginFail();
            }

            @Override
            public void onCancel() {
                SDKLogMgrByFacebook.getInstance().log("facebook sdk 取消登录");

                _loginFail();
            }
        });

        // Reported once the SDK is initialized and the login callback registered, so a caller
        // may log in from onSuc.
        _callback.onSuc();
    }

    /*
        登陆接口 _isAuto=true 则是自动登录，默认是普通登录
     */
    public void login(final Activity _activity, final boolean _isAuto, final _ISDKLoginByFacebookCallBack _callBack)
    {
        // Each of the three checks here is repeated in _autoLogin and _login, which are also
        // reached only through this method.
        if (_callBack == null)
        {
            SDKLogMgrByFacebook.getInstance().logError("调用Facebook登录接口失败 _callBack == null");
            return;
        }

        if (null == _activity)
        {
            SDKLogMgrByFacebook.getInstance().logError("调用Facebook登录接口失败 null == _activity return ");
            _callBack.onFail();
            return;
        }

        if (_m_bIsInit == false)
        {
            SDKLogMgrByFacebook.getInstance().logError("Facebook没有初始化");
            _callBack.onFail();
            return;
        }

        // true reuses a cached uid when one exists; false always drops the Facebook session and
        // shows the login screen.
        if (_isAuto == true)//自动登录
        {
            _autoLogin(_activity,_callBack);
        }
        else
        {
            _login(_activity,_callBack);
        }
    }

    /*
        注销账号
     */
    public void logout(final Activity _activity, final _ISDKLogoutByFacebookCallBack _callBack)
    {
        //判断 回调是否为空
        if (_callBack == null)
        {
            SDKLogMgrByFacebook.getInstance().logError("调用Facebook注销账号接口失败 CallBack == null");
            return;
        }

        if (null == _activity)
        {
            SDKLogMgrByFacebook.getInstance().logError("调用Facebook注销账号接口失败 null == _activity return ");
            _callBack.onFail();
            return;
        }

        if (_m_bIsInit == false)
        {
            SDKLogMgrByFacebook.getInstance().logError("Facebook没有初始化");
            _callBack.onFail();
            return;
        }

        // The work is posted to the UI thread, so onSuc arrives after logout has returned to its
        // caller.
        _activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SDKLogMgrByFacebook.getInstance().log("调用Facebook注销账号接口");

                //注销本地登陆状态
                SDKLocalSaveMgrByFacebook.getInstance(_activity).setValue(FacebookLoginKey,"");
                // The cached uid is set to an empty string, which _autoLogin's null-or-empty check
                // treats as no cache, so the next automatic login shows the Facebook screen.
                LoginManager.getInstance().logOut();
                _callBack.onSuc();
            }
        });
    }

    /*
        自动登录
     */
    private void _autoLogin(final Activity _activity, final _ISDKLoginByFacebookCallBack _callBack)
    {
        //判断 回调是否为空
        if (_callBack == null)
        {
            SDKLogMgrByFacebook.getInstance().logError("调用Facebook自动登录接口失败 _callBack == null");
            return;
        }

        if (null == _activity)
        {
            SDKLogMgrByFacebook.getInstance().logError("调用Facebook自动登录接口失败 null == _activity return ");

            _callBack.onFail();
            return;
        }

        if (_m_bIsInit == false)
        {
            SDKLogMgrByFacebook.getInstance().logError("Facebook没有初始化");
            _callBack.onFail();
            return;
        }

        SDKLogMgrByFacebook.getInstance().log("调用Facebook "+"自动登录接口");

        // Saved before branching so the cached path, which calls _loginSuccess directly, and the
        // SDK path, which goes through the callback registered in init, both report here. A later
        // login call replaces it.
        _m_cLoginCallBack = _callBack;

        String facebookUID = SDKLocalSaveMgrByFacebook.getInstance(_activity).getString(FacebookLoginKey);

        // Null and empty both mean no cached uid, covering a key never written and one cleared by
        // logout.
        if (facebookUID==null||facebookUID.isEmpty())//本地没有登录缓存
        {
            _activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    SDKLogMgrByFacebook.getInstance().log("判断本地没有登录缓存，打开Facebook登录界面登录");

                    // Ends any current Facebook session first, then requests the email,
                    // user_friends and public_profile read permissions; the result comes back
                    // through onActivityResult.
                    LoginManager.getInstance().logOut();
                    LoginManager.getInstance().logInWithReadPermissions(_activity, Arrays.asList("email", "user_friends", "public_profile"));
                }
            });
        }
        else
        {
            SDKLogMgrByFacebook.getInstance().log("Facebook "+"判断本地有登录缓存数据");

            // This path reports the cached uid at once on the calling thread, with no Facebook
            // call and no check against the current access token.
            _loginSuccess(facebookUID);
        }
    }

    /*
            登陆操作
         */
    private void _login(final Activity _activity, final _ISDKLoginByFacebookCallBack _callBack)
    {
        //判断 回调是否为空
        if (_callBack == null)
        {
            SDKLogMgrByFacebook.getInstance().logError("调用Facebook登录接口失败 _callBack == null");
            return;
        }

        if (null == _activity)
        {
            SDKLogMgrByFacebook.getInstance().logError("调用Facebook登录接口失败 null == _activity return ");
            _callBack.onFail();
            return;
        }

        if (_m_bIsInit == false)
        {
            SDKLogMgrByFacebook.getInstance().logError("Facebook没有初始化");
            _callBack.onFail();
            return;
        }

        SDKLogMgrByFacebook.getInstance().log("调用Facebook登录接口");

        _m_cLoginCallBack = _callBack;

        //执行UI线程
        _activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                LoginManager.getInstance().logOut();
                // Manual login asks for the publish_actions permission rather than the read
                // permissions used by the automatic path; the result still goes through
                // onActivityResult and the callback registered in init.
                LoginManager.getInstance().logInWithPublishPermissions(_activity, Arrays.asList("publish_actions"));
            }
        });
    }

    /*
        登陆成功设置回调
     */
    private void _loginSuccess(String _facebookUID)
    {
        //判断 回调是否为空
        if (_m_cLoginCallBack == null)
        {
            SDKLogMgrByFacebook.getInstance().logError("调用Facebook登录成功回调接口失败 CallBack == null");
            return;
        }

        // Guards the cached path of _autoLogin and the Graph callback alike; after init the flag
        // stays true, so this only fails if init later failed its null checks.
        if (_m_bIsInit == false)
        {
            SDKLogMgrByFacebook.getInstance().logError("调用Facebook登录成功回调接口失败，Facebook没有初始化");
            _m_cLoginCallBack.onFail();
            return;
        }

        SDKLogMgrByFacebook.getInstance().log( "facebook sdk 登录成功回调 _facebookUID=", _facebookUID);

        // The uid is wrapped as {"uid": value}, and the configured FacebookAppID string is passed
        // as the first argument of onSuc.
        JSONObject loginJson = new JSONObject();
        try
        {
            loginJson.put("uid", _facebookUID);

            //回调
            _m_cLoginCallBack.onSuc(SDKLoginConfigByFacebook.FacebookAppID,loginJson);

        }
        catch (JSONException e)
        {
            e.printStackTrace();

            // A JSON error turns the success into onFail, so the caller gets exactly one of onSuc
            // or onFail.
            _m_cLoginCallBack.onFail();
            SDKLogMgrByFacebook.getInstance().logError("调用Facebook登录成功回调接口失败，loginJson异常:", e.toString());
        }
    }

    /*
        登陆失败设置回调
     */
    private void _loginFail()
    {
        //判断 回调是否为空
        if (_m_cLoginCallBack == null)
        {
            // If no login call has stored a callback yet, the failure is only logged.
            SDKLogMgrByFacebook.getInstance().logError("调用Facebook登录失败接口失败 callback==null");
            return;
        }

        //回调
        _m_cLoginCallBack.onFail();
    }

}
