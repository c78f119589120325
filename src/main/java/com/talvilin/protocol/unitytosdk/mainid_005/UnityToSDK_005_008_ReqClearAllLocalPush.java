/*
 * Clears every local push for Unity through the local push manager, after ignoring calls with null
 * data or a null committer.
 */
package com.talvilin.protocol.unitytosdk.mainid_005;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.localpush.CKLocalPushMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;

public class UnityToSDK_005_008_ReqClearAllLocalPush implements CKUnityCallBackInterface{
    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        if (null == _data || _committer == null) {
            return;
        }
        CKLogMgr.getInstance().log(" Unity请求清空所有本地推送 ");
        // Success is sent before clearing, so the reply neither waits on nor reflects the
        // clearing.
        _committer.commitSuc(null);
        CKLocalPushMgr.getInstance().closeAllPush(TalvilinActivity.getInstance());
    }
}
