/*
 * Answers Unity's exit request with an immediate success and then hands off to SDKExitMgr.exit;
 * _data is ignored.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.exit.SDKExitMgr;

/**
 * 描述：Unity调用SDK 退出游戏
 */
public class UnityToSDK_001_010_ReqExitGame implements CKUnityCallBackInterface {


    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        CKLogMgr.getInstance().log("UnityToSDK_001_010_ReqExitGame Unity调用SDK 退出游戏");
        // Committed before exit so the reply is sent before the exit call runs.
        _committer.commitSuc(null);
        SDKExitMgr.getInstance().exit();
    }


}
