/*
 * Answers Unity's question of whether the guest account is bound. onCallBack requires a non-empty
 * payload and a committer, and _process parses the payload into a LoginData using the same keys as
 * the login requests. SDKLoginMgr.isBind is then started with the current TalvilinActivity and the
 * resulting CKPHPLoginPostData. The answer comes back asynchronously through
 * _IGuestUidIsBindCallBack: success is turned into {"bindState":1} or {"bindState":0} by
 * makeRealData, and failure is committed with a null payload. The parsed login type is used only
 * to pick the adfrom value inside the post data.
 */
package com.talvilin.protocol.unitytosdk.mainid_002;

import com.ck.lib.php.access.CKPHPLoginPostData;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;
import com.sdk.login.SDKLoginMgr;
import com.sdk.login._IGuestUidIsBindCallBack;
import com.sdk.loginenum.SDKEnumLoginType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName : UnityToSDK_002_010_ReqIsGuestBind
 * @Description : Unity调用SDK查询游客账号是否绑定
 * @Method name : onCallBack
 */
public class UnityToSDK_002_010_ReqIsGuestBind implements CKUnityCallBackInterface {

    @Override
    public void onCallBack(final CKUnityCommitter _committer, final String _data) {

        // An empty string is rejected along with null, and in each rejected case nothing is
        // committed.
        if (_committer != null && _data != null && !_data.isEmpty()) {

            CKLogMgr.getInstance().log("Unity调用SDK查询游客账号是否绑定");

            this._process(_committer, _data);
        }
    }


    /**
     * 处理
     * @param _committer
     * @param _data
     */
    private void _process(final CKUnityCommitter _committer, final String _data) {

        CKLogMgr.getInstance().log("解析Unity回调的数据");

        // Only loginPostData is read from the result below; loginType matters only through the
        // post data it helped build.
        final LoginData loginData = this._analysisData(_data);

        SDKLoginMgr.getInstance().isBind(TalvilinActivity.getInstance(),
                loginData.loginPostData, new _IGuestUidIsBindCallBack() {

                    @Override
                    public void onSuc(boolean _isBind) {
                        // Both callback paths use the committer captured from this request, so
                        // each isBind answer closes that request.
                        _committer.commitSuc(UnityToSDK_002_010_ReqIsGuestBind.this.makeRealData(_isBind));
                    }

                    @Override
                    public void onFail() {
                        // A lookup failure gives Unity a null payload rather than a bindState.
                        _committer.commitFail(null);
                    }
                });

    }

    /**
     * 制作真实数据
     * @param _isBind
     * @return
     */
    private String makeRealData(boolean _isBind) {

        // A bound account becomes 1 and an unbound one becomes 0, so Unity reads an integer rather
        // than a boolean.
        int bindState = _isBind == true ? 1 : 0;

        JSONObject person = new JSONObject();

        try {
            person.put("bindState", bindState);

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

        // These defaults are kept for missing keys, and for every key after one that makes parsing
        // throw.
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

            // Text that is not a JSON object throws here, leaving all defaults and so an
            // empty-string post data.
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

        // An ordinal at or past the number of constants falls back to Guest; with 4 constants, 6
        // becomes Guest.
        if (SDKEnumLoginType.values().length > loginType) {
            loginData.loginType = SDKEnumLoginType.values()[loginType];

        } else {
            loginData.loginType = SDKEnumLoginType.Guest;
        }

        // getSDKAdfrom needs the resolved type, so this must run after the fallback above.
        loginData.loginPostData = new CKPHPLoginPostData(loginSignKey,
                rsaprivateKey, loginSignUrl, platformID,
                gameID, carrier, channal, adfrom1, adfrom2,
                SDKLoginMgr.getInstance().getSDKAdfrom(loginData.loginType));


        return loginData;
    }
}
