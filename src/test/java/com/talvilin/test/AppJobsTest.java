/*
 * Drives the app's Unity message handlers and Android entry points under Robolectric, checking the
 * effect of each on the platform. Most tests pass a (main id, sub id) message to send and read the
 * tagged answer with awaitReply, judged by isSuc. Others check Robolectric's shadows: scheduled
 * alarms, posted notifications, started activities and the lines logged under a tag. debugOn and
 * ckLog go together: the first turns CKLogMgr's debug lines on, and the second reads them back for
 * assertions. After each test, debugOff deletes the debug file.
 */
package com.talvilin.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.ck.lib.tool.CKLogMgr;
import com.sdk.ad.EWCGTalvilinPHPEventIndex;
import com.sdk.ad.EWCGameEventIndex;
import com.sdk.loginenum.SDKEnumLoginType;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.protocol.sdktounity.mainid_006.SDKToUnity_006_002_ReqLogout;
import com.talvilin.protocol.sdktounity.mainid_006.SDKToUnity_006_003_ReqResetLogin;
import com.talvilin.protocol.sdktounity.mainid_006.SDKToUnity_006_004_ReqShowOneBtn;
import com.talvilin.protocol.sdktounity.mainid_006.SDKToUnity_006_005_ReqShowTwoBtn;
import com.talvilin.wcg.aos.wxapi.WXEntryActivity;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

public class AppJobsTest extends SDKTestBase {

    @After
    public void debugOff() {
        // File.delete returns false without an error when the test never called debugOn, so this
        // is safe to run after every test.
        debugFile().delete();
    }

    /** Turns CKLogMgr's debug logging on: writes ckdebug.txt and has the logger read it again. */
    protected static void debugOn() throws IOException {
        File file = debugFile();
        // Files.write throws when the parent directory is missing, so the directory is created
        // first; mkdirs just returns false when it already exists.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "debug".getBytes("UTF-8"));
        CKLogMgr.getInstance().isDebug();
    }

    private static File debugFile() {
        // The app-specific external files directory of the Robolectric application, the place
        // where debugOn writes its switch file.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "ckdebug.txt");
    }

    /** The debug lines CKLogMgr wrote (tag "cklog"). */
    protected static List<String> ckLog() {
        List<String> lines = new ArrayList<>();
        // ShadowLog keeps every android.util.Log call; only the message text is kept here, so the
        // log level plays no part in the assertions.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cklog")) {
            lines.add(item.msg);
        }
        return lines;
    }

    private ShadowAlarmManager alarms() {
        // The shadow lets tests list, inspect and fire the alarms the handlers scheduled, without
        // any real time passing.
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Second is always 0 and content comes from the id, so pushId 7 gives "content 7", which the
     * notification test later expects.
     */
    private static JSONObject push(int pushId, String title, int hour, int minute, int isPush) throws Exception {
        return new JSONObject().put("pushId", pushId).put("title", title).put("content", "content " + pushId)
                .put("hour", hour).put("minute", minute).put("second", 0).put("isPush", isPush);
    }

    @Test
    public void gameEventWithAKnownIndexSucceeds() throws Exception {
        // Handlers answer through CKUnityCommitter, so this reply is tagged 4 * 10000 + 5 = 40005.
        send(4, 5, new JSONObject().put("eventIndex", EWCGameEventIndex.GE_UPLEVEL.ordinal()).put("playerId", "p1"));
        assertTrue(isSuc(awaitReply(4, 5)));
    }

    @Test
    public void gameEventWithAnIndexOutOfRangeFails() throws Exception {
        // values().length is one past the last valid ordinal, so this is the smallest index that
        // is out of range.
        send(4, 5, new JSONObject().put("eventIndex", EWCGameEventIndex.values().length));
        assertFalse(isSuc(awaitReply(4, 5)));
    }

    @Test
    public void talvilinSDKEventReachesAppsFlyerWithItsNumberAndClientVersion() throws Exception {
        // The index sent is the ordinal, but the tracked event name must be getValue(); the
        // expected log line checks that the mapping is applied.
        int index = EWCGTalvilinPHPEventIndex.INIT_SDK_SUC.ordinal();
        send(4, 6, new JSONObject().put("phpUrl", phpUrl + "/event").put("eventIndex", index));
        assertTrue(isSuc(awaitReply(4, 6)));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppsFlyer");
        // Exactly one tracking line proves the event was tracked once and only once.
        assertEquals(1, logs.size());
        int value = EWCGTalvilinPHPEventIndex.INIT_SDK_SUC.getValue();
        assertEquals("trackEvent eventName=" + value + " eventValues={clientVersion=1.0}", logs.get(0).msg);
    }

    @Test
    public void talvilinSDKEventWithoutPhpUrlOrOutOfRangeFailsAndTracksNothing() throws Exception {
        // The first message lacks phpUrl and the second has an out-of-range index; neither may
        // reach tracking, as the final assertion checks.
        send(4, 6, new JSONObject().put("eventIndex", 2));
        assertFalse(isSuc(awaitReply(4, 6)));
        send(4, 6, new JSONObject().put("phpUrl", phpUrl).put("eventIndex", EWCGTalvilinPHPEventIndex.values().length));
        assertFalse(isSuc(awaitReply(4, 6)));
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").isEmpty());
    }

    @Test
    public void openUrlStartsAViewIntent() throws Exception {
        // Clearing first makes getNextStartedActivity return only an activity started by this
        // message.
        shadowOf(activity).clearNextStartedActivities();
        send(5, 1, new JSONObject().put("openUrl", "https://example.org/news?id=3"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/news?id=3"), started.getData());
    }

    @Test
    public void openUrlWithAnEmptyUrlFails() throws Exception {
        shadowOf(activity).clearNextStartedActivities();
        send(5, 1, new JSONObject().put("openUrl", ""));
        assertFalse(isSuc(awaitReply(5, 1)));
        // Null means no activity was started for the empty URL.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void restartGameRepliesThenSetsAOneShotAlarmForTheLaunchIntentThenExits() throws Exception {
        // Counting first lets checkExit tell whether the reply went out before the process exit.
        final int sentBefore = UnityPlayer.getSentMessages().size();
        final int[] atExit = {-1, -1};
        SecurityManager previous = System.getSecurityManager();
        // This manager allows every permission check, so restoring the previous manager later
        // still works, but it turns System.exit into a SecurityException. Before throwing, it
        // records how many messages were sent and alarms scheduled at that moment.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                atExit[0] = UnityPlayer.getSentMessages().size();
                atExit[1] = alarms().getScheduledAlarms().size();
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The exit happens during handling, so send itself throws and fail is reached only if
            // the handler never exits.
            send(5, 2, new JSONObject());
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // One new message and one alarm at the moment of exit fix the order: the reply, then the
        // alarm, then the exit.
        assertEquals(sentBefore + 1, atExit[0]);
        assertEquals(1, atExit[1]);
        assertTrue(isSuc(awaitReply(5, 2)));
        ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // The relaunch must be about 200 ms after now; the 1000 ms tolerance absorbs the time the
        // test takes to run.
        assertEquals(System.currentTimeMillis() + 200, alarm.getTriggerAtMs(), 1000);
        assertTrue(shadowOf(alarm.operation).isActivityIntent());
        // Only the FLAG_ONE_SHOT bit is compared, so other flags on the PendingIntent don't
        // matter.
        assertEquals(PendingIntent.FLAG_ONE_SHOT, shadowOf(alarm.operation).getFlags() & PendingIntent.FLAG_ONE_SHOT);
        Intent launch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(TalvilinActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void localPushIsScheduledAtTheGivenTimeAndShowsItsNotificationWhenFired() throws Exception {
        long now = System.currentTimeMillis();
        // The target is two hours ahead in GMT+8 with seconds and milliseconds cleared, matching
        // the whole-minute hour and minute the message carries; at 10:17:42 GMT+8 it is 12:17:00.
        Calendar at = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        at.setTimeInMillis(now + 2 * 3600 * 1000L);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // The alarm uses the elapsed-realtime clock, so the expected trigger is elapsed plus the
        // wall-clock gap: in the example, elapsed + 7,158,000 ms, within 5 s.
        long elapsed = SystemClock.elapsedRealtime();
        send(5, 4, push(7, "Raid opens", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), 1));
        assertTrue(isSuc(awaitReply(5, 4)));

        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(elapsed + at.getTimeInMillis() - now, alarm.getTriggerAtMs(), 5000);
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        assertEquals("LOCAL_PUSH", shadowOf(alarm.operation).getSavedIntent().getAction());

        // The notification may be posted after the broadcast is handled, so the test polls for up
        // to 10 s, settling 20 ms each time.
        alarms().fireAlarm(alarm);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(manager).getAllNotifications().isEmpty() && System.currentTimeMillis() < end) {
            settle(20);
        }
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Raid opens", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("content 7", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(TalvilinActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void localPushSetAgainCarriesItsNewTitleToTheAlarm() throws Exception {
        // Both sends use pushId 31, so the second must replace the first: one alarm is left, and
        // its intent carries the new title.
        send(5, 4, push(31, "Old title", 20, 0, 1));
        awaitReply(5, 4);
        send(5, 4, push(31, "New title", 21, 30, 1));
        assertTrue(isSuc(awaitReply(5, 4)));
        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals("New title", shadowOf(scheduled.get(0).operation).getSavedIntent().getStringExtra("Title"));
    }

    @Test
    public void localPushWithIsPushZeroCancelsTheScheduledPush() throws Exception {
        send(5, 4, push(3, "Daily", 12, 30, 1));
        assertTrue(isSuc(awaitReply(5, 4)));
        assertEquals(1, alarms().getScheduledAlarms().size());
        send(5, 4, push(3, "Daily", 12, 30, 0));
        assertTrue(isSuc(awaitReply(5, 4)));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void localPushWithABadHourAnEmptyTitleOrABadRepeatTimeFailsAndSchedulesNothing() throws Exception {
        // Each message breaks one rule while keeping the rest valid: hour 24 is outside 0 to 23,
        // the title is empty, and a repeat has an empty repeatTime.
        send(5, 4, push(4, "Daily", 24, 0, 1));
        assertFalse(isSuc(awaitReply(5, 4)));
        send(5, 4, push(4, "", 8, 0, 1));
        assertFalse(isSuc(awaitReply(5, 4)));
        send(5, 4, push(4, "Daily", 8, 0, 1).put("isRepeat", 1).put("repeatTime", ""));
        assertFalse(isSuc(awaitReply(5, 4)));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void clearAllLocalPushesCancelsEveryScheduledPush() throws Exception {
        // Different pushIds give separate alarms, so 5/8 has two to clear.
        send(5, 4, push(1, "One", 9, 0, 1));
        awaitReply(5, 4);
        send(5, 4, push(2, "Two", 21, 15, 1));
        awaitReply(5, 4);
        assertEquals(2, alarms().getScheduledAlarms().size());
        send(5, 8, new JSONObject());
        assertTrue(isSuc(awaitReply(5, 8)));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void messageBoxButtonSucceeds() throws Exception {
        send(5, 5, new JSONObject().put("eventId", 2));
        assertTrue(isSuc(awaitReply(5, 5)));
    }

    @Test
    public void unregisteredPairOrMalformedMessageIsAnsweredAsAFailure() throws Exception {
        // No handler is registered for (2, 3), so CKUnityAccessMgr answers FAIL tagged 20003 with
        // JSON null data.
        send(2, 3, new JSONObject());
        JSONObject reply = awaitReply(2, 3);
        assertFalse(isSuc(reply));
        assertTrue(reply.isNull("data"));
        // Parsing fails before mainId and subId are read, so both stay 0 and the failure is tagged
        // 0 * 10000 + 0 = 0.
        activity.connectUnityToSDK("not json");
        assertFalse(isSuc(awaitReply(0, 0)));
    }

    /** Nothing in the code sends 6/2 to 6/5 yet, so their public send methods are called directly. */
    @Test
    public void sdkOwnMessagesReachUnityWithTheirData() throws Exception {
        SDKToUnity_006_002_ReqLogout.getInstance().send(SDKEnumLoginType.Facebook);
        SDKToUnity_006_003_ReqResetLogin.getInstance().send(SDKEnumLoginType.Guest);
        SDKToUnity_006_004_ReqShowOneBtn.getInstance().send("Notice", "Server busy", "OK", 11);
        SDKToUnity_006_005_ReqShowTwoBtn.getInstance().send("Update", "New version", "Now", 21, "Later", 22);

        JSONObject logout = awaitReply(6, 2);
        assertTrue(isSuc(logout));
        assertEquals(SDKEnumLoginType.Facebook.ordinal(), data(logout).getInt("loginType"));
        assertEquals(SDKEnumLoginType.Guest.ordinal(), data(awaitReply(6, 3)).getInt("loginType"));
        JSONObject one = data(awaitReply(6, 4));
        // Joining the fields with "|" checks them all in one assertion, and a failure message
        // shows every field together.
        assertEquals("Notice|Server busy|OK|11", one.getString("title") + "|" + one.getString("content") + "|"
                + one.getString("btnText") + "|" + one.getInt("btnEventId"));
        JSONObject two = data(awaitReply(6, 5));
        assertEquals("Update|New version|Now|21|Later|22", two.getString("title") + "|" + two.getString("content")
                + "|" + two.getString("btnOneText") + "|" + two.getInt("btnOneEventId") + "|"
                + two.getString("btnTwoText") + "|" + two.getInt("btnTwoEventId"));
    }

    @Test
    public void wxEntryActivityHandlesTheAuthResponseAndFinishes() throws Exception {
        debugOn();
        // The extras stand in for the auth response: errCode 0 with the code and state the entry
        // activity passes on.
        Intent answer = new Intent(activity, WXEntryActivity.class)
                .putExtra("errCode", 0).putExtra("code", "wx-auth-code").putExtra("state", "wechat_login");
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();
        // The entry activity must finish within create, without any further lifecycle step.
        assertTrue(entry.isFinishing());
        // Passing the whole log as the message shows every captured line when the expected one is
        // missing.
        assertTrue(ckLog().toString(), ckLog().contains("微信请求响应 发送成功 code = wx-auth-code"));
    }

    @Test
    public void lifecycleCallbacksReachTheManagersInOrder() throws Exception {
        debugOn();
        // Clearing the shadow log leaves only the lines of this activity run for the comparison.
        ShadowLog.clear();
        ActivityController<TalvilinActivity> run = Robolectric.buildActivity(TalvilinActivity.class).setup();
        // The restart path produces onRestart, onStart and onResume in that order, as the expected
        // list repeats them.
        run.pause().stop().restart().resume();
        run.newIntent(new Intent(Intent.ACTION_VIEW));
        TalvilinActivity second = run.get();
        second.startActivityForResult(new Intent("com.talvilin.test.PICK"), 4242);
        Intent request = shadowOf(second).getNextStartedActivityForResult().intent;
        // Delivering the result for request code 4242 produces the onActivityResult step.
        shadowOf(second).receiveResult(request, Activity.RESULT_OK, new Intent());
        // 4243 is not CKPermissionsMgr.REQUEST_CODE (10001), so the only effect checked here is
        // that the callback is logged.
        second.onRequestPermissionsResult(4243, new String[] {"android.permission.CAMERA"}, new int[] {0});
        run.pause().stop().destroy();

        List<String> managers = Arrays.asList("CKMain", "SDKLaunchMgr", "SDKLoginMgr", "SDKPayMgr", "SDKADMgr",
                "SDKUserCenterMgr", "SDKExitMgr", "SDKCheckUpdateMgr");
        List<String> expected = new ArrayList<>();
        // The list is built callback by callback: all eight managers in the listed order get one
        // callback before the next begins, giving 14 × 8 = 112 entries.
        for (String callback : new String[] {"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onStart", "onResume", "onNewIntent", "onActivityResult", "onRequestPermissionsResult", "onPause",
                "onStop", "onDestroy"}) {
            for (String manager : managers) {
                expected.add(manager + "." + callback);
            }
        }
        // matches() needs the whole line to fit, so lines that only contain this text are skipped;
        // the optional trailing space allows either form.
        Pattern call = Pattern.compile("调用(\\w+) (on\\w+) ?");
        List<String> seen = new ArrayList<>();
        for (String line : ckLog()) {
            Matcher m = call.matcher(line);
            // Lines naming a manager outside the list are dropped, so other loggers' calls don't
            // disturb the order.
            if (m.matches() && managers.contains(m.group(1))) {
                seen.add(m.group(1) + "." + m.group(2));
            }
        }
        // Joining both lists with newlines turns a mismatch into a readable line-by-line
        // difference rather than a single element index.
        assertEquals(String.join("\n", expected), String.join("\n", seen));
    }
}
