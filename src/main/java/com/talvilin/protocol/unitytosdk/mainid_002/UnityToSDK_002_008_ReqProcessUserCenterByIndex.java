/*
 * Forwards a user-center button click from Unity. _process reads an index and a loginType ordinal
 * from the JSON payload and passes both to SDKUserCenterMgr.clickSDKUserCenterForIndex, after
 * which onCallBack commits success with a null payload. No range check is made in this class, so a
 * missing index reaches the manager as -1, and an unparseable or out-of-range type reaches it as
 * null.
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
 * @ClassName : UnityToSDK_002_008_ReqProcessUserCenterByIndex
 * @Description : Unity调用SDK点击第index选项的按钮
 * @Method name : onCallBack
 */
public class UnityToSDK_002_008_ReqProcessUserCenterByIndex implements CKUnityCallBackInterface {

    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        if (_data != null && _committer != null) {

            CKLogMgr.getInstance().log("unity调用SDK处理第index选项");

            _process(_committer, _data);
            // Committed as soon as _process returns, whatever the index or parse outcome, so Unity
            // learns nothing about the result of the click.
            _committer.commitSuc(null);
        }
    }

    /**
     * 处理
     * @param _committer
     * @param _data
     */
    private void _process(final CKUnityCommitter _committer,
                          final String _data) {

        CKLogMgr.getInstance().log("解析Unity回调的数据");

        // Default used when the key is absent or parsing fails before it.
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

            // An ordinal at or above the number of constants leaves loginType null.
            if (SDKEnumLoginType.values().length > loginValue) {
                loginType = SDKEnumLoginType.values()[loginValue];
            }

        } catch (JSONException e) {
            e.printStackTrace();
            //log
            CKLogMgr.getInstance().logError("Unity调用SDK点击第index选项的用户中心按钮，SDK解析Unity数据异常 e：", e.toString(), " data:", _data);
        }

        //触发第index项点击事件
        SDKUserCenterMgr.getInstance().clickSDKUserCenterForIndex(index, loginType);
    }
}
