package com.talvilin.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.android.vending.billing.BillingServiceStandIn;
import com.google.android.gms.common.api.GoogleApiClient;
import com.talvilin.activity.TalvilinActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import phpserver.PHPServerStandIn;

/**
 * The host's part, done the plainest way: starts the app and TalvilinActivity under Robolectric
 * on a device with Google Play services, the PHP server stand-in on a loopback port and the
 * billing stand-in bound, then reads the
 * script named by -Dscript. A line starting with "{" is a Unity message for connectUnityToSDK
 * (${php} stands for the PHP stand-in's base url); the other lines answer what Android or another
 * app would:
 *   result OK|CANCELED|<code> [key=value ...]  the last screen started for a result answers with
 *                                             its own extras plus the given ones
 *   permissions grant|deny                    the pending permission screen answers, as Android would
 *   price <productId> <price>                 the billing service knows that product's price
 *   alarms                                    every scheduled alarm fires, as if its time had come
 * Blank lines and # comments are skipped. After each line the main looper and the HTTP replies
 * settle; the Unity stand-in prints what reached Unity, and this prints the screens started and
 * the notifications posted.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    private TalvilinActivity activity;
    private ShadowActivity.IntentForResult lastForResult;
    private ShadowActivity.IntentForResult permissionScreen;
    private final List<Notification> printed = new ArrayList<>();

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script", "example/session.txt");
        Application app = RuntimeEnvironment.getApplication();
        PHPServerStandIn php = new PHPServerStandIn(new File("stubs/phpserver/php-data.json"));
        String phpUrl = php.start();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = GoogleApiClient.PLAY_SERVICES_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(playServices);
        BillingServiceStandIn billing = new BillingServiceStandIn(app);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "BillingService"), billing);
        activity = Robolectric.buildActivity(TalvilinActivity.class).setup().get();
        System.out.println("[host] PHP stand-in at " + phpUrl + ", script " + script);

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new ExitGuard());
        try {
            for (String line : Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println();
                System.out.println("> " + line);
                try {
                    feed(line.replace("${php}", phpUrl), billing);
                } catch (SecurityException exit) {
                    System.out.println("[host] the game exited; the script ends here");
                    return;
                }
                settle();
                printScreensAndNotifications();
            }
        } finally {
            System.setSecurityManager(before);
            php.stop();
        }
    }

    private void feed(String line, BillingServiceStandIn billing) throws InterruptedException {
        String[] words = line.split("\\s+");
        if (line.startsWith("{")) {
            try {
                activity.connectUnityToSDK(line);
            } catch (SecurityException exit) {
                throw exit;
            } catch (RuntimeException e) {
                // as in Unity, a handler's exception reaches the calling script and the game goes on
                System.out.println("[host] connectUnityToSDK threw " + e);
            }
        } else if (words[0].equals("result")) {
            answerScreen(words);
        } else if (words[0].equals("permissions") && words.length == 2) {
            answerPermissions(words[1].equals("grant"));
        } else if (words[0].equals("price") && words.length == 3) {
            billing.setPrice(words[1], words[2]);
        } else if (words[0].equals("alarms")) {
            ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
            List<Notification> before = notifications();
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                alarms.fireAlarm(alarm);
            }
            // a push's notification is built on its own thread
            long end = System.currentTimeMillis() + 5000;
            while (notifications().equals(before) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } else {
            System.out.println("[host] unknown line");
        }
    }

    private void answerScreen(String[] words) {
        if (lastForResult == null || words.length < 2) {
            System.out.println("[host] no screen waits for a result");
            return;
        }
        int resultCode = words[1].equals("OK") ? Activity.RESULT_OK
                : words[1].equals("CANCELED") ? Activity.RESULT_CANCELED : Integer.parseInt(words[1]);
        Intent data = new Intent().putExtras(lastForResult.intent);
        for (String pair : Arrays.copyOfRange(words, 2, words.length)) {
            String[] keyValue = pair.split("=", 2);
            data.putExtra(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        ShadowActivity.IntentForResult screen = lastForResult;
        lastForResult = null;
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
    }

    /** Answers the permission screen as Android does, so Activity clears its pending request. */
    private void answerPermissions(boolean grant) {
        if (permissionScreen == null) {
            System.out.println("[host] no permission request waits");
            return;
        }
        String[] names = permissionScreen.intent.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        ShadowActivity.IntentForResult screen = permissionScreen;
        permissionScreen = null;
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK,
                new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results));
    }

    /** Runs the main looper until nothing new has reached Unity for a while (at most 5 s). */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        long quietSince = System.currentTimeMillis();
        int seen = com.unity3d.player.UnityPlayer.getSentMessages().size();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 300) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            int now = com.unity3d.player.UnityPlayer.getSentMessages().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void printScreensAndNotifications() {
        ShadowActivity.IntentForResult forResult;
        while ((forResult = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (REQUEST_PERMISSIONS.equals(forResult.intent.getAction())) {
                permissionScreen = forResult;
                System.out.println("[permission screen] " + Arrays.toString(forResult.intent.getStringArrayExtra(PERMISSION_NAMES)));
                continue;
            }
            lastForResult = forResult;
            System.out.println("[screen for result " + forResult.requestCode + "] " + forResult.intent);
        }
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (!REQUEST_PERMISSIONS.equals(started.getAction())
                    && (lastForResult == null || started != lastForResult.intent)) {
                System.out.println("[screen] " + started + " " + started.getExtras());
            }
        }
        for (Notification notification : notifications()) {
            if (!printed.contains(notification)) {
                printed.add(notification);
                System.out.println("[notification] " + shadowOf(notification).getContentTitle()
                        + ": " + shadowOf(notification).getContentText());
            }
        }
    }

    private List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** Turns System.exit (job 5/2) into an exception the host sees, so the run can end cleanly. */
    private static class ExitGuard extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }
}
