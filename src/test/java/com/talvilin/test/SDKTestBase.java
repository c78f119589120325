package com.talvilin.test;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.android.vending.billing.BillingServiceStandIn;
import com.google.android.gms.common.api.GoogleApiClient;
import com.talvilin.activity.TalvilinActivity;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import phpserver.PHPServerStandIn;

/**
 * Starts the app as the host does, with the PHP server stand-in on a loopback port and the billing
 * stand-in bound, sends Unity messages through connectUnityToSDK and reads what reaches
 * UnityPlayer.UnitySendMessage. Every singleton is dropped before each test, so each test starts
 * from a fresh process state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SDKTestBase {
    protected ActivityController<TalvilinActivity> controller;
    protected TalvilinActivity activity;
    protected PHPServerStandIn php;
    /** The PHP stand-in's base url, e.g. http://127.0.0.1:40123 */
    protected String phpUrl;
    protected BillingServiceStandIn billing;
    private int readCount = 0;

    @Before
    public void startApp() throws Exception {
        resetSingletons();
        UnityPlayer.clearSentMessages();
        php = new PHPServerStandIn(new File("stubs/phpserver/php-data.json"));
        phpUrl = php.start();
        installPackage(GoogleApiClient.PLAY_SERVICES_PACKAGE);
        billing = new BillingServiceStandIn(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "BillingService"), billing);
        controller = Robolectric.buildActivity(TalvilinActivity.class).setup();
        activity = controller.get();
    }

    /** Another app on the device, e.g. Google Play services. */
    protected static void installPackage(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @After
    public void stopServer() {
        php.stop();
    }

    /** Sends 1/2 and waits for its success: every SDK module is initialised. */
    protected void initSDK() throws Exception {
        send(1, 2, new JSONObject());
        JSONObject reply = awaitReply(1, 2);
        if (!isSuc(reply)) {
            fail("init failed: " + reply);
        }
    }

    protected void send(int mainId, int subId, Object data) throws JSONException {
        JSONObject message = new JSONObject().put("mainId", mainId).put("subId", subId);
        if (data != null) {
            message.put("data", data);
        }
        activity.connectUnityToSDK(message.toString());
    }

    /** The next unread message to Unity with this callback id, waiting up to ten seconds. */
    protected JSONObject awaitReply(int mainId, int subId) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            JSONObject found = nextReply(mainId, subId);
            if (found != null) {
                return found;
            }
            settle(20);
        } while (System.currentTimeMillis() < end);
        fail("no message " + mainId + "/" + subId + " reached Unity; sent: " + UnityPlayer.getSentMessages());
        return null;
    }

    /** Asserts that no unread message with this callback id arrives within the given time. */
    protected void assertNoReply(int mainId, int subId, long waitMs) throws Exception {
        settle(waitMs);
        assertNull(nextReply(mainId, subId));
    }

    /** The data of a reply as JSON. */
    protected static JSONObject data(JSONObject reply) throws JSONException {
        return new JSONObject(reply.getString("data"));
    }

    protected static boolean isSuc(JSONObject reply) throws JSONException {
        return reply.getInt("errorCode") == 0;
    }

    /** Lets the main looper and background threads run for about the given time. */
    protected static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject nextReply(int mainId, int subId) throws JSONException {
        List<String> sent = UnityPlayer.getSentMessages();
        for (int i = readCount; i < sent.size(); i++) {
            JSONObject message = new JSONObject(sent.get(i));
            if (message.getInt("callBackID") == mainId * 10000 + subId) {
                readCount = i + 1;
                return message;
            }
        }
        return null;
    }

    /** Sets every static field that holds its own class's instance back to null. */
    protected static void resetSingletons() throws IOException {
        Path root = Paths.get("target/classes");
        List<String> names = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            files.map(root::relativize).map(Path::toString)
                    .filter(n -> n.endsWith(".class") && !n.startsWith("android"))
                    .forEach(n -> names.add(n.substring(0, n.length() - 6).replace('/', '.')));
        }
        for (String name : names) {
            try {
                Class<?> type = Class.forName(name, false, SDKTestBase.class.getClassLoader());
                for (Field field : type.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                // a class that can't load here has no state to drop
            }
        }
    }
}
