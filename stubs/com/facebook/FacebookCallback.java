// Stand-in for Facebook SDK, written for this project from its call sites; not the vendor's code.
package com.facebook;

/**
 * Outcome of a Facebook sign-in.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
