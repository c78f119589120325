// Stand-in for Google Play services SDK, written for this project from its call sites; not the vendor's code.
package com.google.android.gms.common.api;

/**
 * Names an API a GoogleApiClient is built with; O is the type of its options.
 */
public class Api<O> {
}
