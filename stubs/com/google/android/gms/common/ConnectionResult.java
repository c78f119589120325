// Stand-in for Google Play services SDK, written for this project from its call sites; not the vendor's code.
package com.google.android.gms.common;

/**
 * Why a GoogleApiClient connection failed.
 */
public class ConnectionResult {
}
