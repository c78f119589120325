// Stand-in for Facebook SDK, written for this project from its call sites; not the vendor's code.
package com.facebook;

import android.content.Context;

/**
 * Facebook SDK entry: starting it needs nothing more here.
 */
public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
    }
}
