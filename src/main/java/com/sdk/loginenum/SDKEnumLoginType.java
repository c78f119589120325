/*
 * Lists login platforms by name; ordinal values follow declaration order, with None as 0.
 */
package com.sdk.loginenum;

// 定义平台ID
public enum SDKEnumLoginType {
    None,
    Guest,
    VK,
    Facebook,
    Google,
    Gamecenter,
    WeChat,
    QQ,
    XianYu,
    UC,
    XiaoMi,
    QIHOO,
    YYBQQ,
    YYBWX,
    JGQQ,
    JGWX,
    HUAWEI
}
