// Stand-in for VK SDK, written for this project from its call sites; not the vendor's code.
package com.vk.sdk.api;

/**
 * A failed VK call; errorCode is VK_CANCELED when the user cancelled.
 */
public class VKError {

    public static final int VK_API_ERROR = -101;
    public static final int VK_CANCELED = -102;

    public final int errorCode;

    public VKError(int errorCode) {
        this.errorCode = errorCode;
    }
}
