/*
 * Static helpers: the app's version name, and the MD5 digest of a UTF-8 string as lowercase hex.
 * Both return an empty string on failure.
 */
package com.calbedor.ahview.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AHViewUtils {

    /**
     * 获取应用版本名，获取失败返回空串
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * MD5摘要，返回32位小写十六进制串
     */
    public static String encodeMD5(String str) {
        // Null input gives an empty string, the same as a digest failure.
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            // Each of the 16 digest bytes becomes two hex digits, high nibble first, giving 32
            // characters.
            for (byte b : digest) {
                // Masking with 0x0F drops the sign extension of negative bytes, so byte -1 (0xFF)
                // yields "f" and then "f" again.
                sb.append(Character.forDigit((b >> 4) & 0x0F, 16));
                sb.append(Character.forDigit(b & 0x0F, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return "";
        }
    }
}
