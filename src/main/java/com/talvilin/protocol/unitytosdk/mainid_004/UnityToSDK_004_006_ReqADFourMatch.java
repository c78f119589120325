/*
 * Reports a level pass to the ad manager as the Passed event, then commits an empty success to
 * Unity.
 */
package com.talvilin.protocol.unitytosdk.mainid_004;

import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.ad.SDKADEnum;
import com.sdk.ad.SDKADMgr;

/**
 * 协议描述 unity调用SDK 通过四级关
 */
public class UnityToSDK_004_006_ReqADFourMatch implements CKUnityCallBackInterface {
    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        // The event sent is Passed, whatever the handler's class name suggests.
        SDKADMgr.getInstance().process(SDKADEnum.Passed);
        _committer.commitSuc(null);
    }
}
