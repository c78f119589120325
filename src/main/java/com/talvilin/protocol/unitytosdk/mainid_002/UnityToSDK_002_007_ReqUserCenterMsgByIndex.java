package com.talvilin.protocol.unitytosdk.mainid_002;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.loginenum.SDKEnumLoginType;
import com.sdk.usercenter.SDKUserCenterMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName : UnityToSDK_002_007_ReqUserCenterMsgByIndex
 * @Description : Unity调用SDK获取用中心按钮名字
 * @Method name : onCallBack
 */
public class UnityToSDK_002_007_ReqUserCenterMsgByIndex implements CKUnityCallBackInterface {

    /**
     * When the committer or the data is null, the request is dropped and no reply is committed.
     */
    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {

        if (_data != null && _committer != null) {
            CKLogMgr.getInstance().log("Unity调用SDK获取用中心按钮名字");
            _process(_committer, _data);
        }
    }

    /**
     * 处理
     *
     * @param _committer
     * @param _data
     */
    private void _process(final CKUnityCommitter _committer, final String _data) {

        CKLogMgr.getInstance().log("解析Unity回调的数据");

        // A missing index stays -1 and fails below, and a missing loginType reads as ordinal 0. An
        // out-of-range ordinal leaves loginType null.
        int index = -1;
        SDKEnumLoginType loginType = null;

        try {

            JSONObject person = new JSONObject(_data);

            //获取index
            if (person.has("index")) {
                index = person.getInt("index");
            }

            //获取登录方式
            int loginValue = 0;

            if (person.has("loginType")) {
                loginValue = person.getInt("loginType");
            }

            if (SDKEnumLoginType.values().length > loginValue) {
                loginType = SDKEnumLoginType.values()[loginValue];
            }

        } catch (JSONException e) {
            e.printStackTrace();
            //log
            CKLogMgr.getInstance().logError("Unity调用SDK获取第index选项名字，SDK解析Unity数据异常 e：", e.toString(), " data:", _data);
        }

        //index在可用个数范围内
        if (0 <= index && index < SDKUserCenterMgr.getInstance().getSDKUserCenterAmount(loginType)) {

            //成功结束数据
            _committer.commitSuc(this.makeRealData(index, loginType));

        } else {
            // Reached when the index is negative or at or above the button count, for example
            // index 3 with an amount of 3. The failure payload is null.
            _committer.commitFail(null);
        }
    }

    /**
     * 制作真实数据
     * @param index
     * @param loginType
     */
    private String makeRealData(int index, SDKEnumLoginType loginType) {

        // The reply carries the button text under "msg" and echoes the requested index under
        // "index".
        JSONObject person = new JSONObject();

        try {

            person.put("msg", SDKUserCenterMgr.getInstance().getSDKUserCenterMsgByIndex(index, loginType));
            person.put("index", index);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return person.toString();
    }
}
