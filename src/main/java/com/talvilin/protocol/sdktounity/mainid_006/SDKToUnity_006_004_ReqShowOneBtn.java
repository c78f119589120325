/*
 * Asks Unity to show a dialog with one button. send passes the title, content, button label and
 * button event number to makeRealData, which packs them into one JSON object. connectSDKToUnity
 * then logs that object and forwards it under callback ID (6, 4) with the SUC code. getInstance
 * creates the instance lazily and shares it.
 */
package com.talvilin.protocol.sdktounity.mainid_006;

import com.ck.lib.ckenum.CKEnumErrorCode;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKMakeSDKToUnityCallBackID;
import com.ck.lib.unity.access.manager.CKUnityAccessMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKToUnity_006_004_ReqShowOneBtn {
    private static SDKToUnity_006_004_ReqShowOneBtn _m_instance = null;
    public static SDKToUnity_006_004_ReqShowOneBtn getInstance() {
        if (_m_instance == null) {
            _m_instance = new SDKToUnity_006_004_ReqShowOneBtn();
        }
        return _m_instance;
    }

    private void connectSDKToUnity(String _res) {
        CKLogMgr.getInstance().log("SDK调用Unity接口 SDKToUnity_006_004_ReqShowOneBtn _res=", _res);
        CKUnityAccessMgr.getInstance().connectSDKToUnity(CKEnumErrorCode.SUC,
                CKMakeSDKToUnityCallBackID.getCallBackID(6, 4), _res);
    }

    /**
     * btnEventId goes through unchanged, so Unity gets back whatever number the caller chose. With
     * org.json, a null string value leaves its key out of the object.
     */
    private String makeRealData(String _title, String _content, String _btnText, int _btnEventId){
        JSONObject person = new JSONObject();
        try {
            person.put("title", _title);
            person.put("content", _content);
            person.put("btnText", _btnText);
            person.put("btnEventId", _btnEventId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CKLogMgr.getInstance().log("SDK返回Unity配置：" + person.toString());
        return person.toString();
    }

    public void send(String _title, String _content, String _btnText, int _btnEventID) {
        connectSDKToUnity(makeRealData(_title, _content, _btnText, _btnEventID));
    }
}
