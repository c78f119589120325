/*
 * Asks Unity to show a dialog with two buttons, each with its own label and event number, sent
 * under callback ID (6, 5) with the SUC code. send forwards all six values to makeRealData, which
 * writes them into one JSON object, and connectSDKToUnity logs that text and passes it to
 * CKUnityAccessMgr. It follows the same lazy single instance and the same build-then-forward order
 * as the one-button message.
 */
package com.talvilin.protocol.sdktounity.mainid_006;

import com.ck.lib.ckenum.CKEnumErrorCode;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKMakeSDKToUnityCallBackID;
import com.ck.lib.unity.access.manager.CKUnityAccessMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKToUnity_006_005_ReqShowTwoBtn {
    private static SDKToUnity_006_005_ReqShowTwoBtn _m_instance = null;
    public static SDKToUnity_006_005_ReqShowTwoBtn getInstance() {
        if (_m_instance == null) {
            _m_instance = new SDKToUnity_006_005_ReqShowTwoBtn();
        }
        return _m_instance;
    }

    private void connectSDKToUnity(String _res) {
        CKLogMgr.getInstance().log("SDK调用Unity接口 SDKToUnity_006_005_ReqShowTwoBtn _res=", _res);
        CKUnityAccessMgr.getInstance().connectSDKToUnity(CKEnumErrorCode.SUC,
                CKMakeSDKToUnityCallBackID.getCallBackID(6, 5), _res);
    }

    /**
     * Keys pair up by position, btnOneText with btnOneEventId and btnTwoText with btnTwoEventId,
     * so swapping arguments swaps which button fires which event. For example, ("T", "C", "OK", 1,
     * "Cancel", 2) maps OK to 1 and Cancel to 2.
     */
    private String makeRealData(String _title, String _content, String _btnOneText, int _btnOneEventId, String _btnTwoText, int _btnTwoEventId){
        JSONObject person = new JSONObject();
        try {
            person.put("title", _title);
            person.put("content", _content);
            person.put("btnOneText", _btnOneText);
            person.put("btnOneEventId", _btnOneEventId);
            person.put("btnTwoText", _btnTwoText);
            person.put("btnTwoEventId", _btnTwoEventId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CKLogMgr.getInstance().log("SDK返回Unity配置：" + person.toString());
        return person.toString();
    }

    public void send(String _title, String _content, String _btnOneText, int _btnOneEventId, String _btnTwoText, int _btnTwoEventId) {
        connectSDKToUnity(makeRealData(_title, _content, _btnOneText, _btnOneEventId, _btnTwoText, _btnTwoEventId));
    }
}
