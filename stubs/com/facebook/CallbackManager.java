// Stand-in for Facebook SDK, written for this project from its call sites; not the vendor's code.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

/**
 * Receives the host activity's results. Only the result of Facebook's sign-in screen
 * (LoginManager.LOGIN_REQUEST_CODE) is handled; it goes to the callback LoginManager registered
 * for this manager.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return LoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
                }
            };
        }
    }
}
