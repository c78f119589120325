// Stand-in for Google Play services SDK, written for this project from its call sites; not the vendor's code.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

/**
 * Client for Google APIs. connect() posts the outcome to the main looper: with the Google Play
 * services package (com.google.android.gms) installed ConnectionCallbacks.onConnected(null), after
 * which isConnected() is true; without it OnConnectionFailedListener.onConnectionFailed.
 * disconnect() makes isConnected() false.
 */
public class GoogleApiClient {

    public static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private final Context _m_context;
    private final ConnectionCallbacks _m_connectionCallbacks;
    private final OnConnectionFailedListener _m_connectionFailedListener;

    private final Handler _m_handler = new Handler(Looper.getMainLooper());
    private boolean _m_bConnecting = false;
    private boolean _m_bConnected = false;

    private final Runnable _m_connectTask = new Runnable() {
        @Override
        public void run() {
            _m_bConnecting = false;
            try {
                _m_context.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                _m_connectionFailedListener.onConnectionFailed(new ConnectionResult());
                return;
            }
            _m_bConnected = true;
            _m_connectionCallbacks.onConnected(null);
        }
    };

    private GoogleApiClient(Builder builder) {
        _m_context = builder._m_context;
        _m_connectionCallbacks = builder._m_connectionCallbacks;
        _m_connectionFailedListener = builder._m_connectionFailedListener;
    }

    public void connect() {
        if (_m_bConnecting || _m_bConnected) {
            return;
        }
        _m_bConnecting = true;
        _m_handler.post(_m_connectTask);
    }

    public void disconnect() {
        _m_handler.removeCallbacks(_m_connectTask);
        _m_bConnecting = false;
        _m_bConnected = false;
    }

    public boolean isConnected() {
        return _m_bConnected;
    }

    public static final class Builder {

        private final Context _m_context;
        private final ConnectionCallbacks _m_connectionCallbacks;
        private final OnConnectionFailedListener _m_connectionFailedListener;

        public Builder(Context context, ConnectionCallbacks connectedListener, OnConnectionFailedListener connectionFailedListener) {
            _m_context = context;
            _m_connectionCallbacks = connectedListener;
            _m_connectionFailedListener = connectionFailedListener;
        }

        /**
         * The API and its options are ignored in this stub, unlike Google Play services, where
         * addApi adds the API that the built client connects to.
         */
        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }
}
