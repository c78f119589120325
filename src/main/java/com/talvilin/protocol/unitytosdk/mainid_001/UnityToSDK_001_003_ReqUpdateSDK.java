/*
 * Passes Unity's update-check request to SDKCheckUpdateMgr and answers with commitSuc or
 * commitFail, both with no payload, depending on which callback the check invokes. A request with
 * null data or a null committer gets no answer.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.checkupdate.SDKCheckUpdateMgr;
import com.sdk.checkupdate._ISDKCheckUpdateCallBack;

/**
 * 010003 003号 请求更新SDK
 *
 */
public class UnityToSDK_001_003_ReqUpdateSDK implements CKUnityCallBackInterface {
    @Override
    public void onCallBack(final CKUnityCommitter _committer, String _data) {
        if (_data != null && _committer != null) {
            CKLogMgr.getInstance().log("Unity调用更新SDK接口");
            // _committer is final so this anonymous callback can still use it after onCallBack has
            // returned.
            SDKCheckUpdateMgr.getInstance().checkUpdate(new _ISDKCheckUpdateCallBack() {
                @Override
                public void onSuc() {
                    CKLogMgr.getInstance().log("SDK 检查更新成功回调Unity");
                    _committer.commitSuc(null);
                }

                @Override
                public void onFail() {
                    CKLogMgr.getInstance().log("SDK 检查更新失败回调Unity");
                    _committer.commitFail(null);
                }
            });
        }
    }
}
