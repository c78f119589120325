package com.talvilin.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class StartTest extends SDKTestBase {
    @Test
    public void sdkConfigReachesUnityWithTheDeviceKeys() throws Exception {
        send(1, 4, new JSONObject());
        JSONObject reply = awaitReply(1, 4);
        assertTrue(isSuc(reply));
        assertEquals(10004, reply.getInt("callBackID"));
        JSONObject config = data(reply);
        for (String key : new String[] {"udid", "osVersion", "deviceModel", "deviceResolution",
                "language", "numCores", "isShowLoginBtn"}) {
            assertTrue(key, config.has(key));
        }
    }

    @Test
    public void initSDKReportsEveryModule() throws Exception {
        initSDK();
    }
}
