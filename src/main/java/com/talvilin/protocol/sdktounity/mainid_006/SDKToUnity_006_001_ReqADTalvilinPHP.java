/*
 * Builds a JSON message holding an event number and an info string, and pushes it from the Android
 * side to Unity under callback ID (6, 1), always with the SUC code. Callers reach the one shared
 * instance through getInstance, which creates it on first use, and then call send. send hands the
 * event index to makeRealData, which serializes it, and connectSDKToUnity logs the text and
 * forwards it through CKUnityAccessMgr.
 */
package com.talvilin.protocol.sdktounity.mainid_006;

import com.ck.lib.ckenum.CKEnumErrorCode;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKMakeSDKToUnityCallBackID;
import com.ck.lib.unity.access.manager.CKUnityAccessMgr;
import com.sdk.ad.EWCGTalvilinPHPEventIndex;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKToUnity_006_001_ReqADTalvilinPHP {
    private static SDKToUnity_006_001_ReqADTalvilinPHP _m_instance = null;
    public static SDKToUnity_006_001_ReqADTalvilinPHP getInstance() {
        if (_m_instance == null) {
            _m_instance = new SDKToUnity_006_001_ReqADTalvilinPHP();
        }
        return _m_instance;
    }

    private void connectSDKToUnity(String _res) {
        CKLogMgr.getInstance().log("SDK调用Unity接口 SDKToUnity_006_001_ReqADTalvilinPHP _res=", _res);
        CKUnityAccessMgr.getInstance().connectSDKToUnity(CKEnumErrorCode.SUC,
                CKMakeSDKToUnityCallBackID.getCallBackID(6,
                        1), _res);
    }

    /**
     * For eventId 3 and info "" the result holds eventId:3 and Info:"". If a put throws, the trace
     * is printed and the keys already added are still returned.
     */
    private String makeRealData(int eventId, String info){
        JSONObject person = new JSONObject();
        try {
            person.put("eventId", eventId);
            person.put("Info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CKLogMgr.getInstance().log("SDK返回Unity配置：" + person.toString());
        return person.toString();
    }

    /**
     * Unity receives the enum ordinal, so reordering the EWCGTalvilinPHPEventIndex constants
     * changes the numbers it sees.
     */
    public void send(EWCGTalvilinPHPEventIndex eventId, String info) {
        connectSDKToUnity(makeRealData(eventId.ordinal(), info));
    }
}
