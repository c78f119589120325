package com.sdk.login;

/**
 *    判断游客账号是否绑定过回调
 * */
public interface _IGuestUidIsBindCallBack {

    /**
     *    成功
     * */
    void onSuc(boolean _isBind);

    /**
     *    失败
     * */
    void onFail();

}
