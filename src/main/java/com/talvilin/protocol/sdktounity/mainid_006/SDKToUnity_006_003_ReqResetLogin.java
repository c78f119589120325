/*
 * Sends Unity a reset-login request that names a login type. send converts the SDKEnumLoginType to
 * its ordinal, makeRealData builds {"loginType": n}, and connectSDKToUnity logs the text and hands
 * it to CKUnityAccessMgr under callback ID (6, 3) with the SUC code. The payload has the same
 * shape as the logout message and differs only in the callback ID.
 */
package com.talvilin.protocol.sdktounity.mainid_006;

import com.ck.lib.ckenum.CKEnumErrorCode;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKMakeSDKToUnityCallBackID;
import com.ck.lib.unity.access.manager.CKUnityAccessMgr;
import com.sdk.loginenum.SDKEnumLoginType;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKToUnity_006_003_ReqResetLogin {
    private static SDKToUnity_006_003_ReqResetLogin _m_instance = null;
    public static SDKToUnity_006_003_ReqResetLogin getInstance() {
        if (_m_instance == null) {
            _m_instance = new SDKToUnity_006_003_ReqResetLogin();
        }
        return _m_instance;
    }

    private void connectSDKToUnity(String _res) {
        CKLogMgr.getInstance().log("SDK调用Unity接口 SDKToUnity_006_003_ReqResetLogin _res=", _res);
        CKUnityAccessMgr.getInstance().connectSDKToUnity(CKEnumErrorCode.SUC,
                CKMakeSDKToUnityCallBackID.getCallBackID(6, 3), _res);
    }

    private String makeRealData(int _loginType){
        JSONObject person = new JSONObject();
        try {
            person.put("loginType", _loginType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CKLogMgr.getInstance().log("SDK返回Unity配置：" + person.toString());
        return person.toString();
    }

    /**
     * The first enum constant goes out as 0, so the enum's order is part of what Unity decodes. A
     * null argument throws before any message leaves.
     */
    public void send(SDKEnumLoginType loginType) {
        connectSDKToUnity(makeRealData(loginType.ordinal()));
    }
}
