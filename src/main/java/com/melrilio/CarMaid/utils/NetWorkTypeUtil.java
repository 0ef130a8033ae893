/*
 * Classifies the device's current connection as none, Wi-Fi, 2G, 3G, 4G or unknown. getNetType
 * reads the active network from the system ConnectivityManager and maps Wi-Fi directly. For mobile
 * data it maps the telephony subtype code to a generation, and for codes the switch does not list
 * it falls back to the subtype name. The result is a NetWorkType value whose toString gives a
 * short label.
 */
package com.melrilio.CarMaid.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetWorkTypeUtil {

    /**
     * Each constant carries a label that toString returns instead of the constant name, so TYPE_4G
     * prints "4G" and TYPE_UNKNOWN prints "UNKNOWN".
     */
    public enum NetWorkType {
        TYPE_NO("无网络"),
        TYPE_2G("2G"),
        TYPE_3G("3G"),
        TYPE_4G("4G"),
        TYPE_WIFI("WIFI"),
        TYPE_UNKNOWN("UNKNOWN");

        private String name;

        NetWorkType(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static NetWorkType getNetType(Context context) {
        // Starts as unknown, so an available connection that is neither Wi-Fi nor mobile keeps
        // this value and returns TYPE_UNKNOWN.
        NetWorkType type = NetWorkType.TYPE_UNKNOWN;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A null active network and a network that reports itself unavailable both fall through to
        // TYPE_NO.
        if (info != null && info.isAvailable()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = NetWorkType.TYPE_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The subtype code is what picks the generation; the subtype name is only
                // consulted in the default branch below.
                int ste = info.getSubtype();// 2G、3G、4G
                String subTypeName = info.getSubtypeName();
                switch (ste) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        type = NetWorkType.TYPE_UNKNOWN;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        type = NetWorkType.TYPE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = NetWorkType.TYPE_4G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        type = NetWorkType.TYPE_2G;
                        break;
                    // Subtype codes not listed above are matched by name against three 3G
                    // standards, ignoring case, so a name of "wcdma" gives TYPE_3G while any other
                    // name gives TYPE_UNKNOWN.
                    default:
                        // 中国移动 联通 电信 三种3G制式
                        if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                                || subTypeName.equalsIgnoreCase("WCDMA")
                                || subTypeName.equalsIgnoreCase("CDMA2000")) {
                            type = NetWorkType.TYPE_3G;
                        } else {
                            type = NetWorkType.TYPE_UNKNOWN;
                        }
                }
            }
        } else {
            type = NetWorkType.TYPE_NO;
        }
        return type;
    }
}
