/*
 * Answers Unity's request for the SDK logout type by logging it and committing success with a null
 * payload. The handler returns no other data.
 */
package com.talvilin.protocol.unitytosdk.mainid_002;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;

/**
 * 协议描述 unity调用SDK获取注销类型
 */
public class UnityToSDK_002_005_ReqSDKLogoutType implements CKUnityCallBackInterface {
    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        // Returns without replying when either argument is null.
        if (_data == null || _committer == null) {
            return;
        }

        CKLogMgr.getInstance().log("uunity调用SDK获取注销类型");

        /**提交结果*/
        _committer.commitSuc(null);

    }
}
