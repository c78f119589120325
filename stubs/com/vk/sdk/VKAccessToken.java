// Stand-in for VK SDK, written for this project from its call sites; not the vendor's code.
package com.vk.sdk;

/**
 * A VK sign-in: user id and access token.
 */
public class VKAccessToken {

    public String userId;
    public String accessToken;

    VKAccessToken(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }
}
