// Stand-in for Facebook SDK, written for this project from its call sites; not the vendor's code.
package com.facebook.appevents;

import android.content.Context;

/**
 * Facebook app events: only remembers the context the app was activated with.
 */
public final class AppEventsLogger {

    private static Context _m_context;

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
        _m_context = context;
    }
}
