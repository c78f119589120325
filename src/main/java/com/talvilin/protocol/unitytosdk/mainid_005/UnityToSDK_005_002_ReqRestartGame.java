/*
 * Restarts the game for Unity by scheduling the app's own launch intent on the alarm service and
 * then ending the process.
 */
package com.talvilin.protocol.unitytosdk.mainid_005;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;

public class UnityToSDK_005_002_ReqRestartGame implements CKUnityCallBackInterface {
    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        if (null == _data || _committer == null) {
            return;
        }
        CKLogMgr.getInstance().log(" Unity请求重启游戏 ");
        // Success is committed first, because nothing can reply once System.exit below runs.
        _committer.commitSuc(null);
        //延迟0.2秒再重新启动
        Intent intent = TalvilinActivity.getInstance()
                .getBaseContext()
                .getPackageManager()
                .getLaunchIntentForPackage(
                        TalvilinActivity.getInstance()
                                .getBaseContext()
                                .getPackageName());
        // The package's launch intent is wrapped so that the alarm service can fire it after this
        // process is gone; FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent restartIntent = PendingIntent.getActivity(
                TalvilinActivity.getInstance().getApplicationContext(),
                0, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) TalvilinActivity.getInstance()
                .getSystemService(Context.ALARM_SERVICE);
        // RTC counts wall-clock time, so the relaunch is set for the current time plus 200 ms.
        mgr.set(AlarmManager.RTC,
                System.currentTimeMillis() + 200,
                restartIntent); // 200毫秒钟之后重启应用
        // The exit has to come after the alarm is set; exiting first would leave nothing scheduled
        // to bring the app back.
        System.exit(0);// 结束程序
    }
}
