/*
 * Calls init on six SDK modules for Unity (ad, login, user center, pay, update check and exit) and
 * reports one combined result. Each module's init callback feeds one of two step counters that are
 * built fresh for each request. The success counter needs six completions before it runs
 * commitSuc, and the failure counter needs one before it runs commitFail. The counters are fields,
 * so every module callback of the current request shares them, and a new Unity request replaces
 * them.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.stepcounter.CKStepCounterMgr;
import com.ck.lib.tool.stepcounter._ICKStepDoneCallBack;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;
import com.sdk.ad.SDKADMgr;
import com.sdk.ad._ISDKADInitCallBack;
import com.sdk.checkupdate.SDKCheckUpdateMgr;
import com.sdk.checkupdate._ISDKCheckUpdateInitCallBack;
import com.sdk.exit.SDKExitMgr;
import com.sdk.exit._ISDKExitInitCallBack;
import com.sdk.login.SDKLoginMgr;
import com.sdk.login._ISDKLoginInitCallBack;
import com.sdk.pay.SDKPayMgr;
import com.sdk.pay._ISDKPayInitCallBack;
import com.sdk.usercenter.SDKUserCenterMgr;
import com.sdk.usercenter._ISDKUserCenterInitCallBack;

/**
 * 010002 002号 请求SDK初始化
 *
 */
public class UnityToSDK_001_002_ReqInitSDK implements CKUnityCallBackInterface {
    /**
     * Reaches its target of 6 only when every module reports success, because no onFail ever
     * advances it.
     */
    private CKStepCounterMgr _m_dInitSucStepCount = null;
    /**
     * Has a target of 1, so the first module that fails triggers commitFail.
     */
    private CKStepCounterMgr _m_dInitFailStepCount = null;
    @Override
    public void onCallBack(final CKUnityCommitter _committer, String _data) {
        if (_data != null && _committer != null) {
            CKLogMgr.getInstance().log("Unity调用初始化SDK接口");
            CKLogMgr.getInstance().isDebug();
            // all six SDK modules must init successfully; a single failure reports failure
            _m_dInitSucStepCount = new CKStepCounterMgr(6, new _ICKStepDoneCallBack() {
                @Override
                public void onDone() {
                    _committer.commitSuc(null);
                }
            });
            // Success and failure are counted separately: if five modules succeed and one fails,
            // the failure counter fires commitFail while the success counter stays at 5 and never
            // fires. Both counters are built before any init call because a module might call back
            // at once.
            _m_dInitFailStepCount = new CKStepCounterMgr(1, new _ICKStepDoneCallBack() {
                @Override
                public void onDone() {
                    _committer.commitFail(null);
                }
            });
            // The ad, login, user center and pay modules receive the activity; the update-check
            // and exit modules below init without it.
            SDKADMgr.getInstance().init(TalvilinActivity.getInstance(), new _ISDKADInitCallBack() {
                @Override
                public void onSuc() {
                    _m_dInitSucStepCount.addDoneStepCount();
                }

                @Override
                public void onFail() {
                    _m_dInitFailStepCount.addDoneStepCount();
                }
            });
            SDKLoginMgr.getInstance().init(TalvilinActivity.getInstance(), new _ISDKLoginInitCallBack() {
                @Override
                public void onSuc() {
                    _m_dInitSucStepCount.addDoneStepCount();
                }

                @Override
                public void onFail() {
                    _m_dInitFailStepCount.addDoneStepCount();
                }
            });
            SDKUserCenterMgr.getInstance().init(TalvilinActivity.getInstance(), new _ISDKUserCenterInitCallBack() {
                @Override
                public void onSuc() {
                    _m_dInitSucStepCount.addDoneStepCount();
                }

                @Override
                public void onFail() {
                    _m_dInitFailStepCount.addDoneStepCount();
                }
            });
            SDKPayMgr.getInstance().init(TalvilinActivity.getInstance(), new _ISDKPayInitCallBack() {
                @Override
                public void onSuc() {
                    _m_dInitSucStepCount.addDoneStepCount();
                }

                @Override
                public void onFail() {
                    _m_dInitFailStepCount.addDoneStepCount();
                }
            });
            SDKCheckUpdateMgr.getInstance().init(new _ISDKCheckUpdateInitCallBack() {
                @Override
                public void onSuc() {
                    _m_dInitSucStepCount.addDoneStepCount();
                }

                @Override
                public void onFail() {
                    _m_dInitFailStepCount.addDoneStepCount();
                }
            });
            // This is the last of the six, and this code does not wait between inits, so the
            // results arrive in whatever order the modules call back.
            SDKExitMgr.getInstance().init(new _ISDKExitInitCallBack() {
                @Override
                public void onSuc() {
                    _m_dInitSucStepCount.addDoneStepCount();
                }

                @Override
                public void onFail() {
                    _m_dInitFailStepCount.addDoneStepCount();
                }
            });
        }
    }
}
