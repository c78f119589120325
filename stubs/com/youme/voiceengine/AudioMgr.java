// Stand-in for YouMe SDK, written for this project from its call sites; not the vendor's code.
package com.youme.voiceengine;

import android.util.Log;

import java.util.Arrays;

/**
 * YouMe voice engine's permission hook: logs the permission result with tag "YouMe".
 */
public final class AudioMgr {

    private static final String TAG = "YouMe";

    private AudioMgr() {
    }

    public static void OnReqeustPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "OnReqeustPermissionResult requestCode=" + requestCode
                + " permissions=" + Arrays.toString(permissions)
                + " grantResults=" + Arrays.toString(grantResults));
    }
}
