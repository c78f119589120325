/*
 * Handles Unity's exit request by logging it, committing success, and then finishing the activity
 * returned by TalvilinActivity.getInstance().
 */
package com.talvilin.protocol.unitytosdk.mainid_002;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;

/**
 * 协议描述 unity调用SDK退出游戏
 */
public class UnityToSDK_002_009_ReqExitGame implements CKUnityCallBackInterface {
    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        if (_data == null || _committer == null) {
            return;
        }

        CKLogMgr.getInstance().log("unity调用SDK退出游戏" + "处理");

        /**提交结果*/
        _committer.commitSuc(null);

        // The commit comes first, so the reply is handed to the committer before the activity is
        // asked to finish.
        TalvilinActivity.getInstance().finish();
    }
}
