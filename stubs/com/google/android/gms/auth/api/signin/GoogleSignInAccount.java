// Stand-in for Google Play services SDK, written for this project from its call sites; not the vendor's code.
package com.google.android.gms.auth.api.signin;

/**
 * A signed-in Google account: user id and ID token.
 */
public class GoogleSignInAccount {

    private final String _m_id;
    private final String _m_idToken;

    GoogleSignInAccount(String id, String idToken) {
        _m_id = id;
        _m_idToken = idToken;
    }

    public String getId() {
        return _m_id;
    }

    public String getIdToken() {
        return _m_idToken;
    }
}
