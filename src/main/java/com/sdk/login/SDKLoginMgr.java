/*
 * Coordinates account login for guest, VK, Facebook and Google through one shared instance. It
 * forwards Android lifecycle and result events to each enabled provider SDK, and it initialises
 * those SDKs once, with step counters deciding success or failure. Each login, bind, forced-bind
 * or guest-reset call stores its request in fields, then `_reqSDKLogin` picks a provider. The
 * provider's credentials go to `PHPLoginVerifyMgr` for server verification, whose outcome reaches
 * the caller's `_ISDKLoginCallBack`. Provider callbacks read the request fields when they fire,
 * not when the request was made, and progress events are sent through
 * `SDKToUnity_006_001_ReqADTalvilinPHP`.
 */
package com.sdk.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ck.lib.ckenum.PHPEnumLoginOperationType;
import com.ck.lib.php.access.CKPHPLoginPostData;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.stepcounter.CKStepCounterMgr;
import com.ck.lib.tool.stepcounter._ICKStepDoneCallBack;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.protocol.sdktounity.mainid_006.SDKToUnity_006_001_ReqADTalvilinPHP;
import com.obronix.loginverify.PHPLoginVerifyMgr;
import com.obronix.loginverify.PHPLoginVerifyType;
import com.obronix.loginverify._IPHPLoginVerifyCallBack;
import com.sdk.ad.EWCGTalvilinPHPEventIndex;
import com.sdk.login.facebook.SDKLoginByFacebook;
import com.sdk.login.facebook._ISDKLoginByFacebookCallBack;
import com.sdk.login.facebook._ISDKLoginInitByFacebookCallBack;
import com.sdk.login.google.SDKLoginByGoogle;
import com.sdk.login.google._ISDKLoginByGoogleCallBack;
import com.sdk.login.google._ISDKLoginInitByGoogleCallBack;
import com.sdk.login.vk.SDKLoginByVK;
import com.sdk.login.vk._ISDKLoginByVKCallBack;
import com.sdk.login.vk._ISDKLoginInitByVKCallBack;
import com.sdk.loginenum.SDKEnumLoginType;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKLoginMgr {
    /**
     * True until `init` first runs. After that, every `init` call reports success at once without
     * touching the provider SDKs again.
     */
    private boolean _m_isFristInit = true;
    /**
     * The request fields up to `_m_phpLoginVerifyType` are overwritten by each login, bind,
     * forced-bind or guest-reset call. They are read later by provider callbacks and by
     * verification, so a newer request replaces the callback and type an older pending one reports
     * through.
     */
    private _ISDKLoginCallBack _m_loginCallBack;
    private SDKEnumLoginType _m_loginType;
    private PHPEnumLoginOperationType _m_phpOperationType;
    private CKPHPLoginPostData _m_loginPostData;
    private boolean _m_isAutoLogin;
    private PHPLoginVerifyType _m_phpLoginVerifyType;
    /**
     * Created in `init`. The success counter counts successful provider initialisations, and the
     * failure counter fires on the first failure.
     */
    private CKStepCounterMgr _m_dInitSucStepCounter = null;
    private CKStepCounterMgr _m_dInitFailStepCounter = null;

    /**
     * The provider switches up to `_m_bOpenGoogleLogin` start true and are never changed in this
     * class. Each one gates lifecycle forwarding, the `init` step count and login routing for its
     * provider.
     */
    private boolean _m_bOpenGuestLogin = true;
    private boolean _m_bOpenFacebookLogin = true;
    private boolean _m_bOpenVKLogin = true;
    private boolean _m_bOpenGoogleLogin = true;

    private static SDKLoginMgr _m_instance = new SDKLoginMgr();

    /**
     * The constructor is public, so an instance built directly has its own init flag and request
     * state, separate from the shared one returned here.
     */
    public static SDKLoginMgr getInstance(){
        if(_m_instance == null){
            _m_instance = new SDKLoginMgr();
        }
        return _m_instance;
    }

    public boolean isOpenGuestLogin(){
        return _m_bOpenGuestLogin;
    }
    public boolean isOpenFacebookLogin(){
        return _m_bOpenFacebookLogin;
    }
    public boolean isOpenVKLogin(){
        return _m_bOpenVKLogin;
    }
    public boolean isOpenGoogleLogin(){
        return _m_bOpenGoogleLogin;
    }

    /**
     * Maps a login type to its source tag, for example Facebook to "android-facebook". Any type
     * without a case gets the empty string.
     */
    public String getSDKAdfrom(SDKEnumLoginType _loginType){
        String _tempAdfrom = "";
        switch (_loginType){
            case Guest:
                _tempAdfrom = "android-guest";
                break;
            case VK:
                _tempAdfrom = "android-vk";
                break;
            case Facebook:
                _tempAdfrom = "android-facebook";
                break;
            case Google:
                _tempAdfrom = "android-google";
                break;
            case WeChat:
                _tempAdfrom = "android-wechat";
                break;
            case QQ:
                _tempAdfrom = "android-qq";
                break;
            default:
                break;
        }
        return _tempAdfrom;
    }
    /**
     * Fixed to false. No input changes the result.
     */
    public boolean isShowGameLoginBtn(){
        return false;
    }

    public SDKLoginMgr(){
        _m_isFristInit = true;
    }

    /**
     * Only VK receives an application-level hook. Facebook and Google start at the activity
     * `onCreate`.
     */
    public void applicationOnCreate(Application _application){
        CKLogMgr.getInstance().log("调用SDKLoginMgr ", "ApplicationOnCreate");
        if(_m_bOpenVKLogin){
            SDKLoginByVK.getInstance().applicationOnCreate(_application);
        }
    }

    /**
     * Each lifecycle method below forwards to the enabled providers in the order Facebook, VK,
     * Google, after logging the call.
     */
    public void onCreate(Activity _activity, Bundle savedInstanceState) {
        CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onCreate");
        if(_m_bOpenFacebookLogin){
            SDKLoginByFacebook.getInstance().onCreate(_activity, savedInstanceState);
        }
        if(_m_bOpenVKLogin){
            SDKLoginByVK.getInstance().onCreate(_activity, savedInstanceState);
        }
        if(_m_bOpenGoogleLogin){
            SDKLoginByGoogle.getInstance().onCreate(_activity, savedInstanceState);
        }
    }
    public void onStart(){
        CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onStart");
        if(_m_bOpenFacebookLogin){
            SDKLoginByFacebook.getInstance().onStart();
        }
        if(_m_bOpenVKLogin){
            SDKLoginByVK.getInstance().onStart();
        }
        if(_m_bOpenGoogleLogin){
            SDKLoginByGoogle.getInstance().onStart();
        }
    }
    public void onRestart() {
        CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onRestart");
        if(_m_bOpenFacebookLogin){
            SDKLoginByFacebook.getInstance().onRestart();
        }
        if(_m_bOpenVKLogin){
            SDKLoginByVK.getInstance().onRestart();
        }
        if(_m_bOpenGoogleLogin){
            SDKLoginByGoogle.getInstance().onRestart();
        }
    }
    public void onResume(){
        CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onResume");
        if(_m_bOpenFacebookLogin){
            SDKLoginByFacebook.getInstance().onResume();
        }
        if(_m_bOpenVKLogin){
            SDKLoginByVK.getInstance().onResume();
        }
        if(_m_bOpenGoogleLogin){
            SDKLoginByGoogle.getInstance().onResume();
        }
    }
    public void onPause(){
        CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onPause");
        if(_m_bOpenFacebookLogin){
            SDKLoginByFacebook.getInstance().onPause();
        }
        if(_m_bOpenVKLogin){
            SDKLoginByVK.getInstance().onPause();
        }
        if(_m_bOpenGoogleLogin){
            SDKLoginByGoogle.getInstance().onPause();
        }
    }
    public void onStop(){
        CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onStop");
        if(_m_bOpenFacebookLogin){
            SDKLoginByFacebook.getInstance().onStop();
        }
        if(_m_bOpenVKLogin){
            SDKLoginByVK.getInstance().onStop();
        }
        if(_m_bOpenGoogleLogin){
            SDKLoginByGoogle.getInstance().onStop();
        }
    }
    public void onDestroy(){
        CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onDestroy");
        if(_m_bOpenFacebookLogin){
            SDKLoginByFacebook.getInstance().onDestroy();
        }
        if(_m_bOpenVKLogin){
            SDKLoginByVK.getInstance().onDestroy();
        }
        if(_m_bOpenGoogleLogin){
            SDKLoginByGoogle.getInstance().onDestroy();
        }
    }
    /**
     * VK and Google receive TalvilinActivity.getInstance() rather than an activity passed in
     * here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onActivityResult");
        if(_m_bOpenFacebookLogin){
            SDKLoginByFacebook.getInstance().onActivityResult(requestCode, resultCode, data);
        }
        if(_m_bOpenVKLogin){
            SDKLoginByVK.getInstance().onActivityResult(TalvilinActivity.getInstance(), requestCode, resultCode, data);
        }
        if(_m_bOpenGoogleLogin){
            SDKLoginByGoogle.getInstance().onActivityResult(TalvilinActivity.getInstance(), requestCode, resultCode, data);
        }
    }
    /**
     * Permission results are forwarded unchanged to each enabled provider. Which request codes a
     * provider acts on is decided inside that provider.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onRequestPermissionsResult");
        if(_m_bOpenFacebookLogin){
            SDKLoginByFacebook.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
        if(_m_bOpenVKLogin){
            SDKLoginByVK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
        if(_m_bOpenGoogleLogin){
            SDKLoginByGoogle.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }
    public void onNewIntent(Intent intent){
        CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onNewIntent");
        if(_m_bOpenFacebookLogin){
            SDKLoginByFacebook.getInstance().onNewIntent(intent);
        }
        if(_m_bOpenVKLogin){
            SDKLoginByVK.getInstance().onNewIntent(intent);
        }
        if(_m_bOpenGoogleLogin){
            SDKLoginByGoogle.getInstance().onNewIntent(intent);
        }
    }
    /**
     * A null callback makes this return without initialising anything and without clearing the
     * first-init flag, so a later call with a callback still performs the real initialisation.
     */
    public void init(Activity _activity, final _ISDKLoginInitCallBack _callback){
        if (_callback == null){
            CKLogMgr.getInstance().log("调用SDKLoginMgr init失败，_callback == null");
            return;
        }
        // A repeat call reports success even if the first initialisation failed or has not
        // finished yet.
        if (_m_isFristInit == false){
            _callback.onSuc();
            return;
        }
        // Cleared before the providers start, so an `init` call made while they are still
        // initialising also gets an immediate `onSuc`.
        _m_isFristInit = false;
        // Counts the enabled providers as the success target. With all three switches true the
        // target is 3, so two successes and one failure fire only `onFail`.
        int _tempDoneNum = 0;
        if (_m_bOpenFacebookLogin){
            _tempDoneNum ++;
        }
        if (_m_bOpenVKLogin){
            _tempDoneNum ++;
        }
        if (_m_bOpenGoogleLogin){
            _tempDoneNum ++;
        }
        // success once every enabled SDK has initialised, failure on the first SDK that fails
        _m_dInitSucStepCounter = new CKStepCounterMgr(_tempDoneNum, new _ICKStepDoneCallBack() {
            @Override
            public void onDone() {
                _callback.onSuc();
            }
        });
        _m_dInitFailStepCounter = new CKStepCounterMgr(1, new _ICKStepDoneCallBack() {
            @Override
            public void onDone() {
                _callback.onFail();
            }
        });
        if(_m_bOpenFacebookLogin){
            // The log manager's debug flag is passed as each provider's debug setting.
            SDKLoginByFacebook.getInstance().init(_activity, CKLogMgr.getInstance().getIsDebug(), new _ISDKLoginInitByFacebookCallBack() {
                @Override
                public void onSuc() {
                    _m_dInitSucStepCounter.addDoneStepCount();
                }
                @Override
                public void onFail() {
                    // The failure is reported as an analytics event before the failure counter is
                    // advanced.
                    SDKToUnity_006_001_ReqADTalvilinPHP.getInstance()
                            .send(EWCGTalvilinPHPEventIndex.INIT_SDK_FAIL, "facebook init fail");
                    _m_dInitFailStepCounter.addDoneStepCount();
                }
            });
        }
        if(_m_bOpenVKLogin){
            SDKLoginByVK.getInstance().init(_activity, CKLogMgr.getInstance().getIsDebug(), new _ISDKLoginInitByVKCallBack() {
                @Override
                public void onSuc() {
                    _m_dInitSucStepCounter.addDoneStepCount();
                }
                @Override
                public void onFail() {
                    SDKToUnity_006_001_ReqADTalvilinPHP.getInstance()
                            .send(EWCGTalvilinPHPEventIndex.INIT_SDK_FAIL, "vk init fail");
                    _m_dInitFailStepCounter.addDoneStepCount();
                }
            });
        }
        if(_m_bOpenGoogleLogin){
            SDKLoginByGoogle.getInstance().init(_activity, CKLogMgr.getInstance().getIsDebug(), new _ISDKLoginInitByGoogleCallBack() {
                @Override
                public void onSuc() {
                    _m_dInitSucStepCounter.addDoneStepCount();
                }
                @Override
                public void onFail() {
                    SDKToUnity_006_001_ReqADTalvilinPHP.getInstance()
                            .send(EWCGTalvilinPHPEventIndex.INIT_SDK_FAIL, "google init fail");
                    _m_dInitFailStepCounter.addDoneStepCount();
                }
            });
        }
    }
    /**
     * Identical to `login` except the auto-login flag is true. That flag reaches only the VK,
     * Facebook and Google login calls, and the guest path ignores it.
     */
    public void autoLogin(Activity _activity, SDKEnumLoginType _loginType, CKPHPLoginPostData _loginPostData, _ISDKLoginCallBack _callBack){
        _m_loginType = _loginType;
        _m_loginPostData = _loginPostData;
        _m_loginCallBack = _callBack;
        _m_phpOperationType = PHPEnumLoginOperationType.Login;
        _m_isAutoLogin = true;
        _reqSDKLogin(_activity);
    }
    public void login(Activity _activity, SDKEnumLoginType _loginType, CKPHPLoginPostData _loginPostData, _ISDKLoginCallBack _callBack) {
        _m_loginType = _loginType;
        _m_loginPostData = _loginPostData;
        _m_loginCallBack = _callBack;
        _m_phpOperationType = PHPEnumLoginOperationType.Login;
        _m_isAutoLogin = false;
        _reqSDKLogin(_activity);
    }
    /**
     * A bind request with the Guest type matches no branch in `_reqSDKLogin`, because the guest
     * branch requires Login or resetGuestLogin, so it ends in `onFail(false)`.
     */
    public void bind(Activity _activity, SDKEnumLoginType _loginType, CKPHPLoginPostData _loginPostData, _ISDKLoginCallBack _callBack){
        _m_loginType = _loginType;
        _m_loginPostData = _loginPostData;
        _m_loginCallBack = _callBack;
        _m_phpOperationType = PHPEnumLoginOperationType.bind;
        _m_isAutoLogin = false;
        _reqSDKLogin(_activity);
    }
    public void forcedBind(Activity _activity, SDKEnumLoginType _loginType, CKPHPLoginPostData _loginPostData, _ISDKLoginCallBack _callBack){
        _m_loginType = _loginType;
        _m_loginPostData = _loginPostData;
        _m_loginCallBack = _callBack;
        _m_phpOperationType = PHPEnumLoginOperationType.forcedBind;
        _m_isAutoLogin = false;
        _reqSDKLogin(_activity);
    }
    /**
     * Skips `_reqSDKLogin` and the provider SDKs and goes straight to verification, with
     * `VERIFY_RESETGUESTLOGIN`, an empty app id and no JSON. The null JSON passes the input check
     * because the type is Guest.
     */
    public void resetGuestLogin(Activity _activity, SDKEnumLoginType _loginType, CKPHPLoginPostData _loginPostData, _ISDKLoginCallBack _callBack){
        // always resets as a guest login, whatever type is passed in
        _m_loginType = SDKEnumLoginType.Guest;
        _m_loginPostData = _loginPostData;
        _m_loginCallBack = _callBack;
        _m_phpOperationType = PHPEnumLoginOperationType.resetGuestLogin;
        _m_isAutoLogin = false;
        _m_phpLoginVerifyType = PHPLoginVerifyType.VERIFY_RESETGUESTLOGIN;
        _onSDKLoginSucCallBack(_activity, _m_phpLoginVerifyType, _m_loginType, "" , null);
    }
    /**
     * Delegates straight to the verifier and leaves the stored request fields untouched.
     */
    public void isBind(final Activity _activity, CKPHPLoginPostData _loginPostData, final _IGuestUidIsBindCallBack _callBack){
        PHPLoginVerifyMgr.getInstance().isBind(_activity, _loginPostData, _callBack);
    }
    private void _reqSDKLogin(final Activity _activity){
        CKLogMgr.getInstance().log("调用SDKLoginMgr _reqSDKLogin接口 _m_loginType=",_m_loginType.toString()," _m_phpOperationType=",_m_phpOperationType.toString()
                                   ," _m_isAutoLogin" + _m_isAutoLogin);
        // A missing post data object or activity fails through the shared failure path, which
        // calls `onFail(false)` if a callback is stored.
        if (_m_loginPostData == null || _activity == null){
            CKLogMgr.getInstance().logError("调用SDKLoginMgr _reqSDKLogin接口失败，_m_loginPostData == null || _activity == null");
            _onSDKLoginFailCallBack(_m_loginType);
            return;
        }
        // The guest path needs no provider SDK: it verifies at once with an empty app id and null
        // JSON.
        if (_m_loginType == SDKEnumLoginType.Guest && _m_bOpenGuestLogin &&
                (_m_phpOperationType == PHPEnumLoginOperationType.Login
                        || _m_phpOperationType == PHPEnumLoginOperationType.resetGuestLogin)) {
            _m_phpLoginVerifyType = PHPLoginVerifyType.VERIFY_GUESTLOGIN;
            _onSDKLoginSucCallBack(_activity, _m_phpLoginVerifyType, _m_loginType, "" , null);
        }else if(_m_loginType == SDKEnumLoginType.VK
                && _m_bOpenVKLogin
                && _m_phpOperationType != PHPEnumLoginOperationType.resetGuestLogin){

            // VK uses a different verify type from Facebook and Google, which both use
            // `VERIFY_SDKLOGIN`.
            _m_phpLoginVerifyType = PHPLoginVerifyType.VERIFY_SDKGUESTLOGIN;
            SDKLoginByVK.getInstance().login(_activity, _m_isAutoLogin, new _ISDKLoginByVKCallBack() {
                @Override
                public void onSuc(String _sdkAppId, JSONObject _loginJson) {
                    // The app id from the provider is not forwarded. The empty string is passed
                    // instead, which satisfies the non-null check in `_onSDKLoginSucCallBack`.
                    _onSDKLoginSucCallBack(_activity, _m_phpLoginVerifyType, _m_loginType, "" , _loginJson);
                }
                @Override
                public void onFail() {
                    _onSDKLoginFailCallBack(_m_loginType);
                }
            });
        }else if(_m_loginType == SDKEnumLoginType.Facebook
                && _m_bOpenFacebookLogin
                && _m_phpOperationType != PHPEnumLoginOperationType.resetGuestLogin){
            // Set before the provider call. Because the callback reads the field rather than a
            // local copy, a request started before this one answers changes what is verified.
            _m_phpLoginVerifyType = PHPLoginVerifyType.VERIFY_SDKLOGIN;
            SDKLoginByFacebook.getInstance().login(_activity, _m_isAutoLogin, new _ISDKLoginByFacebookCallBack() {
                @Override
                public void onSuc(String _sdkAppId, JSONObject _loginJson) {
                    _onSDKLoginSucCallBack(_activity, _m_phpLoginVerifyType, _m_loginType, "" , _loginJson);
                }
                @Override
                public void onFail() {
                    _onSDKLoginFailCallBack(_m_loginType);
                }
            });
        }else if(_m_loginType == SDKEnumLoginType.Google
                && _m_bOpenGoogleLogin
                && _m_phpOperationType != PHPEnumLoginOperationType.resetGuestLogin){
            _m_phpLoginVerifyType = PHPLoginVerifyType.VERIFY_SDKLOGIN;
            SDKLoginByGoogle.getInstance().login(_activity, _m_isAutoLogin, new _ISDKLoginByGoogleCallBack() {
                @Override
                public void onSuc(String _sdkAppId, JSONObject _loginJson) {
                    _onSDKLoginSucCallBack(_activity, _m_phpLoginVerifyType, _m_loginType, "" , _loginJson);
                }
                @Override
                public void onFail() {
                    _onSDKLoginFailCallBack(_m_loginType);
                }
            });
        }else{
            CKLogMgr.getInstance().log("找不到你要的平台", _m_loginType.toString());
            _onSDKLoginFailCallBack(_m_loginType);
        }
    }
    /**
     * Sends the SDK-login event first, then checks the stored callback and the inputs, and only
     * then starts server verification.
     */
    private void _onSDKLoginSucCallBack(final Activity _activity, final PHPLoginVerifyType _phpLoginVerifyType, final SDKEnumLoginType _loginType, final String _sdkAppId, final JSONObject _loginJson){
        CKLogMgr.getInstance().log("调用SDKLoginMgr _onSDKLoginSucCallBack接口，SDK登录成功回调 _loginType=",_loginType.toString()," _loginJson=",
                (_loginJson == null ? "null" : _loginJson.toString()) );
        SDKToUnity_006_001_ReqADTalvilinPHP.getInstance()
                .send(EWCGTalvilinPHPEventIndex.SDKLOGIN_CALLBACK_SUC, _loginType.toString());
        // Without a stored callback nothing can be told, so the method returns after logging and
        // never verifies.
        if (_m_loginCallBack == null){
            CKLogMgr.getInstance().logError("调用SDKLoginMgr _onSDKLoginSucCallBack接口失败，null == _m_loginCallBack return");
            return;
        }
        // The JSON check covers only non-guest logins. A Facebook success with null JSON gives
        // `onFail(false)`, while a guest request with null JSON goes on to verification.
        if (_activity == null || _sdkAppId == null || (_loginJson == null && _loginType != SDKEnumLoginType.Guest) ){
            CKLogMgr.getInstance().logError("调用SDKLoginMgr _onSDKLoginSucCallBack接口失败，null == _activity return");
            _m_loginCallBack.onFail(false);
            return;
        }
        // Verification outcomes map to the caller as follows. Login success and bind success both
        // call `onSuc` with the server result. Post-data failure and login failure both call
        // `onFail(false)`. Bind and forced-bind failures both call `onBindFail`.
        PHPLoginVerifyMgr.getInstance().verify(_activity, _phpLoginVerifyType, _m_phpOperationType, _sdkAppId, _m_loginPostData, _loginJson, new _IPHPLoginVerifyCallBack() {
            @Override
            public void onLoginSuc(String _result) {

                SDKToUnity_006_001_ReqADTalvilinPHP.getInstance()
                        .send(EWCGTalvilinPHPEventIndex.PHPLOGIN_SIGN_SUC, _loginType.toString());
                // The caller is told of success before the guest result is parsed, so the parsing
                // below cannot change the outcome.
                _m_loginCallBack.onSuc(_loginType, _result);

                /***功能: 判断是否新用户***/
                if(_loginType == SDKEnumLoginType.Guest){
                    CKLogMgr.getInstance().log("游客登录 PHP验证成功 回调 ", _result);
                    // For guests, `player_info` in the server result is URL-decoded and parsed as
                    // JSON, and `userStatus` is read as a boolean. A false value is only logged as
                    // an existing user.
                    if(_result!=null && !_result.isEmpty()){
                        CKLogMgr.getInstance().log("游客登录成功，解析PHP验证回调内容");
                        try {
                            JSONObject _phpVerifyJson = new JSONObject(_result);
                            String _tempPlayerInfoText = "";
                            if(_phpVerifyJson.has("player_info")){
                                _tempPlayerInfoText = _phpVerifyJson.getString("player_info");
                                _tempPlayerInfoText = URLDecoder.decode(_tempPlayerInfoText);
                            }
                            // An absent `player_info` key leaves the text empty, so no second
                            // parse is attempted.
                            if(!_tempPlayerInfoText.isEmpty()){
                                JSONObject _playInfoJson = new JSONObject(_tempPlayerInfoText);
                                if(_playInfoJson.has("userStatus")){
                                    boolean _isNewGuestAccount = _playInfoJson.getBoolean("userStatus");
                                    if(!_isNewGuestAccount){
                                        CKLogMgr.getInstance().log("游客登录成功判断当前是旧用户");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CKLogMgr.getInstance().logError("PHP登录验证回调，判断是游客账号在解析游客账号登录成功的PHP数据时，异常：", e.toString());
                        }
                    }
                }
            }
            @Override
            public void onPostDataFail() {
                _m_loginCallBack.onFail(false);
            }
            @Override
            public void onLoginFail() {
                _m_loginCallBack.onFail(false);
            }
            @Override
            public void onBindSuc(String _result) {

                // Uses the same success event as login, with the provider type prefixed by "Bind
                // ".
                SDKToUnity_006_001_ReqADTalvilinPHP.getInstance()
                        .send(EWCGTalvilinPHPEventIndex.PHPLOGIN_SIGN_SUC, "Bind "+ _loginType.toString());
                _m_loginCallBack.onSuc(_loginType, _result);
            }
            @Override
            public void onBindFail() {
                _m_loginCallBack.onBindFail(_loginType);
            }
            // A forced-bind failure reaches the caller through the same `onBindFail` as an
            // ordinary bind failure.
            @Override
            public void onForcedBindFail() {
                _m_loginCallBack.onBindFail(_loginType);
            }
        });
    }
    /**
     * Unlike the success path, no analytics event is sent here. Each failure reaches the caller as
     * `onFail(false)`.
     */
    private void _onSDKLoginFailCallBack(SDKEnumLoginType _loginType){
        CKLogMgr.getInstance().log("调用SDKLoginMgr _onSDKLoginFailCallBack接口，SDK登录失败回调 _loginType=",_loginType.toString());
        if (_m_loginCallBack == null){
            CKLogMgr.getInstance().logError("调用SDKLoginMgr _onSDKLoginFailCallBack接口失败，null == _m_loginCallBack return");
            return;
        }
        _m_loginCallBack.onFail(false);
    }
}
