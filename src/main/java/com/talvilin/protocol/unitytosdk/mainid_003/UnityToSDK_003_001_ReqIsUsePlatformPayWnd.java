/*
 * Answers Unity's query on whether the SDK's own payment window is used. It commits the reply
 * immediately as JSON holding 1 or 0, taken from SDKPayMgr.
 */
package com.talvilin.protocol.unitytosdk.mainid_003;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.pay.SDKPayMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe:Unity查询SDK是否使用SDK充值界面
 */
public class UnityToSDK_003_001_ReqIsUsePlatformPayWnd implements CKUnityCallBackInterface
{
    /**
     * The content of _data is never read. Only a non-null payload and committer are needed for a
     * reply.
     */
    @Override
    public void onCallBack(final CKUnityCommitter _committer,final String _data)
    {
        if (_data == null)
        {
            return;
        }
        if (_committer == null)
        {
            return;
        }
        CKLogMgr.getInstance().log("unity调用SDK是否使用SDK充值界面");
        _committer.commitSuc(makeRealData());
    }

    private String makeRealData()
    {
        final JSONObject person = new JSONObject();
        try
        {
            // The boolean is sent as a number, so true becomes {"isUsePlatformPayWnd":1}.
            person.put("isUsePlatformPayWnd",SDKPayMgr.getInstance().isUsePlatformPayWnd() ? 1 : 0);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return person.toString();
    }
}
