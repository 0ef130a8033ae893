/*
 * Wraps android.util.Log under one fixed tag and prints nothing unless the public DEBUG flag is
 * true.
 */
package com.calbedor.ahanalytics.utils;

import android.util.Log;

public class LogUtil {

    private final static String TAG = "Analytic_UsedCar";

    /**
     * Off by default. Callers switch it on at runtime to make every level print.
     */
    public static boolean DEBUG = false;

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (DEBUG) {
            Log.v(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (DEBUG) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }
}
