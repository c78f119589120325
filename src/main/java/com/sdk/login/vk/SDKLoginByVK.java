/*
 * Wraps the VK SDK for one login flow. applicationOnCreate initializes VKSdk, init marks this
 * wrapper ready, and login or logout then check that flag before acting. Manual login opens the VK
 * screen on the UI thread, and its result comes back through onActivityResult to _loginSuccess or
 * _loginFail. Auto login reports success at once when a cached UID and token are both present. The
 * callback from the last accepted login call is kept in a field and receives the later success or
 * failure.
 */
package com.sdk.login.vk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solsaVex.vk.SDKLocalSaveMgrByVK;
import com.log.vk.SDKLogMgrByVK;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

import org.json.JSONException;
import org.json.JSONObject;

//VK单例
public final class SDKLoginByVK {
    // VK登录key
    private static final String VKLoginKeyToken = "SDKLoginByVKToken";
    /**
     * Storage keys for the cached UID and access token; _loginSuccess writes both and _autoLogin
     * reads both through SDKLocalSaveMgrByVK.
     */
    private static final String VKLoginKeyUID = "SDKLoginByVKUID";

    /**
     * Created when the class loads, so getInstance finds it already set; the public constructor
     * still allows separate instances, each with its own flag and callback.
     */
    private static SDKLoginByVK _m_cInstance = new SDKLoginByVK(); // VK登入单例

    /**
     * Turned true only by init and never reset; until then login, logout, _login, _autoLogin,
     * _loginSuccess and onActivityResult all refuse to act.
     */
    private boolean _m_bIsInit = false; // 是否初始化标示，true：已初始化，false：未初始化
    /**
     * Replaced by each _login or _autoLogin call that passes its checks, so a second login started
     * before the first returns sends the result to the newer callback.
     */
    private _ISDKLoginByVKCallBack _m_cLoginCallBack; // VK登录回调接口

    // 构造
    public SDKLoginByVK() {
        _m_bIsInit = false;
    }

    // 取VK单例
    public static SDKLoginByVK getInstance() {
        if (null == _m_cInstance) {
            _m_cInstance = new SDKLoginByVK();
        }
        return _m_cInstance;
    }

    // 登录生命周期onCreate
    public void onCreate(Activity _activity, Bundle savedInstanceState) {
        // This hook and the other lifecycle hooks except onActivityResult only write a log line
        // and never touch VKSdk.
        SDKLogMgrByVK.getInstance().log("调用SDKLoginByVK ", "onCreate");
    }

    // 登录生命周期onStart
    public void onStart() {
        SDKLogMgrByVK.getInstance().log("调用SDKLoginByVK ", "onStart");
    }

    // 登录生命周期onRestart
    public void onRestart() {
        SDKLogMgrByVK.getInstance().log("调用SDKLoginByVK ", "onRestart");
    }

    // 登录生命周期onResume
    public void onResume() {
        SDKLogMgrByVK.getInstance().log("调用SDKLoginByVK ", "onResume");
    }

    // 登录生命周期onPause
    public void onPause() {
        SDKLogMgrByVK.getInstance().log("调用SDKLoginByVK ", "onPause");
    }

    // 登录生命周期onStop
    public void onStop() {
        SDKLogMgrByVK.getInstance().log("调用SDKLoginByVK ", "onStop");
    }

    // 登录生命周期onDestroy
    public void onDestroy() {
        SDKLogMgrByVK.getInstance().log("调用SDKLoginByVK ", "onDestroy");
    }

    // 登录生命周期onActivityResult
    public void onActivityResult(final Activity _activity, int requestCode, int resultCode, Intent data) {
        SDKLogMgrByVK.getInstance().log("调用SDKLoginByVK ", "onActivityResult");

        // Before init, activity results are ignored: VKSdk does not parse them and no login
        // callback fires.
        if (_m_bIsInit) {
            VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
                @Override
                public void onResult(VKAccessToken res) {
                    // 用户登录成功
                    SDKLogMgrByVK.getInstance().log("onActivityResult VK登录成功回调");
                    // The user ID and token go to _loginSuccess, which caches both for a later
                    // auto login.
                    String userID = res.userId;
                    String accessToken = res.accessToken;
                    _loginSuccess(_activity, userID, accessToken);
                }
                @Override
                public void onError(VKError error) {
                    // 用户登录失败
                    _loginFail();
                }
            });
        }
    }

    // 登录生命周期onRequestPermissionsResult
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SDKLogMgrByVK.getInstance().log("调用SDKLoginByVK ", "onRequestPermissionsResult");
    }

    // 登录生命周期onNewIntent
    public void onNewIntent(Intent intent) {
        SDKLogMgrByVK.getInstance().log("调用SDKLoginByVK ", "onNewIntent");
    }

    //VK生命周期application
    public void applicationOnCreate(Context _context) {
        // A null Context is logged and VKSdk stays uninitialized; init does not call VKSdk, so
        // this is the only place the SDK itself is set up.
        if (null == _context) {
            SDKLogMgrByVK.getInstance().logError("调用VK Application onCreate接口失败 null == _context");
            return;
        }
        VKSdk.initialize(_context);
    }

    /** VK初始化
     * @param _acActivity 登录界面activity
     * @param _isDebug 是否debug状态
     * @param _callback vk初始化回调
     */
    public void init(Activity _acActivity, boolean _isDebug, _ISDKLoginInitByVKCallBack _callback) {
        // Does no VK work and ignores the Activity: it passes the debug flag to the logger, sets
        // the ready flag and, if a callback is given, reports success at once.
        SDKLogMgrByVK.getInstance().setIsDebug(_isDebug);
        _m_bIsInit = true;
        if (null != _callback) {
            _callback.onSuc();
        }
    }

    /** VK登录
     * @param _activity 登录界面activity
     * @param _isAuto  是否自动登录
     * @param _callBack 登录回调
     */
    public void login(Activity _activity, boolean _isAuto, _ISDKLoginByVKCallBack _callBack) {
        // Checks run in order: a null callback is only logged, since there is nothing to notify,
        // while a null Activity or missing init is reported through onFail on the calling thread.
        if (null == _callBack) {
            SDKLogMgrByVK.getInstance().logError("调用VK登录接口失败 callback==null");
        } else if (null == _activity) {
            SDKLogMgrByVK.getInstance().logError("调用VK登录接口失败 _activity==null");
            _callBack.onFail();
        } else if (!_m_bIsInit) {
            SDKLogMgrByVK.getInstance().logError("VK没有初始化");
            _callBack.onFail();
        } else{
            // _autoLogin tries cached credentials first, while _login always opens the VK screen;
            // both repeat these checks because they are public too.
            if(_isAuto){
                _autoLogin(_activity, _callBack);
            }else {
                _login(_activity, _callBack);
            }
        }
    }

    /** VK注销
     * @param _activity 登录界面activity
     * @param _callBack 注销回调
     */
    public void logout(Activity _activity, final _ISDKLogoutByVKCallBack _callBack) {
        if (null == _callBack) {
            SDKLogMgrByVK.getInstance().logError("调用VK注销接口失败 callback== null");
        } else if (null == _activity) {
            SDKLogMgrByVK.getInstance().logError("调用VK注销接口失败 _activity==null");
            _callBack.onFail();
        } else if (!_m_bIsInit) {
            SDKLogMgrByVK.getInstance().logError("VK没有初始化");
            _callBack.onFail();
        } else {
            SDKLogMgrByVK.getInstance().log("调用VK注销账号接口");
            // Logout and onSuc run later on the UI thread, whereas the failure paths above call
            // onFail straight away on the caller's thread.
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VKSdk.logout();
                    _callBack.onSuc();
                }
            });
        }
    }

    // 调用VK登录接口
    public void _login(final Activity _activity, _ISDKLoginByVKCallBack _callBack) {
        if (null == _callBack) {
            SDKLogMgrByVK.getInstance().logError("调用VK登录接口失败 callback==null");
        } else if (null == _activity) {
            SDKLogMgrByVK.getInstance().logError("调用VK登录接口失败 _activity==null");
            _callBack.onFail();
        } else if (!_m_bIsInit) {
            SDKLogMgrByVK.getInstance().logError("VK没有初始化");
            _callBack.onFail();
        } else {
            SDKLogMgrByVK.getInstance().log("调用VK登录接口");
            // Stored before the screen opens so the result arriving later through onActivityResult
            // can reach it.
            _m_cLoginCallBack = _callBack;
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Requests five scopes; the outcome returns to the host Activity, which has to
                    // pass it to onActivityResult here.
                    VKSdk.login(_activity, "friends", "wall", "photos", "messages", "docs");
                }
            });
        }
    }

    // 调用vk 自动登录接口
    public void _autoLogin(final Activity _activity, _ISDKLoginByVKCallBack _callBack) {
        if (null == _callBack) {
            SDKLogMgrByVK.getInstance().logError("调用VK自动登录接口失败 callback == null");
        } else if (null == _activity) {
            SDKLogMgrByVK.getInstance().logError("调用VK自动登录接口失败 _activity==null");
            _callBack.onFail();
        } else if (!_m_bIsInit) {
            SDKLogMgrByVK.getInstance().logError("VK没有初始化");
            _callBack.onFail();
        } else {
            SDKLogMgrByVK.getInstance().log("调用VK自动登录接口");
            _m_cLoginCallBack = _callBack;
            String uid = SDKLocalSaveMgrByVK.getInstance(_activity).getString(VKLoginKeyUID);
            String token = SDKLocalSaveMgrByVK.getInstance(_activity).getString(VKLoginKeyToken);
            // The cache is used only when both values are non-null and non-empty; for example a
            // stored UID with an empty token falls through to the login screen.
            if (null != uid && !uid.isEmpty() && null != token && !token.isEmpty()) {
                // The cached pair is reported as a fresh login without asking VKSdk whether the
                // token is still valid.
                SDKLogMgrByVK.getInstance().log("判断本地有登录缓存数据");
                // 用户登录成功
                _loginSuccess(_activity, uid, token);
            } else {
                _activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SDKLogMgrByVK.getInstance().log("判断本地没有登录缓存，打开登录界面登录");
                        VKSdk.login(_activity, "friends", "wall", "photos", "messages", "docs");
                    }
                });
            }
        }
    }

    // 登录成功
    private void _loginSuccess(Activity _activity, String _uid, String _accessToken) {
        // A null callback is only logged; a null Activity or missing init gets onFail, and nothing
        // is stored.
        if (null == _m_cLoginCallBack) {
            SDKLogMgrByVK.getInstance().logError("调用VK登录成功回调接口失败 _m_cLoginCallBack == null");
        } else if (null == _activity) {
            SDKLogMgrByVK.getInstance().logError("调用VK登录成功接口失败 _activity==null");
            _m_cLoginCallBack.onFail();
        } else if (!_m_bIsInit) {
            SDKLogMgrByVK.getInstance().logError("VK没有初始化");
            _m_cLoginCallBack.onFail();
        } else {
            SDKLogMgrByVK.getInstance().log("VK SDK登录成功 uid=", _uid);

            // Saving both values is what lets the next auto login skip the VK screen; on the
            // cached path it rewrites the same values.
            SDKLocalSaveMgrByVK.getInstance(_activity).setValue(VKLoginKeyUID, _uid);
            SDKLocalSaveMgrByVK.getInstance(_activity).setValue(VKLoginKeyToken, _accessToken);
            // Only the UID goes into the JSON; the token stays in local storage, and the
            // configured app ID is passed alongside.
            JSONObject loginData = new JSONObject();
            try {
                loginData.put("UID", _uid);
                _m_cLoginCallBack.onSuc(SDKLoginConfigByVK.VKAppID, loginData);
            } catch (JSONException e) {
                SDKLogMgrByVK.getInstance().logError("调用VK登录成功接口失败 异常：", e.toString());
                e.printStackTrace();
            }
        }
    }

    // 登录失败
    private void _loginFail() {
        // With no stored callback the failure is only logged.
        if (null == _m_cLoginCallBack) {
            SDKLogMgrByVK.getInstance().logError("调用VK登录失败回调接口失败 callback == null");
        } else {
            _m_cLoginCallBack.onFail();
        }
    }
}
