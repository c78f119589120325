/*
 * Handles an explicit login request from Unity. onCallBack checks both arguments and hands off to
 * _processLogin, which parses the JSON payload into a LoginData and starts SDKLoginMgr.login with
 * the current TalvilinActivity. The anonymous _ISDKLoginCallBack captures both the committer and
 * the parsed LoginData. On success it commits the SDK-reported type and result string built by
 * makeRealData. On either failure it commits makeLoginFailRealData built from the requested type,
 * so Unity always gets a JSON payload back once the SDK answers.
 */
package com.talvilin.protocol.unitytosdk.mainid_002;

import com.ck.lib.php.access.CKPHPLoginPostData;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;
import com.sdk.login.SDKLoginMgr;
import com.sdk.login._ISDKLoginCallBack;
import com.sdk.loginenum.SDKEnumLoginType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName : UnityToSDK_002_002_ReqLogin
 * @Description : Unity调用SDK登录接口
 * @Method name : onCallBack
 */
public class UnityToSDK_002_002_ReqLogin implements CKUnityCallBackInterface {

    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        // A null payload or committer returns silently, and nothing is committed.
        if (_data != null && _committer != null) {
            CKLogMgr.getInstance().log("unity调用SDK登录接口");
            _processLogin(_committer, _data);
        }
    }

    /**
     * 处理登录
     * @param _committer
     * @param _data
     */
    private void _processLogin(final CKUnityCommitter _committer,
                               final String _data) {

        // A malformed payload does not stop the login: parsing falls back to ordinal 0 and empty
        // strings.
        CKLogMgr.getInstance().log("解析Unity回调的数据");

        //解析数据
        final LoginData loginData = this._analysisData(_data);

        //登录
        SDKLoginMgr.getInstance().login(TalvilinActivity.getInstance(),
                loginData.loginType, loginData.loginPostData, new _ISDKLoginCallBack() {

                    @Override
                    public void onSuc(SDKEnumLoginType _loginType, String _result) {
                        CKLogMgr.getInstance().log("SDK回调Unity 登录PHP验证成功 _result = ",_result);
                        // Success reports the type the SDK passes back, not the one parsed from
                        // the request.
                        _committer.commitSuc(UnityToSDK_002_002_ReqLogin.this.makeRealData(_loginType, _result));
                    }

                    @Override
                    public void onFail(boolean _isCancelLogin) {
                        CKLogMgr.getInstance().log("SDK回调Unity 登录PHP验证失败");
                        // A failure carries the type parsed from the request, because the SDK
                        // supplies no type here, plus the cancel flag, so Unity can tell a user
                        // cancel apart from other failures.
                        _committer.commitFail(UnityToSDK_002_002_ReqLogin.this.makeLoginFailRealData(loginData.loginType, _isCancelLogin));
                    }

                    @Override
                    public void onBindFail(SDKEnumLoginType _loginType) {
                        CKLogMgr.getInstance().log("SDK回调Unity 登录PHP验证失败");
                        // A bind failure is always reported as not cancelled.
                        _committer.commitFail(UnityToSDK_002_002_ReqLogin.this.makeLoginFailRealData(loginData.loginType, false));
                    }
                });
    }

    /**
     * 制作登录数据
     * @param _loginType
     * @param _loginResult
     * @return
     */
    private String makeRealData(SDKEnumLoginType _loginType, String _loginResult) {

        JSONObject person = new JSONObject();

        try {
            // The ordinal uses the same numbering _analysisData reads, so the value round-trips to
            // Unity.
            person.put("loginType", _loginType.ordinal());
            person.put("loginResult", _loginResult);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return person.toString();
    }

    /**
     * 制作登录失败数据
     * @param _loginType
     * @param _isCancelLogin
     * @return
     */
    private String makeLoginFailRealData(SDKEnumLoginType _loginType, boolean _isCancelLogin) {

        JSONObject person = new JSONObject();

        try {

            // A cancelled login of the first type yields {"loginType":0,"isCancelLogin":1}; a
            // non-cancelled failure of that type gives 0 for isCancelLogin.
            person.put("loginType", _loginType.ordinal());
            person.put("isCancelLogin", _isCancelLogin == true ? 1 : 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return person.toString();
    }

    /**
     * 登录数据
     *
     */
    private class LoginData {

        /**
         * 登录类型
         */
        public SDKEnumLoginType loginType;

        /**
         * 登录后台PHP验证数据
         */
        public CKPHPLoginPostData loginPostData;
    }

    /**
     * 解析数据
     * @param _data
     */
    private LoginData _analysisData(String _data) {

        // These defaults stand for missing keys. If a JSONException interrupts parsing, only the
        // keys read before it keep parsed values.
        int loginType = 0;
        String loginSignKey = "";
        String rsaprivateKey = "";
        String loginSignUrl = "";
        int platformID = 0;
        int gameID = 0;
        String carrier = "";
        String channal = "";
        String adfrom1 = "";
        String adfrom2 = "";

        try {

            // Text that is not a JSON object throws here, leaving every default in place.
            JSONObject person = new JSONObject(_data);

            if (person.has("loginType")) {
                loginType = person.getInt("loginType");
            }

            if (person.has("loginSignKey")) {
                loginSignKey = person.getString("loginSignKey");
            }

            if (person.has("rsaprivateKey")) {
                rsaprivateKey = person.getString("rsaprivateKey");
            }

            if (person.has("loginSignUrl")) {
                loginSignUrl = person.getString("loginSignUrl");
            }

            if (person.has("platformID")) {
                platformID = person.getInt("platformID");
            }

            if (person.has("gameID")) {
                gameID = person.getInt("gameID");
            }

            if (person.has("carrier")) {
                carrier = person.getString("carrier");
            }

            if (person.has("channal")) {
                channal = person.getString("channal");
            }

            if (person.has("adfrom1")) {
                adfrom1 = person.getString("adfrom1");
            }

            if (person.has("adfrom2")) {
                adfrom2 = person.getString("adfrom2");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            //log (the raw data holds the sign key and private key, so it is not logged)
            CKLogMgr.getInstance().logError("SDK解析Unity数据异常 e：", e.toString());
        }

        LoginData loginData = new LoginData();

        // An ordinal at or past the number of constants falls back to Guest; for example, with 4
        // constants, 5 becomes Guest.
        if (SDKEnumLoginType.values().length > loginType) {
            loginData.loginType = SDKEnumLoginType.values()[loginType];

        } else {
            loginData.loginType = SDKEnumLoginType.Guest;
        }

        // The final argument depends on the resolved login type, so it must follow the fallback
        // above.
        loginData.loginPostData = new CKPHPLoginPostData(loginSignKey,
                rsaprivateKey, loginSignUrl, platformID,
                gameID, carrier, channal, adfrom1, adfrom2,
                SDKLoginMgr.getInstance().getSDKAdfrom(loginData.loginType));

        return loginData;
    }
}
