/*
 * Lists the payment channel types as enum constants, with NONE first so its ordinal is zero.
 */
package com.sdk.payenum;

//TODO------------------------------对外-------------------------------------------

/**
 * 支付类型
 */
public enum SDKEnumPayType {
    NONE,
    XIANYU,
    UC,
    XIAOMI,
    QIHOO,
    YYB,
    JG,
    HUAWEI,
    BAIDU,
    VIVO,
    LENOVO,
    OPPO,
    JINLI,
    COOLPAD,
    MZ,
    BILIBILI,
    GOOGLE,
    APPSTORE
    //TODO 此处1.添加枚举
}
