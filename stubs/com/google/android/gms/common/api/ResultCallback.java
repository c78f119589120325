// Stand-in for Google Play services SDK, written for this project from its call sites; not the vendor's code.
package com.google.android.gms.common.api;

/**
 * Receives the result of a PendingResult.
 */
public interface ResultCallback<R> {

    void onResult(R result);
}
