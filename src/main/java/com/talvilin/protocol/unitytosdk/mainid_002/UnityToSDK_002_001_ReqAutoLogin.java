/*
 * Handles an auto-login request from Unity. onCallBack checks both arguments and hands off to
 * _processAutoLogin, which parses the JSON payload into an AutoLoginData holding a login type and
 * a CKPHPLoginPostData. It then starts SDKLoginMgr.autoLogin with the current TalvilinActivity.
 * The outcome arrives later through an anonymous _ISDKLoginCallBack that captures the committer:
 * success is wrapped into JSON by makeRealData, and both failure paths commit a null payload.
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
 * @ClassName : UnityToSDK_002_001_ReqAutoLogin
 * @Description : Unity调用SDK
 * @Method name : onCallBack
 */
public class UnityToSDK_002_001_ReqAutoLogin implements CKUnityCallBackInterface {
    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        // A null payload or committer returns silently, so Unity gets neither a success nor a
        // failure for that request.
        if (_data != null && _committer != null) {
            CKLogMgr.getInstance().log("Unity调用SDK自动登录接口");
            _processAutoLogin(_committer, _data);
        }
    }

    /**
     * 处理自动登录
     * @param _committer
     * @param _data
     */
    private void _processAutoLogin(final CKUnityCommitter _committer,
                                   final String _data) {

        // Parsing never throws out of this method: a malformed payload falls back to ordinal 0 and
        // empty strings, and autoLogin is still called with those values.
        CKLogMgr.getInstance().log("解析Unity回调的数据");
        //解析数据
        final AutoLoginData autoLoginData = this._analysisData(_data);

        //登录
        SDKLoginMgr.getInstance().autoLogin(TalvilinActivity.getInstance(),
                autoLoginData.loginType, autoLoginData.loginPostData,
                new _ISDKLoginCallBack() {

                    @Override
                    public void onSuc(SDKEnumLoginType _loginType, String _result) {
                        CKLogMgr.getInstance().log("SDK回调Unity 登录PHP验证成功 _result = ",_result);
                        // The reply uses the type passed back by the SDK, not the one parsed from
                        // the request.
                        _committer.commitSuc(UnityToSDK_002_001_ReqAutoLogin.this.makeRealData(_loginType, _result));
                    }

                    @Override
                    public void onFail(boolean _isCancelLogin) {
                        CKLogMgr.getInstance().log("SDK回调Unity 登录PHP验证失败");
                        // The cancel flag is dropped here, so Unity receives a failure with a null
                        // payload whether or not the user cancelled.
                        _committer.commitFail(null);
                    }

                    @Override
                    public void onBindFail(SDKEnumLoginType _loginType) {
                        CKLogMgr.getInstance().log("SDK回调Unity 登录PHP验证失败");
                        // A bind failure reaches Unity exactly like any other failure, with a null
                        // payload.
                        _committer.commitFail(null);
                    }
                });
    }

    /**
     * 制作自动登录数据
     * @param _loginType
     * @param _loginResult
     * @return
     */
    private String makeRealData(SDKEnumLoginType _loginType, String _loginResult) {

        JSONObject person = new JSONObject();

        try {
            // Stored as the enum ordinal, the same numbering _analysisData reads, so Unity can
            // send back the number it receives; the third constant gives
            // {"loginType":2,"loginResult":...}.
            person.put("loginType", _loginType.ordinal());
            person.put("loginResult", _loginResult);

        } catch (JSONException e) {
            // If put throws, whatever was added before the failure is still serialized and
            // returned.
            e.printStackTrace();
        }

        return person.toString();
    }

    /**
     * 自动登录数据
     *
     */
    private class AutoLoginData {

        /**
         * 自动登录类型
         */
        public SDKEnumLoginType loginType;

        /**
         * 登录的后台普通验证的数据
         */
        public CKPHPLoginPostData loginPostData;
    }

    /**
     * 解析数据
     * @param _data
     */
    private AutoLoginData _analysisData(String _data) {

        // These defaults stand for any key the payload lacks. If parsing throws midway, fields
        // read before the failing key keep their parsed values and the rest keep these defaults.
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
            // Text that is not a JSON object throws here, and the catch below leaves every default
            // in place.
            JSONObject person = new JSONObject(_data);

            if (person.has("loginType")) {
                // getInt also throws on a non-numeric value, which stops the reading of all
                // remaining keys.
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

        AutoLoginData autoLoginData = new AutoLoginData();

        // Maps the ordinal back to a constant. An ordinal at or past the number of constants falls
        // back to Guest: with 4 constants, 4 or 9 become Guest, while 3 selects the last one.
        if (SDKEnumLoginType.values().length > loginType) {
            autoLoginData.loginType = SDKEnumLoginType.values()[loginType];

        } else {
            autoLoginData.loginType = SDKEnumLoginType.Guest;
        }

        // The last argument is looked up from the resolved login type, so it must come after the
        // Guest fallback above has settled loginType.
        autoLoginData.loginPostData = new CKPHPLoginPostData(loginSignKey,
                rsaprivateKey, loginSignUrl, platformID,
                gameID, carrier, channal, adfrom1, adfrom2,
                SDKLoginMgr.getInstance().getSDKAdfrom(autoLoginData.loginType));

        return autoLoginData;
    }
}
