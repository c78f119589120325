// Stand-in for WeChat SDK, written for this project from its call sites; not the vendor's code.
package com.tencent.mm.opensdk.modelbase;

/**
 * A request sent to WeChat.
 */
public abstract class BaseReq {
}
