/*
 * Builds signed request parameter maps by adding the app id, channel id, app version, and
 * optionally a user key and a per-call device token to the caller's TreeMap. toSign then hashes
 * every entry present at that moment into a value stored under _sign, so signing must be the last
 * step. Both builders change the passed map in place and return that same instance.
 */
package com.calbedor.ahkit;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahkit.utils.AHAppInfoUtil;
import com.calbedor.ahkit.utils.AHDeviceUtil;
import com.calbedor.ahkit.utils.SecurityUtil;
import com.calbedor.ahkit.utils.UserInfoUtil;

import java.util.Map;
import java.util.TreeMap;

public class AHAPIHelper {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    private static final String PARAM_APPID = "_appid";
    private static final String PARAM_CHANNELID = "channelid";
    private static final String PARAM_APPVERSION = "appversion";
    private static final String PARAM_SIGN = "_sign";
    private static final String PARAM_USERKEY = "userkey";
    private static final String PARAM_UDID = "udid";

    /**
     * Adds the public params, then the user key if it is non-empty, then a udid, and signs last. A
     * null map returns null without fetching anything. If a _sign is already present, it is hashed
     * along with the rest and then overwritten.
     */
    public static TreeMap<String, String> toSigndMap(Context context, TreeMap<String, String> map){
        TreeMap<String, String> newMap = null;
        if (map != null) {
            newMap = map;
            appendPublicParam(context, newMap);
            appendUserKey(context, newMap);
            appendUdid(context, newMap);
            newMap.put(PARAM_SIGN, toSign(newMap));
        }
        return newMap;
    }

    /**
     * Same flow but never adds the user key; the udid is added only when udidNeeded is true.
     */
    public static TreeMap<String, String> toSignedMap(Context context, boolean udidNeeded, TreeMap<String, String> map){
        TreeMap<String, String> newMap = null;
        if (map != null) {
            newMap = map;
            appendPublicParam(context, newMap);
            if (udidNeeded) {
                appendUdid(context, newMap);
            }
            newMap.put(PARAM_SIGN, toSign(newMap));
        }
        return newMap;
    }

    private static void appendPublicParam(Context context, Map<String, String> hash) {
        hash.put(PARAM_APPID, APP_ID);
        hash.put(PARAM_CHANNELID, AHAppInfoUtil.getUMSChannelId(context));
        hash.put(PARAM_APPVERSION, AHAppInfoUtil.getAppVersionName(context));
    }

    private static void appendUdid(Context context, Map<String, String> hash) {
        hash.put(PARAM_UDID, getUDID(context));
    }

    private static void appendUserKey(Context context, Map<String, String> hash) {
        String userKey = UserInfoUtil.getUserKey(context);
        if (!TextUtils.isEmpty(userKey)) {
            hash.put(PARAM_USERKEY, userKey);
        }
    }

    /**
     * Joins the device id, System.nanoTime() and the stored user device id with '|', as in
     * "dev|123456789|42", and passes the text to SecurityUtil.encode3Des. The nanosecond part
     * makes each call's value differ.
     */
    public static synchronized String getUDID(Context context) {
        long did = UserInfoUtil.getUserDeviceId(context);

        return SecurityUtil.encode3Des(AHDeviceUtil.getDeviceId(context) + "|" + System.nanoTime() + "|" + did);
    }


    /**
     * Hashes APP_KEY, then each key followed by its value in iteration order, then APP_KEY again,
     * and upper-cases the encodeMD5 result. For a TreeMap {b=2, a=1}, the text is key+"a1b2"+key,
     * and '_' sorts before lower-case letters. A null value appends "null", and a null map returns
     * "" without hashing.
     */
    public static String toSign(Map<String, String> paramMap) {
        if (paramMap == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(APP_KEY);

            for (Map.Entry<String, String> stringStringEntry : paramMap.entrySet()) {
                sb.append(stringStringEntry.getKey() + stringStringEntry.getValue());
            }

            sb.append(APP_KEY);
            String signText = sb.toString();
            String sign = SecurityUtil.encodeMD5(signText).toUpperCase();
            return sign;
        }
    }
}
