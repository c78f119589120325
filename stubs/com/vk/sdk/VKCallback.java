// Stand-in for VK SDK, written for this project from its call sites; not the vendor's code.
package com.vk.sdk;

import com.vk.sdk.api.VKError;

/**
 * Outcome of a VK call.
 */
public interface VKCallback<RESULT> {

    void onResult(RESULT res);

    void onError(VKError error);
}
