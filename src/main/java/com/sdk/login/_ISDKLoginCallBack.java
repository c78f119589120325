package com.sdk.login;

import com.sdk.loginenum.SDKEnumLoginType;

/**
 *    sdk 登录回调
 * */
public interface _ISDKLoginCallBack {
    /**
     *    登录成功
     *    _uid：登陆平台uid
     *    _type：登陆平台类型
     * */
    void onSuc(SDKEnumLoginType _type,String _uid);

    /**
     *    登录失败
     *    _perferGuestLogin:偏向于是否生成游客登录流程，true:偏向游客登录，false:偏向非游客登录
     * */
    void onFail(boolean _perferGuestLogin);

    /*
    登录平台绑定失败
    * */
    void onBindFail(SDKEnumLoginType _type);

}
