/*
 * Handles Unity's notice that the game has returned to the login screen by logging it and
 * committing success with a null payload.
 */
package com.talvilin.protocol.unitytosdk.mainid_002;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;

/**
 * 协议描述 unity调用SDK 游戏返回登录界面
 */
public class UnityToSDK_002_003_ReqGameReturnLoginScreen implements CKUnityCallBackInterface {
    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        // If data or committer is null, nothing is logged or committed, so Unity receives no
        // reply.
        if (_data == null || _committer == null) {
            return;
        }

        CKLogMgr.getInstance().log("unity调用SDK 游戏返回登录界面" + " 处理");

        /**提交结果*/
        _committer.commitSuc(null);

    }
}
