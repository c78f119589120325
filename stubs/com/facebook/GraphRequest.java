// Stand-in for Facebook SDK, written for this project from its call sites; not the vendor's code.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Graph "me" request: answers on the main looper with {"id": the token's user id}, or with
 * an empty JSON when there is no token.
 */
public class GraphRequest {

    private final AccessToken _m_accessToken;
    private final GraphJSONObjectCallback _m_callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        _m_accessToken = accessToken;
        _m_callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public final void executeAsync() {
        final JSONObject json = new JSONObject();
        if (_m_accessToken != null) {
            try {
                json.put("id", _m_accessToken.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                _m_callback.onCompleted(json, new GraphResponse());
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
