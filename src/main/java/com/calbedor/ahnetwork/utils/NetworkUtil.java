/*
 * Reads the active network from ConnectivityManager to tell Wi-Fi from a mobile generation, and
 * reads the SIM operator name from TelephonyManager. A missing service or no connection gives
 * false or an empty string.
 */
package com.calbedor.ahnetwork.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络类型、运营商信息
 */
public class NetworkUtil {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // All three conditions are needed: an active network that is not connected, or a mobile
        // one, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * @return WIFI、2G、3G、4G，无网络时为空串
     */
    public static String getNetworkType(Context context) {
        // A null context gives "" without any lookup.
        NetworkInfo info = context == null ? null : getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // For mobile subtypes, the listed ones are 2G and LTE is 4G. UNKNOWN reports
        // getTypeName(), and every other subtype, newer ones included, counts as 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return info.getTypeName();
            default:
                return "3G";
        }
    }

    /**
     * @return SIM卡运营商名称
     */
    public static String getSIMOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperatorName();
        // Never null: an absent service or name gives "".
        return operator == null ? "" : operator;
    }
}
