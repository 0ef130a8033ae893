/*
 * Reads and writes key-value preferences without a Context argument by using the Context from
 * ContextProvider. String save and get delegate to SpUtil. Delete and the long, int and float
 * methods go straight to the private preferences file named sp_data. Each of those writes uses
 * commit, so it blocks until the value is stored.
 */
package com.melrilio.CarMaid.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrilio.CarMaid.common.ContextProvider;

/**
 * 不需传Context的SharedPreferences读写，与SpUtil共用同一文件
 */
public class SpUtils {

    private static final String SP_NAME = "sp_data";

    public static SharedPreferences getPreferences() {
        return ContextProvider.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        SpUtil.saveString(ContextProvider.getContext(), key, value);
    }

    /**
     * @return 没有时返回""
     */
    public static String getString(String key) {
        return SpUtil.getString(ContextProvider.getContext(), key);
    }

    public static void delString(String key) {
        getPreferences().edit().remove(key).commit();
    }

    /**
     * There is no matching getLong here, so a stored long has to be read through getPreferences().
     */
    public static void saveLong(String key, long value) {
        getPreferences().edit().putLong(key, value).commit();
    }

    public static void saveInt(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void saveFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).commit();
    }

    public static float getFloat(String key, float defValue) {
        return getPreferences().getFloat(key, defValue);
    }
}
