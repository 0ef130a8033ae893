package com.melrilio.CarMaid.common.http;

/**
 * @description 请求公共参数类型
 */
public enum ParamType {
    //不加公共参数，也不签名(参数由请求自己处理)
    NULL,
    //旧接口：公共参数 + userkey + udid + 签名
    COMMON,
    //新接口：公共参数 + 时间戳 + 签名
    COMMON_NEW,
    //升级接口：公共参数 + udid + 签名
    COMMON_UPGRADE
}
