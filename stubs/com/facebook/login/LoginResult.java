// Stand-in for Facebook SDK, written for this project from its call sites; not the vendor's code.
package com.facebook.login;

/**
 * A successful Facebook sign-in; the signed-in token is AccessToken.getCurrentAccessToken().
 */
public class LoginResult {

    LoginResult() {
    }
}
