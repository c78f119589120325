/*
 * Force-binds the guest account on a request from Unity. It follows the same path as the plain
 * bind handler, but calls SDKLoginMgr.forcedBind. The payload is parsed into a login type and
 * CKPHPLoginPostData. The SDK is called with the TalvilinActivity instance, and the anonymous
 * callback later replies to Unity through the captured committer. A forced bind that succeeds or
 * fails is committed as success, with bindstate 1 or 0. Only a failed login check is committed as
 * failure, and it carries no data.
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
 * @describe:Unity调用SDK强制绑定游客账号
 */
public class UnityToSDK_002_012_ReqFarcedBindGuest implements CKUnityCallBackInterface
{
    /**
     * If the payload or the committer is null, the method returns without replying, so Unity
     * receives no answer in that case.
     */
    @Override
    public void onCallBack(final CKUnityCommitter _committer,final String _data)
    {
        if (_data == null)
        {
            return;
        }
        if (_committer == null)
        {
            return;
        }
        CKLogMgr.getInstance().log("unity调用SDK强制绑定游客账号");
        _process(_committer,_data);
    }

    /**
     * This method parses first and then starts the forced bind. It returns before the SDK answers,
     * and the reply is sent from whichever callback method the SDK invokes.
     */
    private void _process(final CKUnityCommitter _committer,final String _data)
    {
        CKLogMgr.getInstance().log("解析Unity回调的数据");
        final LoginData loginData = _analysisData(_data);
        CKLogMgr.getInstance().log("调用SD强制K绑定接口 显示loading");
        SDKLoginMgr.getInstance().forcedBind(TalvilinActivity.getInstance(), loginData.loginType, loginData.loginPostData, new _ISDKLoginCallBack()
        {
            @Override
            public void onSuc(SDKEnumLoginType _loginType,final String _result)
            {
                CKLogMgr.getInstance().log("SDK回调Unity 登录PHP验证成功 _result = ",_result);
                // A successful forced bind replies with bindstate 1, for example
                // {"loginType":0,"bindstate":1} for the first declared login type.
                _committer.commitSuc(makeRealData(_loginType,1));
            }

            @Override
            public void onFail(boolean _isCancelLogin)
            {
                // The cancel flag is ignored. A cancelled login and a failed login both reach
                // Unity as a failure with no data.
                CKLogMgr.getInstance().log("SDK回调Unity 登录PHP验证失败");
                _committer.commitFail(null);
            }

            @Override
            public void onBindFail(final SDKEnumLoginType _loginType)
            {
                // The reply has the same shape as in onSuc, and only bindstate 0 marks that the
                // forced bind failed.
                CKLogMgr.getInstance().log("SDK回调Unity 强制绑定失败");
                //绑定失败，仍以成功回调游戏
                _committer.commitSuc(makeRealData(_loginType,0));
            }
        });
    }

    /**
     * Carries the parsed login type and post data from _analysisData to forcedBind.
     */
    private class LoginData
    {
        public SDKEnumLoginType loginType;
        public CKPHPLoginPostData loginPostData;
    }

    /**
     * Every key is optional. Ints default to 0 and strings default to empty. A JSONException is
     * logged and swallowed, so the values read before the error are kept and a LoginData is still
     * built, and the forced bind still runs.
     */
    private LoginData _analysisData(final String _data)
    {
        // SDK解析Unity数据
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

        try
        {
            final JSONObject person = new JSONObject(_data);
            if(person.has("loginType"))
            {
                loginType = person.getInt("loginType");
            }
            if(person.has("loginSignKey"))
            {
                loginSignKey = person.getString("loginSignKey");
            }
            if(person.has("rsaprivateKey"))
            {
                rsaprivateKey = person.getString("rsaprivateKey");
            }
            if(person.has("loginSignUrl"))
            {
                loginSignUrl = person.getString("loginSignUrl");
            }
            if(person.has("platformID"))
            {
                platformID = person.getInt("platformID");
            }
            if(person.has("gameID"))
            {
                gameID = person.getInt("gameID");
            }
            if(person.has("carrier"))
            {
                carrier = person.getString("carrier");
            }
            if(person.has("channal"))
            {
                channal = person.getString("channal");
            }
            if(person.has("adfrom1"))
            {
                adfrom1 = person.getString("adfrom1");
            }
            if(person.has("adfrom2"))
            {
                adfrom2 = person.getString("adfrom2");
            }
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
            CKLogMgr.getInstance().logError("SDK解析Unity数据异常 e：", e.toString());
        }
        final LoginData loginData = new LoginData();
        // Indexes the enum by declaration order. A loginType equal to or above the number of
        // constants, such as a large value sent by mistake, falls back to Facebook rather than
        // being used directly.
        if(SDKEnumLoginType.values().length > loginType)
        {
            loginData.loginType = SDKEnumLoginType.values()[loginType];
        }
        else
        {
            loginData.loginType = SDKEnumLoginType.Facebook;
        }
        // getSDKAdfrom is asked for the type resolved above, so a fallback to Facebook also
        // changes this last argument.
        loginData.loginPostData = new CKPHPLoginPostData(loginSignKey, rsaprivateKey, loginSignUrl, platformID, gameID, carrier, channal, adfrom1, adfrom2, SDKLoginMgr.getInstance().getSDKAdfrom(loginData.loginType));
        return loginData;
    }

    /**
     * Writes the login type as its ordinal, matching how the number was turned into an enum when
     * parsing, along with the bindstate flag.
     */
    private String makeRealData(SDKEnumLoginType _loginType,int _bindstate)
    {
        final JSONObject person = new JSONObject();
        try
        {
            person.put("loginType",_loginType.ordinal());
            person.put("bindstate",_bindstate);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return person.toString();
    }

}
