/*
 * Reads and writes settings in one private SharedPreferences file: the strategy JSON, the device
 * id, the last pause time, and arbitrary string or boolean entries. Each save uses commit, which
 * writes to disk before returning. Getters fall back to "", false or 0 when a key is absent.
 */
package com.calbedor.ahanalytics.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpConfig {

    private static final String SP_CONFIG = "analytics_share_config";
    private static final String CONFIG_STRATEGY = "config_strategy";
    private static final String CONFIG_DEVICE_ID = "config_device_id";
    private static final String CONFIG_PAUSE_TIME = "config_pause_time";

    /**
     * The tag is a raw key in the same file, so a tag equal to one of the fixed keys reads or
     * overwrites that entry.
     */
    public static void saveString(Context context, String tag, String value) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(tag, value);
        // commit blocks until the write is on disk. The save methods below do the same.
        edit.commit();
    }

    public static String getString(Context context, String tag){
        return context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE).getString(tag, "");
    }

    public static void saveBoolean(Context context, String tag, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(tag, value);
        edit.commit();
    }

    public static boolean getBoolean(Context context, String tag) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
        // An absent key reads as false, so a stored false and a missing entry look the same.
        return sp.getBoolean(tag, false);
    }

    public static void saveStrategy(Context context, String json) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(CONFIG_STRATEGY, json);
        edit.commit();
    }

    public static String getStrategy(Context context) {
        return context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE).getString(CONFIG_STRATEGY, "");
    }

    public static void saveDeviceId(Context context, String deviceId) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(CONFIG_DEVICE_ID, deviceId);
        edit.commit();
    }

    public static String getDeviceId(Context context) {
        return context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE).getString(CONFIG_DEVICE_ID, "");
    }

    /**
     * Stores the current time in milliseconds since the epoch. getOnPausedTime returns 0 if this
     * has never run.
     */
    public static void saveOnPausedTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(CONFIG_PAUSE_TIME, System.currentTimeMillis());
        edit.commit();
    }

    public static long getOnPausedTime(Context context) {
        return context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE).getLong(CONFIG_PAUSE_TIME, 0);
    }
}
