/*
 * Answers Unity's config request at once with a JSON snapshot of device and network state plus a
 * flag for the game login button. onCallBack commits success directly with the text from
 * makeRealData, so the reply is always commitSuc whenever both the data and the committer are
 * non-null. makeRealData reads each value from the CK tool managers and uses the current activity
 * wherever a context is needed.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import com.ck.lib.tool.CKAPNMgr;
import com.ck.lib.tool.CKDeviceInfoMgr;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.CKNetWorkMgr;
import com.ck.lib.tool.openudid.CKOpenUDIDMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;
import com.sdk.login.SDKLoginMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 010004 004号 请求SDK配置
 *
 */
public class UnityToSDK_001_004_ReqSDKConfig implements CKUnityCallBackInterface {
    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        if (_data != null && _committer != null) {
            CKLogMgr.getInstance().log("Unity调用SDK获取配置");
            _committer.commitSuc(makeRealData());
        }
    }

    /**
     * All thirteen keys are written in one try block, so if a put throws, the later keys are
     * missing from the reply and only the stack trace records it. org.json also leaves out any key
     * whose value is null.
     */
    public String makeRealData(){
        JSONObject person = new JSONObject();
        try {
            person.put("udid", CKOpenUDIDMgr.getInstance().getUDID(TalvilinActivity.getInstance()));
            person.put("osVersion", CKDeviceInfoMgr.getInstance().getDeviceAndroidSDKVersion());
            person.put("deviceModel", CKDeviceInfoMgr.getInstance().getDeviceModel());
            person.put("macAddress", CKDeviceInfoMgr.getInstance().getMacAddress());
            person.put("networkCode", CKAPNMgr.getInstance().getNetWorkCode(TalvilinActivity.getInstance()));
            person.put("networkType", CKNetWorkMgr.getInstance().getCurrentNetworkType(TalvilinActivity.getInstance()));
            person.put("deviceResolution", CKDeviceInfoMgr.getInstance().getSceenResolution(TalvilinActivity.getInstance()));
            person.put("language", CKDeviceInfoMgr.getInstance().getLanguage());
            person.put("totalMemory", CKDeviceInfoMgr.getInstance().getTotalMemory());
            person.put("numCores", CKDeviceInfoMgr.getInstance().getNumCores());
            person.put("maxCpuFrequence", CKDeviceInfoMgr.getInstance().getCpuFrequence());
            person.put("minCpuFrequence", CKDeviceInfoMgr.getInstance().getMinCpuFreq());
            person.put("isShowLoginBtn", SDKLoginMgr.getInstance().isShowGameLoginBtn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CKLogMgr.getInstance().log("SDK返回Unity配置：" + person.toString());
        return person.toString();
    }
}
