// Stand-in for Google Play services SDK, written for this project from its call sites; not the vendor's code.
package com.google.android.gms.common.api;

/**
 * Status of a Google call: 0 is success.
 */
public class Status {

    private final int _m_statusCode;

    public Status(int statusCode) {
        _m_statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + _m_statusCode + "}";
    }
}
