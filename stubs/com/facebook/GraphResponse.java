// Stand-in for Facebook SDK, written for this project from its call sites; not the vendor's code.
package com.facebook;

/**
 * The response that comes with a Graph request's JSON.
 */
public class GraphResponse {

    GraphResponse() {
    }
}
