// Stand-in for WeChat SDK, written for this project from its call sites; not the vendor's code.
package com.tencent.mm.opensdk.modelbase;

/**
 * WeChat's answer to a request; errCode is one of ErrCode.
 */
public abstract class BaseResp {

    public int errCode;

    public interface ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_AUTH_DENIED = -4;
    }
}
