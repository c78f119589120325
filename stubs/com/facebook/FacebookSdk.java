// Stand-in for Facebook SDK, written for this project from its call sites; not the vendor's code.
package com.facebook;

import android.content.Context;

/**
 * Facebook SDK entry: only remembers the context it was started with.
 */
public final class FacebookSdk {

    private static Context _m_context;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        _m_context = context;
    }
}
