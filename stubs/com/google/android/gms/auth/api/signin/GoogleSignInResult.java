// Stand-in for Google Play services SDK, written for this project from its call sites; not the vendor's code.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/**
 * Outcome of a Google sign-in: the account on success, and the status.
 */
public class GoogleSignInResult {

    private final GoogleSignInAccount _m_account;
    private final Status _m_status;

    GoogleSignInResult(GoogleSignInAccount account, Status status) {
        _m_account = account;
        _m_status = status;
    }

    public boolean isSuccess() {
        return _m_account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return _m_account;
    }

    public Status getStatus() {
        return _m_status;
    }
}
