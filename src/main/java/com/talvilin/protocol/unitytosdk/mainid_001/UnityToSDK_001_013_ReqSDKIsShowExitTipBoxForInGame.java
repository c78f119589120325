/*
 * Tells Unity whether the exit prompt should show during play, always as a success commit; _data
 * is ignored and the answer is computed in makeRealData.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.exit.SDKExitMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：Unity调用SDK 游戏内是否显示提示
 */
public class UnityToSDK_001_013_ReqSDKIsShowExitTipBoxForInGame implements CKUnityCallBackInterface {


    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        CKLogMgr.getInstance().log("UnityToSDK_001_013_ReqSDKIsShowExitTipBoxForInGame Unity调用SDK ");
        _committer.commitSuc(makeRealData());
    }

    public String makeRealData() {
        boolean isShow = false;
        // isShowExitTipBoxForInGame is only asked when an exit tip box exists; otherwise isShow
        // stays false and the reply is {"isShow":0}.
        if(SDKExitMgr.getInstance().isHaveExitTipBox()){
            isShow = SDKExitMgr.getInstance().isShowExitTipBoxForInGame();
        }
        JSONObject json = new JSONObject();
        try {
            // Sent as 1 or 0 rather than a JSON boolean.
            json.put("isShow",isShow?1:0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CKLogMgr.getInstance().log("SDK返回Unity配置："+json.toString());
        return json.toString();
    }
}
