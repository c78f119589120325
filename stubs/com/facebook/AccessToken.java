// Stand-in for Facebook SDK, written for this project from its call sites; not the vendor's code.
package com.facebook;

/**
 * A Facebook sign-in: user id and token. LoginManager sets the current one on a successful
 * sign-in and clears it on logOut().
 */
public final class AccessToken {

    private static AccessToken _m_currentAccessToken = null;

    private final String _m_userId;

    public AccessToken(String token, String userId) {
        _m_userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return _m_currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        _m_currentAccessToken = accessToken;
    }

    String getUserId() {
        return _m_userId;
    }
}
