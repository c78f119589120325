/*
 * Tells Unity which login type a logout applies to. send takes the enum's ordinal, makeRealData
 * wraps it as {"loginType": n}, and connectSDKToUnity logs the text and forwards it under callback
 * ID (6, 2) with the SUC code. One shared instance serves all senders; the first getInstance call
 * creates it.
 */
package com.talvilin.protocol.sdktounity.mainid_006;

import com.ck.lib.ckenum.CKEnumErrorCode;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKMakeSDKToUnityCallBackID;
import com.ck.lib.unity.access.manager.CKUnityAccessMgr;
import com.sdk.loginenum.SDKEnumLoginType;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKToUnity_006_002_ReqLogout {
    private static SDKToUnity_006_002_ReqLogout _m_instance = null;
    public static SDKToUnity_006_002_ReqLogout getInstance() {
        if (_m_instance == null) {
            _m_instance = new SDKToUnity_006_002_ReqLogout();
        }
        return _m_instance;
    }

    private void connectSDKToUnity(String _res) {
        CKLogMgr.getInstance().log("SDK调用Unity接口 SDKToUnity_006_002_ReqLogout _res=", _res);
        CKUnityAccessMgr.getInstance().connectSDKToUnity(CKEnumErrorCode.SUC,
                CKMakeSDKToUnityCallBackID.getCallBackID(6, 2), _res);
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
     * The number Unity receives is the ordinal, so reordering the SDKEnumLoginType constants
     * changes what it sees. A null loginType throws NullPointerException before anything is sent.
     */
    public void send(SDKEnumLoginType loginType) {
        connectSDKToUnity(makeRealData(loginType.ordinal()));
    }
}
