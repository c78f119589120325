/*
 * Reports to Unity whether the SDK provides its own exit prompt, always as a success commit built
 * from SDKExitMgr.isHaveExitTipBox; _data is ignored.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.exit.SDKExitMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：Unity调用SDK sdk是否有退出提示框
 */
public class UnityToSDK_001_011_ReqSDKIsHaveExitGameTipBox implements CKUnityCallBackInterface {


    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        CKLogMgr.getInstance().log("UnityToSDK_001_011_ReqSDKIsHaveExitGameTipBox Unity调用SDK ");
        _committer.commitSuc(makeRealData(SDKExitMgr.getInstance().isHaveExitTipBox()));
    }

    public String makeRealData( boolean isHave) {
        JSONObject json = new JSONObject();
        try {
            // The flag is sent as a number, not a JSON boolean: true gives {"isHave":1}, false
            // gives {"isHave":0}.
            json.put("isHave",isHave?1:0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CKLogMgr.getInstance().log("SDK返回Unity配置："+json.toString());
        return json.toString();
    }
}
