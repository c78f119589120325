// Stand-in for Facebook SDK, written for this project from its call sites; not the vendor's code.
package com.facebook.appevents;

import android.content.Context;

/**
 * Facebook app events: activating the app needs nothing more here.
 */
public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }
}
