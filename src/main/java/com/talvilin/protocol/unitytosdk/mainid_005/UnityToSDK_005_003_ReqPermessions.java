/*
 * Asks the user for one dangerous permission named by Unity and reports the result. onCallBack
 * filters out null input, and _process reads callbackId and permession from the JSON. The
 * permissions manager then answers asynchronously through onSuc or onFail. Each reply, success or
 * failure, carries the callbackId built by makeRealData, so Unity can match the reply to its
 * request.
 */
package com.talvilin.protocol.unitytosdk.mainid_005;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.permissions.CKPermissionsMgr;
import com.ck.lib.tool.permissions._ICKPermissionsCallBack;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityToSDK_005_003_ReqPermessions implements CKUnityCallBackInterface {

    @Override
    public void onCallBack(final CKUnityCommitter _committer, String _data) {
        if (null == _data || _committer == null) {
            return;
        }
        CKLogMgr.getInstance().log("Unity请求危险权限授权");
        _process(_committer, _data);
    }

    private void _process(final CKUnityCommitter _committer, String _data) {
        // callbackId defaults to 0. If parsing fails after the id was read, the failure still
        // echoes the value read so far.
        int callbackId = 0;
        String permession = "";
        try {
            JSONObject person = new JSONObject(_data);
            if (person.has("callbackId")) {
                callbackId = person.getInt("callbackId");
            }
            if (person.has("permession")) {
                permession = person.getString("permession");
            }
        } catch (JSONException e) {
            _committer.commitFail(makeRealData(callbackId));
            e.printStackTrace();
            return;
        }
        // For example, {"callbackId":7,"permession":""} fails here with {"callbackId":7}.
        if (null == permession || permession.isEmpty()) {
            CKLogMgr.getInstance().log(
                    "危险权限授权失败 null == permession || permession.isEmpty ()");
            _committer.commitFail(makeRealData(callbackId));
            return;
        }

        // The anonymous callback below needs a final copy of the id.
        final int CallBackID = callbackId;
        // A single permission is checked, wrapped in a one-element array.
        CKPermissionsMgr.getInstance().checkPermission(
                TalvilinActivity.getInstance(), new String[]{permession},
                null, false, new _ICKPermissionsCallBack() {

                    @Override
                    public void onSuc() {
                        CKLogMgr.getInstance().log("危险权限授权成功");
                        _committer.commitSuc(makeRealData(CallBackID));
                    }

                    @Override
                    public void onFail() {
                        CKLogMgr.getInstance().log("危险权限授权失败");
                        _committer.commitFail(makeRealData(CallBackID));
                    }
                });
    }

    /**
     * 获取真正的数据
     *
      * @param _callbackId
     * @return
     */
    public String makeRealData(int _callbackId) {
        // The reply holds only the callback id; whether access was granted is told by commitSuc
        // versus commitFail.
        JSONObject person = new JSONObject();
        try {
            person.put("callbackId", _callbackId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CKLogMgr.getInstance().log("SDK返回授权结果：" + person.toString());
        return person.toString();
    }


}
