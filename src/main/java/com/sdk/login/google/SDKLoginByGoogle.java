/*
 * Wraps Google Sign-In through a GoogleApiClient as a singleton that a host Activity drives by
 * forwarding its lifecycle calls and activity results. onCreate builds the client, onStart
 * connects it and onStop disconnects it; the first connection outcome settles the init state and
 * answers any init callback waiting for it. login checks that a connection has succeeded,
 * remembers the caller's callback and launches the sign-in intent on the UI thread. The result
 * comes back through onActivityResult, which stores the Google ID and ID token locally and hands
 * them to that callback as JSON, while logout signs the account out of the connected client.
 */
package com.sdk.login.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.solsaVex.google.SDKLocalSaveMgrByGoogle;
import com.log.google.SDKLogMgrByGoogle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is created eagerly and handed out by getInstance. The login callback field holds
 * the callback of the latest login or auto-login and is never cleared, so a sign-in result goes to
 * whoever asked last.
 */
public final class SDKLoginByGoogle {
    //管理单例
    private static SDKLoginByGoogle _m_cInstance = new SDKLoginByGoogle();

    //回调
    private _ISDKLoginByGoogleCallBack _m_cLoginCallBack; //登录回调

    //Login
    private boolean _m_bIsInit = false; //SDK是否初始化完毕
    /**
     * _m_bIsInit above turns true on the first successful connection and is never set back to
     * false here, not even by onStop or a failed reconnect. This state, by contrast, moves from 0
     * to 1 or 2 on the first result and is overwritten by every later one.
     */
    private byte _m_bInitState = 0; //初始化状态 0未执行 1成功 2失败
    /**
     * Set only while the state is 0. The first connection result calls it and drops it, so a
     * reconnect after onStop does not answer init again.
     */
    private _ISDKLoginInitByGoogleCallBack _m_dLoginInitCallBack = null; //sdk初始化回调

    /**
     * Built in onCreate and null until then; onStart and onStop skip their client calls while it
     * is null.
     */
    private GoogleApiClient _mGoogleApiClient;
    /**
     * Keys under which _loginSuccess saves the Google account ID and the ID token in the local
     * store; nothing in this class reads them back.
     */
    private final static String GoogleLoginKeyUID = "SDKLoginByGoogleUID";
    private final static String GoogleLoginKeyToken = "SDKLoginByGoogleToken";
    //Google登录的识别码
    private final static int GoogleLognCode = 1009;

    /**
     * Repeats the field initializers; because the constructor is public, a separately built object
     * would carry its own client and state apart from the singleton.
     */
    public SDKLoginByGoogle() {
        _m_bInitState = 0;
        _m_bIsInit = false;
        _m_dLoginInitCallBack = null;
    }

    //获取单例
    public static SDKLoginByGoogle getInstance() {
        if (_m_cInstance == null) {
            _m_cInstance = new SDKLoginByGoogle();
        }

        return _m_cInstance;
    }

    //对应Activity onCreate
    public void onCreate(final Activity _activity, Bundle savedInstanceState) {
        SDKLogMgrByGoogle.getInstance().log("调用SDKLoginByGoogle ", "onCreate 初始化Google SDK");
        // Without an Activity no client is built, so a later onStart only logs and init stays
        // pending at state 0.
        if (null == _activity) {
            SDKLogMgrByGoogle.getInstance().logError("调用Google onCreate接口失败，null == _activity ");
            return;
        }

        // Asks for the basic profile, the email and an ID token issued for the configured client
        // ID; that token is what _loginSuccess passes on.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(SDKLoginConfigByGoogle.GoogleAppID).requestEmail().build();
        _mGoogleApiClient = new GoogleApiClient.Builder(_activity, new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnectionSuspended(int cause) {
                // A suspension only logs; both init flags keep their values until the next
                // connected or failed result.
                SDKLogMgrByGoogle.getInstance().log("Google登录，初始化 连接暂停");
            }

            @Override
            public void onConnected(Bundle connectionHint) {
                SDKLogMgrByGoogle.getInstance().log("Google登录，初始化 连接成功");
                // Set before the init callback runs, so code inside onSuc can already call login
                // or logout.
                _m_bIsInit = true;
                _m_bInitState = 1;

                if (_m_dLoginInitCallBack != null) {
                    _m_dLoginInitCallBack.onSuc();
                    _m_dLoginInitCallBack = null;
                }
            }
        }, new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult result) {
                SDKLogMgrByGoogle.getInstance().log("Google登录，初始化 连接失败");
                // _m_bIsInit is left as it was, so after an earlier success a failed reconnect
                // still lets login pass its init check, while init called afterwards reports
                // onFail.
                _m_bInitState = 2;

                if (_m_dLoginInitCallBack != null) {
                    _m_dLoginInitCallBack.onFail();
                    _m_dLoginInitCallBack = null;
                }
            }
        }).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
    }//for onCreate

    //对应Activity onStart
    public void onStart() {
        SDKLogMgrByGoogle.getInstance().log("调用SDKLoginByGoogle ", "onStart");
        if (null != _mGoogleApiClient) {
            // Connecting is asynchronous; its outcome arrives in the handlers set up in onCreate,
            // and calling this again after onStop reruns them.
            _mGoogleApiClient.connect();
        } else {
            SDKLogMgrByGoogle.getInstance().log("Google登录 没有调用 _mGoogleApiClient.connect 有问题");
        }
    }//for onStart

    //对应Activity onRestart
    public void onRestart() {
        // This hook and the others that only log change no state; among the lifecycle forwards
        // only onCreate, onStart and onStop touch the client.
        SDKLogMgrByGoogle.getInstance().log("调用SDKLoginByGoogle ", "onRestart");
    }//for onRestart

    //对应Activity onResume
    public void onResume() {
        SDKLogMgrByGoogle.getInstance().log("调用SDKLoginByGoogle ", "onResume");
    }//for onResume

    //对应Activity onPause
    public void onPause() {
        SDKLogMgrByGoogle.getInstance().log("调用SDKLoginByGoogle ", "onPause");
    }//for onPause

    //对应Activity onStop
    public void onStop() {
        SDKLogMgrByGoogle.getInstance().log("调用SDKLoginByGoogle ", "onStop");
        if (null != _mGoogleApiClient) {
            // Disconnecting leaves _m_bIsInit and the init state untouched, so a login between
            // onStop and the next onStart passes the init check while the client is down.
            _mGoogleApiClient.disconnect();
        }
    }//for onStop

    //对应Activity onDestroy
    public void onDestroy() {
        SDKLogMgrByGoogle.getInstance().log("调用SDKLoginByGoogle ", "onDestroy");
    }//for onDestroy

    //对应onActivityResult
    public void onActivityResult(Activity _activity, int requestCode, int resultCode, Intent data) {
        SDKLogMgrByGoogle.getInstance().log("调用SDKLoginByGoogle ", "onActivityResult");
        // Before any successful connection every result is dropped, including a sign-in result,
        // and no login callback fires.
        if (!_m_bIsInit) {
            return;
        } else if(requestCode == GoogleLognCode){//google sdk
            // Results with other request codes fall through untouched, so the host can forward all
            // of them here; a successful result carries the chosen account.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if(null != result && result.isSuccess()){
                GoogleSignInAccount acct = result.getSignInAccount();
                String GoogleID = acct.getId();
                String IdToken = acct.getIdToken();
                _loginSuccess(_activity, GoogleID, IdToken);
            }else{
                // A null result or a non-success status both end in _loginFail.
                SDKLogMgrByGoogle.getInstance().log("Google登录onActivityResult 登录失败：", String.valueOf(null != result ? result.getStatus() : null));
                _loginFail();
            }
        }
    }//for onActivityResult

    //对应onRequestPermissionsResult
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SDKLogMgrByGoogle.getInstance().log("调用SDKLoginByGoogle ", "onRequestPermissionsResult");
    }//for onRequestPermissionsResult

    //对应onNewIntent
    public void onNewIntent(Intent intent) {
        SDKLogMgrByGoogle.getInstance().log("调用SDKLoginByGoogle ", "onNewIntent");
    }//for onNewIntent

    //初始化
    public void init(Activity _activity, boolean _isDebug, _ISDKLoginInitByGoogleCallBack _callback) {
        // The debug flag is applied even when the callback is missing.
        SDKLogMgrByGoogle.getInstance().setIsDebug(_isDebug);
        if (null == _callback) {
            SDKLogMgrByGoogle.getInstance().logError("调用Google初始化接口失败 null == _callback return");
            return;
        } else if(0 == _m_bInitState) {
            // While no connection result has arrived, the callback waits here for the connection
            // handlers; a second init in this state replaces the first, which then never hears
            // back. Afterwards, init answers synchronously from the stored state, e.g. state 1
            // calls onSuc inside init.
            _m_dLoginInitCallBack = _callback;
        } else if(1 == _m_bInitState) {
            _callback.onSuc();
        } else {
            _callback.onFail();
        }
    }//for init

    //登录
    public void login(final Activity _activity, boolean _isAuto, final _ISDKLoginByGoogleCallBack _callBack) {
        // A missing callback is only logged since there is nothing to report to; the other
        // failures call onFail synchronously. The same checks are repeated in _login and
        // _autoLogin.
        if(null == _callBack){
            SDKLogMgrByGoogle.getInstance().logError("调用Google登录接口失败  CallBack == null");
            return;
        } else if (null == _activity) {
            SDKLogMgrByGoogle.getInstance().logError("调用Google登录接口失败 null == _activity return");
            _callBack.onFail();
            return;
        } else if(false == _m_bIsInit) {
            SDKLogMgrByGoogle.getInstance().logError("Google没有初始化");
            _callBack.onFail();
            return;
        } else if(_isAuto) {
            // The auto flag only picks whether the client's signed-in account is signed out before
            // the chooser starts.
            _autoLogin(_activity, _callBack);
        } else {
            _login(_activity, _callBack);
        }
    }//for login

    //注销账号
    public void logout(final Activity _activity, final _ISDKLogoutByGoogleCallBack _callBack){
        if (null == _callBack) {
            SDKLogMgrByGoogle.getInstance().logError("调用Google注销账号接口失败 callback == null");
            return;
        } else if (null == _activity) {
            SDKLogMgrByGoogle.getInstance().logError("调用Google注销接口失败 null == _activity return");
            _callBack.onFail();
            return;
        } else if(!_m_bIsInit) {
            SDKLogMgrByGoogle.getInstance().logError("Google没有初始化");
            _callBack.onFail();
            return;
        }

        SDKLogMgrByGoogle.getInstance().log("调用Google注销账号接口");
        // runOnUiThread runs the action at once when already on the UI thread and posts it
        // otherwise, so the callback may arrive before or after logout returns.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the client is not connected, onFail is called. onSuc follows any returned
                // status.
                if (_mGoogleApiClient.isConnected()) {
                    Auth.GoogleSignInApi.signOut(_mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            _callBack.onSuc();
                        }
                    });
                } else {
                    _callBack.onFail();
                }
            }
        });
    }//for logout

    private void _login(final Activity _activity, final _ISDKLoginByGoogleCallBack _callBack) {
        if(null == _callBack){
            SDKLogMgrByGoogle.getInstance().logError("调用Google登录接口失败  CallBack == null");
            return;
        } else if (null == _activity) {
            SDKLogMgrByGoogle.getInstance().logError("调用Google登录接口失败 null == _activity return");
            _callBack.onFail();
            return;
        } else if(false == _m_bIsInit) {
            SDKLogMgrByGoogle.getInstance().logError("Google没有初始化");
            _callBack.onFail();
            return;
        }

        SDKLogMgrByGoogle.getInstance().log("调用Google登录接口");
        // Stored before the intent starts because onActivityResult has no callback parameter and
        // reaches the caller only through this field, via _loginSuccess or _loginFail.
        _m_cLoginCallBack = _callBack;

        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_mGoogleApiClient.isConnected()) {
                    // Clears the client's signed-in account; the result is ignored and the intent
                    // below starts without waiting for it, and it starts too when the client is
                    // not connected.
                    Auth.GoogleSignInApi.signOut(_mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                        }
                    });
                }

                // onActivityResult routes the result back by matching GoogleLognCode; _autoLogin
                // launches with the same code.
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(_mGoogleApiClient);
                _activity.startActivityForResult(signInIntent, GoogleLognCode);
            }
        });
    }//for _login

    //自动登录
    private void _autoLogin(final Activity _activity, final _ISDKLoginByGoogleCallBack _callBack) {
        if(null == _callBack){
            SDKLogMgrByGoogle.getInstance().logError("调用Google自动登录接口失败 callback == null");
            return;
        }else if (null == _activity) {
            SDKLogMgrByGoogle.getInstance().logError("调用Google自动登录接口失败 null == _activity return");
            _callBack.onFail();
            return;
        } else if(false == _m_bIsInit) {
            SDKLogMgrByGoogle.getInstance().logError("Google没有初始化");
            _callBack.onFail();
            return;
        }
        SDKLogMgrByGoogle.getInstance().log("调用Google自动登录接口");
        // Unlike _login there is no sign-out step, so an account already signed in on the client
        // stays in place when the intent starts.
        _m_cLoginCallBack = _callBack;
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run(){
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(_mGoogleApiClient);
                _activity.startActivityForResult(signInIntent, GoogleLognCode);
            }// for run
        });// for runOnUiThread
    }//for autoLogin

    private void _loginSuccess(final Activity _activity, String _uid, String _idToken){
        // A null callback means no login was started through this instance, so the success is only
        // logged.
        if(null == _m_cLoginCallBack){
            SDKLogMgrByGoogle.getInstance().logError("调用Google登录成功接口失败");
            return;
        } else if (null == _activity) {
            SDKLogMgrByGoogle.getInstance().logError("调用Google登录成功接口失败 null == _activity return");
            _m_cLoginCallBack.onFail();
            return;
        }else if(false == _m_bIsInit) {
            SDKLogMgrByGoogle.getInstance().logError("Google没有初始化");
            _m_cLoginCallBack.onFail();
            return;
        }
        SDKLogMgrByGoogle.getInstance().log("Google SDK登录成功 uid=",_uid);
        // The ID and token are written before the JSON is built, so they stay saved even if
        // building the JSON fails below and onFail is called.
        SDKLocalSaveMgrByGoogle.getInstance(_activity).setValue(GoogleLoginKeyUID, _uid);
        SDKLocalSaveMgrByGoogle.getInstance(_activity).setValue(GoogleLoginKeyToken, _idToken);
        JSONObject loginJson = new JSONObject();
        try {
            // Callers receive the configured client ID plus an object holding the keys id and
            // token, for example the account ID under id and the ID token under token.
            loginJson.put("id", _uid);
            loginJson.put("token", _idToken);
            _m_cLoginCallBack.onSuc(SDKLoginConfigByGoogle.GoogleAppID, loginJson);
        } catch (JSONException e) {
            e.printStackTrace();
            SDKLogMgrByGoogle.getInstance().logError("调用Google登录成功接口失败 异常：", e.toString());
            _m_cLoginCallBack.onFail();
        }
    }//for _loginSuccess

    private void _loginFail() {
        // Reached for a null or unsuccessful sign-in result; without a stored callback it only
        // logs.
        if(null == _m_cLoginCallBack){
            SDKLogMgrByGoogle.getInstance().logError("调用Google登录失败回调 失败 callback == null");
            return;
        } else {
            _m_cLoginCallBack.onFail();
        }
    }//for _loginFail
};
