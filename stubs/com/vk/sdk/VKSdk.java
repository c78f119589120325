// Stand-in for VK SDK, written for this project from its call sites; not the vendor's code.
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.sdk.api.VKError;

/**
 * VK sign-in. login() starts the sign-in screen with an Intent of action LOGIN_ACTION (extra
 * "scope": String[]) and request code LOGIN_REQUEST_CODE. The host answers with a result Intent
 * whose String extras "user_id" and "token" name the user: RESULT_OK with a non-empty user_id is
 * a success, anything else an error (VKError.VK_CANCELED for RESULT_CANCELED).
 */
public class VKSdk {

    public static final String LOGIN_ACTION = "com.vk.sdk.LOGIN";
    public static final int LOGIN_REQUEST_CODE = 10485;

    private static final String EXTRA_SCOPE = "scope";
    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_TOKEN = "token";

    private static VKSdk _m_instance = null;
    private static VKAccessToken _m_accessToken = null;

    private VKSdk() {
    }

    public static VKSdk initialize(Context context) {
        _m_instance = new VKSdk();
        return _m_instance;
    }

    public static void login(Activity activity, String... scope) {
        Intent intent = new Intent(LOGIN_ACTION);
        intent.putExtra(EXTRA_SCOPE, scope);
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public static void logout() {
        _m_accessToken = null;
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }

        String userId = (data != null) ? data.getStringExtra(EXTRA_USER_ID) : null;
        if (resultCode == Activity.RESULT_OK && userId != null && !userId.isEmpty()) {
            _m_accessToken = new VKAccessToken(userId, data.getStringExtra(EXTRA_TOKEN));
            callback.onResult(_m_accessToken);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onError(new VKError(VKError.VK_CANCELED));
        } else {
            callback.onError(new VKError(VKError.VK_API_ERROR));
        }

        return true;
    }
}
