/*
 * Acknowledges a click on a Unity prompt button: _process reads eventId from the JSON (0 when
 * absent) and commits a null success.
 */
package com.talvilin.protocol.unitytosdk.mainid_005;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityToSDK_005_005_ReqShowMsgCallBack implements CKUnityCallBackInterface {

    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        // Null data or a null committer ends the call with no reply.
        if (null == _data || _committer == null) {
            return;
        }
        CKLogMgr.getInstance().log("点击提示框按钮回调处理 _data", _data);
        _process(_committer,_data);
    }

    private void _process(CKUnityCommitter _committer, String _data) {
        int eventId=0;
        try{
            JSONObject person=new JSONObject(_data);
            if(person.has("eventId")){
                eventId=person.getInt("eventId");
            }

            switch (eventId){
                default:
                    break;
            }
            // Success is committed whatever eventId was sent; data that can't be read fails instead.
            _committer.commitSuc(null);
        }catch (JSONException e){
            _committer.commitFail(null);
            e.printStackTrace();
        }

    }

}
