/*
 * Answers Unity's request for the number of user-center buttons. _process reads an optional
 * loginType ordinal from the JSON payload and converts it to an SDKEnumLoginType. makeRealData
 * then asks SDKUserCenterMgr for the count for that type and returns it as {"amount": n}. Success
 * is committed even when parsing fails.
 */
package com.talvilin.protocol.unitytosdk.mainid_002;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.loginenum.SDKEnumLoginType;
import com.sdk.usercenter.SDKUserCenterMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName : UnityToSDK_002_006_ReqUserCenterAmount
 * @Description : Unity调用SDK获取用户中心按钮个数
 * @Method name : onCallBack
 */
public class UnityToSDK_002_006_ReqUserCenterAmount implements CKUnityCallBackInterface {

    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        // A null payload or committer means nothing is committed.
        if (_data != null && _committer != null) {
            CKLogMgr.getInstance().log("unity调用SDK获取用户中心按钮个数");
            _process(_committer, _data);
        }
    }

    /**
     * 处理
     * @param _committer
     * @param _data
     */
    private void _process(final CKUnityCommitter _committer, final String _data) {

        CKLogMgr.getInstance().log("解析Unity回调的数据");

        // This stays null when the ordinal is out of range or the payload cannot be parsed, and
        // that null is handed on to the count lookup.
        SDKEnumLoginType loginType = null;

        try {

            JSONObject person = new JSONObject(_data);

            int loginValue = 0;

            if (person.has("loginType")) {
                loginValue = person.getInt("loginType");
            }

            // A missing key reads as ordinal 0. Unlike the login handlers, an ordinal of 7 with
            // fewer than 8 constants leaves loginType null instead of becoming Guest.
            if (SDKEnumLoginType.values().length > loginValue) {
                loginType = SDKEnumLoginType.values()[loginValue];
            }

        } catch (JSONException e) {
            e.printStackTrace();
            //log
            CKLogMgr.getInstance().logError("Unity调用SDK获取第index选项名字，SDK解析Unity数据异常 e：", e.toString(), " data:", _data);
        }

        //成功结束数据
        _committer.commitSuc(this.makeRealData(loginType));
    }

    /**
     * 制作真实数据
     */
    private String makeRealData(SDKEnumLoginType _loginType) {

        JSONObject person = new JSONObject();

        try {

            // The count is fetched at reply time from the type resolved above.
            person.put("amount", SDKUserCenterMgr.getInstance().getSDKUserCenterAmount(_loginType));

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return person.toString();
    }
}
