/*
 * Holds the VK application ID that successful logins pass to their callback.
 */
package com.sdk.login.vk;

public class SDKLoginConfigByVK {
    public static final String VKAppID = "YOUR_VK_APP_ID";
}
