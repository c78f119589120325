/*
 * Runs the SDK's login and bind jobs end to end under Robolectric against the test PHP server at
 * phpUrl. Each test sends a 2/x request built by loginData. For non-guest types, answerSignIn
 * checks the sign-in screen the SDK opened and feeds back a result. The test then reads the 2/x
 * reply and the 6/1 events. Uids are parsed from the JSON string inside loginResult, and a guest's
 * identity follows the stored udid, which becomeAnotherDevice resets. Further cases cover Google
 * Play services missing at init, the WeChat path without WeChat installed, and an out-of-range
 * login type.
 */
package com.talvilin.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.sdk.ad.EWCGTalvilinPHPEventIndex;
import com.sdk.login.wechat.SDKLoginByWeChat;
import com.sdk.login.wechat._ISDKLoginByWeChatCallBack;
import com.talvilin.activity.TalvilinActivity;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

public class LoginJobsTest extends SDKTestBase {
    // SDKEnumLoginType ordinals
    private static final int GUEST = 1, VK = 2, FACEBOOK = 3, GOOGLE = 4;
    /**
     * Indexed by login type: the intent action each sign-in screen must carry. answerSignIn
     * compares against it.
     */
    private static final String[] SIGN_IN_ACTION = {null, null, "com.vk.sdk.LOGIN", "com.facebook.LOGIN",
            "com.google.android.gms.auth.SIGN_IN"};
    /**
     * Indexed by login type: the request code the SDK must use to open each sign-in screen.
     */
    private static final int[] SIGN_IN_CODE = {0, 0, 10485, 64206, 1009};

    /** The login data Unity sends with 2/1, 2/2, 2/10, 2/11 and 2/12. */
    protected JSONObject loginData(int loginType) throws JSONException {
        // loginSignUrl points at the test PHP server, so the sign check runs against phpUrl; tests
        // swap loginSignKey for "wrong-key" to make the server refuse.
        return new JSONObject().put("loginType", loginType).put("loginSignKey", "standin-login-sign-key")
                .put("rsaprivateKey", "").put("loginSignUrl", phpUrl + "/login").put("platformID", 38)
                .put("gameID", 5).put("carrier", "1").put("channal", "google").put("adfrom1", "a1").put("adfrom2", "a2");
    }

    /** Checks the sign-in screen the SDK opened and answers it as the host would. */
    protected void answerSignIn(int loginType, int resultCode, String userId) {
        // Takes the next started-for-result intent, so each call consumes one opened screen; a
        // second call without a new sign-in gets null.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no sign-in screen opened", started);
        assertEquals(SIGN_IN_ACTION[loginType], started.intent.getAction());
        assertEquals(SIGN_IN_CODE[loginType], started.requestCode);
        // A null userId sends no result intent, as for a cancel; otherwise user_id and a token
        // "t-" + userId are returned.
        Intent result = userId == null ? null : new Intent().putExtra("user_id", userId).putExtra("token", "t-" + userId);
        // The result is matched to the screen by its intent, so it reaches the SDK under the
        // request code checked above.
        shadowOf(activity).receiveResult(started.intent, resultCode, result);
    }

    private JSONObject signIn(int loginType, String userId) throws Exception {
        send(2, 2, loginData(loginType));
        answerSignIn(loginType, Activity.RESULT_OK, userId);
        return awaitReply(2, 2);
    }

    private static String uidOf(JSONObject reply) throws JSONException {
        // loginResult is itself a JSON string, so it is parsed a second time to read uid.
        return new JSONObject(data(reply).getString("loginResult")).getString("uid");
    }

    private String guestLogin() throws Exception {
        send(2, 2, loginData(GUEST));
        JSONObject reply = awaitReply(2, 2);
        assertTrue(isSuc(reply));
        return uidOf(reply);
    }

    private int bindFacebook(int subId, String userId) throws Exception {
        // subId selects the bind job (11 in most tests, 12 for the forced bind). The reply's
        // loginType must be Facebook.
        send(2, subId, loginData(FACEBOOK));
        answerSignIn(FACEBOOK, Activity.RESULT_OK, userId);
        JSONObject reply = awaitReply(2, subId);
        assertTrue(isSuc(reply));
        assertEquals(FACEBOOK, data(reply).getInt("loginType"));
        // The bind reply spells the key "bindstate", while the 2/10 reply below uses "bindState".
        return data(reply).getInt("bindstate");
    }

    private int isGuestBound() throws Exception {
        send(2, 10, loginData(GUEST));
        JSONObject reply = awaitReply(2, 10);
        assertTrue(isSuc(reply));
        return data(reply).getInt("bindState");
    }

    /** A new udid: CKOpenUDIDMgr's store cleared and another ANDROID_ID. */
    private void becomeAnotherDevice(String androidId) {
        // Both the stored CKOpenUDID values and ANDROID_ID change, so the next guest login is seen
        // as a different guest (checked at 449).
        activity.getSharedPreferences("CKOpenUDID", Context.MODE_PRIVATE).edit().clear().commit();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    private void assertEvent(EWCGTalvilinPHPEventIndex event, String info) throws Exception {
        // Events arrive on 6/1 as eventId (the enum ordinal) plus an Info string.
        JSONObject data = data(awaitReply(6, 1));
        assertEquals(event.ordinal(), data.getInt("eventId"));
        assertEquals(info, data.getString("Info"));
    }

    private void assertLoginFailed(int loginType) throws Exception {
        JSONObject reply = awaitReply(2, 2);
        assertFalse(isSuc(reply));
        assertEquals(loginType, data(reply).getInt("loginType"));
        // isCancelLogin stays 0 even when the user cancelled (test at 464).
        assertEquals(0, data(reply).getInt("isCancelLogin"));
    }

    private void assertSignedIn(int loginType, String typeName) throws Exception {
        initSDK();
        send(2, 2, loginData(loginType));
        // Guest login opens no screen, so only other types are answered.
        if (loginType != GUEST) {
            answerSignIn(loginType, Activity.RESULT_OK, "user-" + typeName);
        }
        // Both success events, each naming the type in Info, are read before the 2/2 reply itself.
        assertEvent(EWCGTalvilinPHPEventIndex.SDKLOGIN_CALLBACK_SUC, typeName);
        assertEvent(EWCGTalvilinPHPEventIndex.PHPLOGIN_SIGN_SUC, typeName);
        JSONObject reply = awaitReply(2, 2);
        assertTrue(isSuc(reply));
        assertEquals(loginType, data(reply).getInt("loginType"));
        JSONObject result = new JSONObject(data(reply).getString("loginResult"));
        // The server result must carry code 0 and a non-empty uid.
        assertEquals(0, result.getInt("code"));
        assertFalse(result.getString("uid").isEmpty());
    }

    @Test
    public void guestLoginRepliesTypeAndServerResult() throws Exception {
        assertSignedIn(GUEST, "Guest");
    }

    @Test
    public void facebookLoginRepliesTypeAndServerResult() throws Exception {
        assertSignedIn(FACEBOOK, "Facebook");
    }

    @Test
    public void googleLoginRepliesTypeAndServerResult() throws Exception {
        assertSignedIn(GOOGLE, "Google");
    }

    @Test
    public void vkLoginRepliesTypeAndServerResult() throws Exception {
        assertSignedIn(VK, "VK");
    }

    @Test
    public void autoLoginOpensTheScreenWithoutACachedIdAndNoneWithOne() throws Exception {
        initSDK();
        for (int type : new int[] {FACEBOOK, VK}) {
            // The first 2/1 request has no cached id, so a sign-in screen opens and is answered.
            send(2, 1, loginData(type));
            answerSignIn(type, Activity.RESULT_OK, "auto-" + type);
            JSONObject first = awaitReply(2, 1);
            assertTrue(isSuc(first));
            assertEquals(type, data(first).getInt("loginType"));

            send(2, 1, loginData(type));
            JSONObject cached = awaitReply(2, 1);
            // The second request opens no screen and must return the same uid as the first.
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
            assertTrue(isSuc(cached));
            assertEquals(uidOf(first), uidOf(cached));
        }
    }

    @Test
    public void isGuestBindTurnsTrueAfterABind() throws Exception {
        initSDK();
        guestLogin();
        // A fresh guest reports bindState 0 until an account is bound to it.
        assertEquals(0, isGuestBound());
        bindFacebook(11, "fb-bind");
        assertEquals(1, isGuestBound());
    }

    @Test
    public void bindGuestRefusesAnAccountBoundToAnotherGuest() throws Exception {
        initSDK();
        String firstGuest = guestLogin();
        // The first bind of "fb-shared" succeeds (1). After switching devices, a new guest gets 0
        // for the same account.
        assertEquals(1, bindFacebook(11, "fb-shared"));
        becomeAnotherDevice("second-device");
        assertNotEquals(firstGuest, guestLogin());
        assertEquals(0, bindFacebook(11, "fb-shared"));
    }

    @Test
    public void forcedBindMovesTheAccountToTheCurrentGuest() throws Exception {
        initSDK();
        guestLogin();
        bindFacebook(11, "fb-moved");
        becomeAnotherDevice("second-device");
        String secondGuest = guestLogin();
        // Forced bind (12) succeeds where 11 would refuse. Signing in with that account afterwards
        // yields the second guest's uid.
        assertEquals(1, bindFacebook(12, "fb-moved"));
        assertEquals(secondGuest, uidOf(signIn(FACEBOOK, "fb-moved")));
    }

    @Test
    public void cancelledOrFailedSignInRepliesFailureWithIsCancelLogin0() throws Exception {
        initSDK();
        send(2, 2, loginData(FACEBOOK));
        answerSignIn(FACEBOOK, Activity.RESULT_CANCELED, null);
        assertLoginFailed(FACEBOOK);
        send(2, 2, loginData(VK));
        // RESULT_FIRST_USER counts as failure even though a user id is returned.
        answerSignIn(VK, Activity.RESULT_FIRST_USER, "vk-error");
        assertLoginFailed(VK);
        send(2, 2, loginData(GOOGLE));
        answerSignIn(GOOGLE, Activity.RESULT_CANCELED, null);
        assertLoginFailed(GOOGLE);
    }

    @Test
    public void loginRefusedByTheServerFails() throws Exception {
        initSDK();
        // A wrong sign key makes the server refuse; for Facebook the screen is still answered
        // before the failure arrives.
        send(2, 2, loginData(GUEST).put("loginSignKey", "wrong-key"));
        assertLoginFailed(GUEST);
        send(2, 2, loginData(FACEBOOK).put("loginSignKey", "wrong-key"));
        answerSignIn(FACEBOOK, Activity.RESULT_OK, "fb-refused");
        assertLoginFailed(FACEBOOK);
    }

    @Test
    public void loginWithTheServerUnreachableFails() throws Exception {
        initSDK();
        // Stopping the PHP server makes the sign step fail after the local sign-in succeeds.
        php.stop();
        send(2, 2, loginData(GUEST));
        assertLoginFailed(GUEST);
        send(2, 2, loginData(VK));
        answerSignIn(VK, Activity.RESULT_OK, "vk-offline");
        assertLoginFailed(VK);
    }

    @Test
    public void initFailsWhenGooglePlayServicesAreMissing() throws Exception {
        // Google Play services are removed before a new activity is built, so init sees them
        // missing from the start.
        shadowOf(activity.getPackageManager()).removePackage("com.google.android.gms");
        // Singletons are reset so the new activity starts the SDK fresh instead of reusing state
        // from the base setup.
        resetSingletons();
        activity = Robolectric.buildActivity(TalvilinActivity.class).setup().get();
        send(1, 2, new JSONObject());
        assertEvent(EWCGTalvilinPHPEventIndex.INIT_SDK_FAIL, "google init fail");
        assertFalse(isSuc(awaitReply(1, 2)));
    }

    @Test
    public void googleReconnectAfterInitDoesNotAnswerInitAgain() throws Exception {
        resetSingletons();
        // The activity is only created here; start and resume come after the init request is sent.
        ActivityController<TalvilinActivity> run = Robolectric.buildActivity(TalvilinActivity.class).create();
        activity = run.get();
        send(1, 2, new JSONObject()); // before Google's client has connected
        run.start().resume();
        // The init reply arrives once the activity resumes.
        assertTrue(isSuc(awaitReply(1, 2)));
        shadowOf(activity.getPackageManager()).removePackage("com.google.android.gms");
        // A later stop/restart cycle without Google Play services must not produce a second 1/2
        // reply within 200.
        run.pause().stop().restart().start().resume();
        assertNoReply(1, 2, 200);
    }

    @Test
    public void weChatAutoLoginWithoutWeChatInstalledFails() throws Exception {
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records every callback method name so the test can check which callbacks
        // ran, and how often.
        _ISDKLoginByWeChatCallBack callBack = (_ISDKLoginByWeChatCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {_ISDKLoginByWeChatCallBack.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        SDKLoginByWeChat.getInstance().onCreate(activity, null);
        SDKLoginByWeChat.getInstance().autoLogin(activity, null, callBack);
        settle(0);
        // Exactly one callback, onLoginFail, is expected.
        assertEquals(Arrays.asList("onLoginFail"), calls);
    }

    @Test
    public void loginTypeBeyondTheEnumFallsBackToGuest() throws Exception {
        // A login type of 99 is outside the enum; the job falls back to guest, opening no screen
        // and replying with GUEST.
        send(2, 2, loginData(99));
        JSONObject reply = awaitReply(2, 2);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(isSuc(reply));
        assertEquals(GUEST, data(reply).getInt("loginType"));
    }

    @Test
    public void returningGuestIsReadAsAnOldUser() throws Exception {
        File debugFile = new File(activity.getExternalFilesDir(null), "ckdebug.txt");
        // An empty ckdebug.txt is written before initSDK and deleted in finally, so it cannot
        // carry into other tests.
        Files.write(debugFile.toPath(), new byte[0]);
        try {
            initSDK();
            String uid = guestLogin();
            send(2, 2, loginData(GUEST));
            JSONObject reply = awaitReply(2, 2);
            assertEquals(uid, uidOf(reply));
            JSONObject result = new JSONObject(data(reply).getString("loginResult"));
            // player_info is URL-encoded JSON; for a guest logging in again on the same device,
            // userStatus must be false.
            assertFalse(new JSONObject(URLDecoder.decode(result.getString("player_info"), "UTF-8")).getBoolean("userStatus"));
            // Also expects a VERBOSE line under the "cklog" tag with exactly the message given.
            assertTrue(ShadowLog.getLogsForTag("cklog").stream().anyMatch(
                    l -> l.type == Log.VERBOSE && l.msg.equals("\u6e38\u5ba2\u767b\u5f55\u6210\u529f\u5224\u65ad\u5f53\u524d\u662f\u65e7\u7528\u6237")));
        } finally {
            debugFile.delete();
        }
    }
}
