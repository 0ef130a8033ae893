/*
 * Wraps private SharedPreferences files in static methods, with one file per fileName.
 */
package com.calbedor.ahkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写
 */
public class PreferenceHelper {

    private static SharedPreferences sp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void write(Context context, String fileName, String key, String value) {
        // commit writes to storage before returning, on the calling thread. Its boolean result is
        // not passed back to the caller.
        sp(context, fileName).edit().putString(key, value).commit();
    }

    public static void write(Context context, String fileName, String key, int value) {
        sp(context, fileName).edit().putInt(key, value).commit();
    }

    public static void write(Context context, String fileName, String key, long value) {
        sp(context, fileName).edit().putLong(key, value).commit();
    }

    public static String readString(Context context, String fileName, String key) {
        // Missing keys give null, 0 and 0L, so for ints and longs a stored 0 and an absent key
        // read the same.
        return sp(context, fileName).getString(key, null);
    }

    public static int readInt(Context context, String fileName, String key) {
        return sp(context, fileName).getInt(key, 0);
    }

    public static long readLong(Context context, String fileName, String key) {
        return sp(context, fileName).getLong(key, 0);
    }
}
