// Stand-in for Facebook SDK, written for this project from its call sites; not the vendor's code.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

/**
 * Facebook sign-in. The sign-in screen is started with an Intent of action LOGIN_ACTION (extra
 * "permissions": String[]) and request code LOGIN_REQUEST_CODE. The host answers with a result
 * Intent whose String extras "user_id" and "token" name the user: RESULT_OK with a non-empty
 * user_id is a success, RESULT_CANCELED a cancel, anything else an error.
 */
public class LoginManager {

    public static final String LOGIN_ACTION = "com.facebook.LOGIN";
    public static final int LOGIN_REQUEST_CODE = 64206;

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_TOKEN = "token";

    private static LoginManager _m_instance = new LoginManager();

    private CallbackManager _m_callbackManager = null;
    private FacebookCallback<LoginResult> _m_callback = null;

    public static LoginManager getInstance() {
        if (_m_instance == null) {
            _m_instance = new LoginManager();
        }

        return _m_instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        _m_callbackManager = callbackManager;
        _m_callback = callback;
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        if (_m_callbackManager == callbackManager) {
            _m_callbackManager = null;
            _m_callback = null;
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        _startLogin(activity, permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        _startLogin(activity, permissions);
    }

    /**
     * Called by the CallbackManager from CallbackManager.Factory: false for any request code but
     * LOGIN_REQUEST_CODE; otherwise the outcome goes to the callback registered for that manager.
     */
    public boolean onActivityResult(CallbackManager callbackManager, int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }

        String userId = (data != null) ? data.getStringExtra(EXTRA_USER_ID) : null;
        boolean isSuccess = resultCode == Activity.RESULT_OK && userId != null && !userId.isEmpty();
        if (isSuccess) {
            AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra(EXTRA_TOKEN), userId));
        }

        if (_m_callback == null || _m_callbackManager != callbackManager) {
            return true;
        }

        if (isSuccess) {
            _m_callback.onSuccess(new LoginResult());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            _m_callback.onCancel();
        } else {
            _m_callback.onError(new FacebookException("Facebook login failed, resultCode=" + resultCode));
        }

        return true;
    }

    private void _startLogin(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(LOGIN_ACTION);
        intent.putExtra(EXTRA_PERMISSIONS, permissions.toArray(new String[0]));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }
}
