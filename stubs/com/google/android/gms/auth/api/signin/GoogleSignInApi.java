// Stand-in for Google Play services SDK, written for this project from its call sites; not the vendor's code.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Google sign-in. getSignInIntent gives an Intent of action SIGN_IN_ACTION, which the caller
 * starts for a result. The host answers with a result Intent whose String extras "user_id" and
 * "token" name the user; a non-empty user_id is a success, no Intent or one without extras a
 * cancel (status 12501), anything else an error (status 12500).
 */
public class GoogleSignInApi {

    public static final String SIGN_IN_ACTION = "com.google.android.gms.auth.SIGN_IN";

    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_TOKEN = "token";

    private static final int STATUS_SUCCESS = 0;
    private static final int STATUS_SIGN_IN_FAILED = 12500;
    private static final int STATUS_SIGN_IN_CANCELLED = 12501;

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(SIGN_IN_ACTION);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getExtras() == null) {
            return new GoogleSignInResult(null, new Status(STATUS_SIGN_IN_CANCELLED));
        }

        String userId = data.getStringExtra(EXTRA_USER_ID);
        if (userId == null || userId.isEmpty()) {
            return new GoogleSignInResult(null, new Status(STATUS_SIGN_IN_FAILED));
        }

        GoogleSignInAccount account = new GoogleSignInAccount(userId, data.getStringExtra(EXTRA_TOKEN));
        return new GoogleSignInResult(account, new Status(STATUS_SUCCESS));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<Status>(new Status(STATUS_SUCCESS));
    }
}
