// Stand-in for AppsFlyer SDK, written for this project from its call sites; not the vendor's code.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * AppsFlyer tracking: logs each start and event as one android.util.Log line with tag "AppsFlyer".
 */
public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";

    private static AppsFlyerLib _m_instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        if (_m_instance == null) {
            _m_instance = new AppsFlyerLib();
        }

        return _m_instance;
    }

    public void setImeiData(String imei) {
    }

    public void setAndroidIdData(String androidId) {
    }

    public void startTracking(Application application, String devKey) {
        Log.i(TAG, "startTracking devKey=" + devKey);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "trackEvent eventName=" + eventName + " eventValues=" + eventValues);
    }
}
