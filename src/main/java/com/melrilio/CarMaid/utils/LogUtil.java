/*
 * Passes debug, info and error lines to android.util.Log only while ConfigManager.isDebug()
 * returns true. The overloads that take no tag log under the fixed CarMaid tag.
 */
package com.melrilio.CarMaid.utils;

import android.util.Log;

import com.melrilio.CarMaid.common.ConfigManager;

/**
 * 日志，只在config.properties的debug为true时输出
 */
public class LogUtil {

    /**
     * Tag used by the i and e overloads that take only a message.
     */
    private static final String TAG = "CarMaid";

    public static void d(String tag, String msg) {
        if (ConfigManager.isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (ConfigManager.isDebug()) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (ConfigManager.isDebug()) {
            Log.e(tag, msg);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
