// Stand-in for Google Play services SDK, written for this project from its call sites; not the vendor's code.
package com.google.android.gms.auth.api.signin;

/**
 * What a Google sign-in asks for; the builder keeps what it is given.
 */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    private final String _m_serverClientId;
    private final boolean _m_bRequestEmail;

    private GoogleSignInOptions(String serverClientId, boolean requestEmail) {
        _m_serverClientId = serverClientId;
        _m_bRequestEmail = requestEmail;
    }

    public static final class Builder {

        private String _m_serverClientId;
        private boolean _m_bRequestEmail;

        public Builder(GoogleSignInOptions options) {
            _m_serverClientId = options._m_serverClientId;
            _m_bRequestEmail = options._m_bRequestEmail;
        }

        public Builder requestIdToken(String serverClientId) {
            _m_serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            _m_bRequestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(_m_serverClientId, _m_bRequestEmail);
        }
    }
}
