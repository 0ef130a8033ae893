/*
 * Gives device facts: whether external storage is mounted, the phone number, a persistent device
 * id and the screen size in pixels. Calls that read phone data return "" unless READ_PHONE_STATE
 * is granted.
 */
package com.calbedor.ahanalytics.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public final class Utils {

    /**
     * True only when the external storage state is MEDIA_MOUNTED, meaning mounted with read and
     * write access.
     */
    public static boolean sdAvailible() {
        String status = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(status);
    }

    /**
     * 获取用户手机号，返回没有+86的手机号
     * */
    public static String getMobile(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String mobile = tm.getLine1Number();
            // Only a 14-character number loses its first 3 characters. For example, "+86" followed
            // by 11 digits keeps the 11 digits, and other lengths come back unchanged.
            if (!TextUtils.isEmpty(mobile) && mobile.length() == 14) {
                mobile = mobile.substring(3, mobile.length());
            }
            return mobile;
        }
    }

    /**
     * Synchronized so concurrent first calls do not each generate and save a different id.
     */
    public synchronized static String getDeviceId(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        } else {
            // A saved id that passes udidIsNull is returned as is. Otherwise the sources below are
            // tried in order until one passes.
            String udid = SpConfig.getDeviceId(context);
            if (udidIsNull(udid)) {
                TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                udid = mTelephonyManager.getDeviceId();
                if (udidIsNull(udid)) {
                    WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    String mac_address = wm.getConnectionInfo().getMacAddress();
                    if (mac_address != null) {
                        try {
                            // nameUUIDFromBytes builds a name-based UUID, so the same MAC text
                            // always gives the same id.
                            if (mac_address.length() > 0)
                                udid = UUID.nameUUIDFromBytes(mac_address.getBytes("utf8")).toString();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    if (udidIsNull(udid)) {
                        // ANDROID_ID is also turned into a name-based UUID. A random UUID is the
                        // last fallback, and it changes on each generation.
                        udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        if(udidIsNull(udid)){
                            udid = java.util.UUID.randomUUID().toString();
                        }else{
                            try {
                                udid = UUID.nameUUIDFromBytes(udid.getBytes("utf8")).toString();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Saves only an id that passes the check, so a rejected value is generated again
                // on the next call.
                if(!udidIsNull(udid)){
                    SpConfig.saveDeviceId(context, udid);
                }
            }
            return udid;
        }
    }

    /**
     * Treats an id as unusable if it is null, empty, shorter than 10 characters, equal to the
     * listed value, or contains any listed substring.
     */
    private static boolean udidIsNull(String udid) {
        return udid == null || "".equals(udid) || udid.length() < 10
                || "9774d56d682e549c".equals(udid)
                || udid.contains("0000000000")
                || udid.contains("Unknown")
                || udid.contains("004999010640000")
                || udid.contains("868331011551876")
                || udid.contains("359040051295833")
                || udid.contains("111111111111111")
                || udid.contains("353627050361057")
                || udid.contains("812345678912345")
                || udid.contains("352315050191630")
                || udid.contains("864350015422151")
                || udid.contains("865407010000009")
                || udid.contains("353166053952349")
                || udid.contains("860407005068909");
    }

    /**
     * 获得屏幕宽度
     *
     * @param mContext
     * @return
     */
    public static int getScreenWidth(Context mContext) {
        // Width and height come from the context's current display metrics, in pixels.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        return width;
    }

    /**
     * 获得屏幕高度
     *
     * @param mContext
     * @return
     */
    public static int getScreenHeight(Context mContext) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        return height;
    }
}
