/*
 * Static helpers that add the saved cookie and user token from SpDataProvider as request headers,
 * and that compute the device-registration signature.
 */
package com.melrilio.CarMaid.common.http;

import android.text.TextUtils;

import com.calbedor.ahkit.utils.SecurityUtil;
import com.melrilio.CarMaid.common.SpDataProvider;

import java.util.Map;

/**
 * @description 请求头、签名相关
 */
public class RequestUtils {

    private static final String HEADER_COOKIE = "Cookie";
    private static final String HEADER_TOKEN = "token";

    /**
     * 加登录时保存的cookie
     */
    public static void addCookie(Map<String, String> headers) {
        String cookie = SpDataProvider.getCookie();
        // A null or empty value adds no header and leaves any existing entry in the map unchanged.
        if (!TextUtils.isEmpty(cookie)) {
            headers.put(HEADER_COOKIE, cookie);
        }
    }

    /**
     * 加登录用户的token
     */
    public static void addUserToken(Map<String, String> headers) {
        String token = SpDataProvider.getUserToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put(HEADER_TOKEN, token);
        }
    }

    /**
     * 注册推送设备的签名：MD5(key + 按参数名排序的 name+value + key) 转大写
     */
    public static String toRegDeviceSign(Map<String, String> params, String signKey) {
        StringBuilder sb = new StringBuilder(signKey);
        // The order is params' own iteration order, so names come sorted only when a sorted map
        // such as a TreeMap is passed. For example, key k with {a=1, b=2} hashes "ka1b2k".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        sb.append(signKey);
        return SecurityUtil.encodeMD5(sb.toString()).toUpperCase();
    }
}
