// Stand-in for Google Play services SDK, written for this project from its call sites; not the vendor's code.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * A result that is handed to its callback on the main looper.
 */
public class PendingResult<R> {

    private final R _m_result;

    public PendingResult(R result) {
        _m_result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(_m_result);
            }
        });
    }
}
