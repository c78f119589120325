/*
 * Runs each PHP-backed SDK job (1/5 config, 1/6 notice, 1/12 goods, 4/7 event, 4/8 email bind)
 * through send and awaitReply against the local PHP server that SDKTestBase starts for every test.
 * Each test checks the reply's errorCode and data, and for 4/7 and 4/8 also what the server
 * recorded. The failure tests cover missing fields, malformed JSON, a refused version and a
 * stopped server. The last test moves the main looper's clock forward to check that a second email
 * bind is ignored inside 120 seconds.
 */
package com.talvilin.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class PHPJobsTest extends SDKTestBase {
    /**
     * Each pair is {mainId, subId}, so the loop in malformedJsonFailsEveryJob covers all five
     * jobs.
     */
    private static final int[][] JOBS = {{1, 5}, {1, 6}, {1, 12}, {4, 7}, {4, 8}};

    /**
     * awaitReply returns the next unread Unity message whose callBackID is mainId*10000+subId, for
     * example 40008 for 4/8, and fails after ten seconds.
     */
    private JSONObject sendAndAwait(int mainId, int subId, Object data) throws Exception {
        send(mainId, subId, data);
        return awaitReply(mainId, subId);
    }

    @Test
    public void configDownloadPassesTheServerConfigToUnity() throws Exception {
        JSONObject reply = sendAndAwait(1, 5, new JSONObject().put("phpUrlForLogin", phpUrl + "/config")
                .put("clientVersion", "1.0.0").put("platformType", "android"));
        assertTrue(isSuc(reply));
        // The config reaches Unity as a JSON string inside data, so it is parsed a second time.
        JSONObject config = new JSONObject(data(reply).getString("phpUrlForLoginConfig"));
        assertEquals(phpUrl + "/login", config.getString("loginSignUrl"));
    }

    @Test
    public void noticePostsTheLanguageAndPassesTheNoticeToUnity() throws Exception {
        JSONObject reply = sendAndAwait(1, 6, new JSONObject().put("url", phpUrl + "/notice").put("languageType", 2));
        assertTrue(isSuc(reply));
        JSONObject notice = new JSONObject(data(reply).getString("gameBeforeNotice"));
        assertEquals("Добро пожаловать", notice.getJSONArray("notice").getJSONObject(0).getString("title"));
    }

    @Test
    public void goodsPostsChannelAndSystemAndPassesTheGoodsToUnity() throws Exception {
        JSONObject reply = sendAndAwait(1, 12, new JSONObject().put("url", phpUrl + "/goods")
                .put("channel", "google").put("systemType", "android"));
        assertTrue(isSuc(reply));
        JSONArray goods = new JSONObject(data(reply).getString("gameGoodsConfig")).getJSONArray("goods");
        assertEquals(2, goods.length());
        assertEquals("gems_550", goods.getJSONObject(1).getString("sdkProductId"));
    }

    @Test
    public void phpEventIsRecordedWithTheGameFieldsAndDeviceDetails() throws Exception {
        JSONObject reply = sendAndAwait(4, 7, new JSONObject().put("phpUrl", phpUrl + "/event").put("serverId", "s1")
                .put("uid", "10001").put("eventIndex", 7).put("languageType", 2).put("platformId", "38")
                .put("info", "tutorial"));
        assertTrue(isSuc(reply));
        // For 4/7 the data is the server's answer, with code 0 when the event was stored.
        assertEquals(0, new JSONObject(reply.getString("data")).getInt("code"));
        assertEquals(1, php.getEvents().size());
        JSONObject event = new JSONObject(php.getEvents().get(0));
        assertEquals("s1", event.getString("sid"));
        assertEquals("10001", event.getString("uid"));
        assertEquals(7, event.getInt("eid"));
        assertEquals(2, event.getInt("langType"));
        assertEquals("38", event.getString("platform"));
        assertEquals("tutorial", event.getString("info"));
        // The SDK adds udid from the device, not from the request.
        assertFalse(event.getString("udid").isEmpty());
        // opTime is in seconds, so it is compared with the current time in seconds and may differ
        // by up to 60.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - event.getLong("opTime")) < 60);
    }

    @Test
    public void bindEmailBindsTheAddressToTheUid() throws Exception {
        JSONObject reply = sendAndAwait(4, 8, new JSONObject().put("phpUrl", phpUrl + "/email")
                .put("uid", "10001").put("email", "p@example.com").put("gameId", "5").put("languageType", 1));
        assertTrue(isSuc(reply));
        assertEquals("p@example.com", new JSONObject(reply.getString("data")).getString("email"));
        assertEquals("p@example.com", php.getEmail("10001"));
    }

    @Test
    public void missingUrlOrVersionFailsWithoutPosting() throws Exception {
        // Each request leaves out the URL or another required field, and the asserts at the end
        // show that nothing reached the server.
        assertFalse(isSuc(sendAndAwait(1, 5, new JSONObject().put("phpUrlForLogin", phpUrl + "/config"))));
        assertFalse(isSuc(sendAndAwait(1, 5, new JSONObject().put("clientVersion", "1.0.0"))));
        assertFalse(isSuc(sendAndAwait(1, 6, new JSONObject().put("languageType", 1))));
        assertFalse(isSuc(sendAndAwait(1, 12, new JSONObject().put("channel", "google"))));
        assertFalse(isSuc(sendAndAwait(4, 7, new JSONObject().put("uid", "10001"))));
        assertFalse(isSuc(sendAndAwait(4, 8, new JSONObject().put("uid", "10001").put("email", "p@example.com"))));
        assertTrue(php.getEvents().isEmpty());
        assertNull(php.getEmail("10001"));
    }

    @Test
    public void malformedJsonFailsEveryJob() throws Exception {
        for (int[] job : JOBS) {
            // The data is a string that does not parse as a JSON object, and each job must fail
            // with null data.
            JSONObject reply = sendAndAwait(job[0], job[1], "{not json");
            assertFalse(job[0] + "/" + job[1], isSuc(reply));
            assertTrue(reply.isNull("data"));
        }
    }

    @Test
    public void serverRefusalFailsTheJob() throws Exception {
        // Only clientVersion differs from the success case, so the failure shows the server
        // refusing version 7.7.7.
        JSONObject reply = sendAndAwait(1, 5, new JSONObject().put("phpUrlForLogin", phpUrl + "/config")
                .put("clientVersion", "7.7.7").put("platformType", "android"));
        assertFalse(isSuc(reply));
        assertTrue(reply.isNull("data"));
    }

    @Test
    public void unreachableServerFailsTheJob() throws Exception {
        // Stopping the server first makes the connection fail.
        php.stop();
        JSONObject reply = sendAndAwait(4, 7, new JSONObject().put("phpUrl", phpUrl + "/event").put("uid", "10001"));
        assertFalse(isSuc(reply));
        assertTrue(reply.isNull("data"));
    }

    @Test
    public void bindEmailIgnoresASecondRequestWithin120Seconds() throws Exception {
        JSONObject first = new JSONObject().put("phpUrl", phpUrl + "/email").put("uid", "10001").put("email", "a@example.com");
        assertTrue(isSuc(sendAndAwait(4, 8, first)));
        // The copy goes through toString, so first keeps its address for the bind that was already
        // made.
        JSONObject second = new JSONObject(first.toString()).put("email", "b@example.com");
        // idleFor advances the main looper's clock by 119 s, which is still inside the 120 s
        // window of the first bind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        send(4, 8, second);
        assertNoReply(4, 8, 500);
        assertEquals("a@example.com", php.getEmail("10001"));
        // One more second reaches 120 s, after which the same request is answered and the new
        // address is stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(isSuc(sendAndAwait(4, 8, second)));
        assertEquals("b@example.com", php.getEmail("10001"));
    }
}
