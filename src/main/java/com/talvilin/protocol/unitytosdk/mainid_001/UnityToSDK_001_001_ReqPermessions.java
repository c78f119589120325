/*
 * Handles Unity's request for runtime permissions by handing the config's permission lists and the
 * activity to CKPermissionsMgr, then waiting for its result. On success the committer gets a JSON
 * reply with the device language and the debug file string. On failure the same reply goes through
 * commitFail, and an event with the REFUSE_PERMISSIONS index is then sent to Unity through the
 * 006/001 message.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import com.ck.lib.tool.CKDeviceInfoMgr;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.permissions.CKPermissionsMgr;
import com.ck.lib.tool.permissions._ICKPermissionsCallBack;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.config.TalvilinConfig;
import com.talvilin.protocol.sdktounity.mainid_006.SDKToUnity_006_001_ReqADTalvilinPHP;
import com.sdk.ad.EWCGTalvilinPHPEventIndex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 010001 001号 请求危险权限
 *
 */
public class UnityToSDK_001_001_ReqPermessions implements CKUnityCallBackInterface {
    @Override
    public void onCallBack(final CKUnityCommitter _committer, String _data) {
        // A null _data or a null committer makes the request a no-op, so Unity gets no reply at
        // all.
        if (_data != null && _committer != null) {
            CKLogMgr.getInstance().log("Unity请求危险权限授权");
            CKPermissionsMgr.getInstance().checkPermission(TalvilinActivity.getInstance(), TalvilinConfig.getInstance().getPermissions(), TalvilinConfig.getInstance().getSystemPermissions(), true, new _ICKPermissionsCallBack() {
                @Override
                public void onSuc() {
                    CKLogMgr.getInstance().log("危险权限授权成功");
                    _committer.commitSuc(makeRealData());
                }

                @Override
                public void onFail() {
                    CKLogMgr.getInstance().log("危险权限授权失败");
                    // commitFail is called before the event is sent, and the event carries an
                    // empty info string.
                    _committer.commitFail(makeRealData());
                    SDKToUnity_006_001_ReqADTalvilinPHP.getInstance().send(EWCGTalvilinPHPEventIndex.REFUSE_PERMISSIONS, "");
                }
            });
        }
    }

    public String makeRealData(){
        JSONObject person = new JSONObject();
        try {
            person.put("language", CKDeviceInfoMgr.getInstance().getLanguage());
            person.put("debugFile", CKLogMgr.getInstance().getDebugFileStr());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CKLogMgr.getInstance().log("SDK返回Unity系统语言：" + person.toString());
        return person.toString();
    }
}
