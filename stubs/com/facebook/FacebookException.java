// Stand-in for Facebook SDK, written for this project from its call sites; not the vendor's code.
package com.facebook;

/**
 * A failed Facebook sign-in.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
