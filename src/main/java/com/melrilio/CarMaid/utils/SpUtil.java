/*
 * Stores app values as strings in one private SharedPreferences file named by SP_NAME, and
 * converts between map coordinates and display distances. The save methods write synchronously,
 * and the get methods return an empty string when nothing is stored. Location text, longitude and
 * latitude each have their own fixed key. Because saveString and getString take any key in the
 * same file, saving through them under one of those keys replaces the value that the matching
 * location getter reads. getLongDistance returns metres, which trans then turns into text for
 * display.
 */
package com.melrilio.CarMaid.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DecimalFormat;

public class SpUtil
{

    private static final String SP_NAME = "sp_data";
    private static double DEF_PI = 3.14159265359; // PI
    private static double DEF_2PI = 6.28318530712; // 2*PI
    private static double DEF_PI180 = 0.01745329252; // PI/180.0
    /**
     * The distance method multiplies the central angle in radians by this value, so its results
     * are in metres.
     */
    private static double DEF_R = 6370693.5; // radius of earth
    /**
     * Every key below lives in the SP_NAME file, which also holds whatever saveString writes.
     */
    private static final String KEY_LOCATION = "location";
    private static final String KEY_LOCATION_LNG = "location_longitude";
    private static final String KEY_LOCATION_LAT = "location_latitude";

    /**
     * @param context 上下文
     * @param key 标识
     * @param value 字符串
     */
    public static void saveString(Context context, String key, String value)
    {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString(key, value);
        et.commit();
    }

    /**
     * @param context 上下文
     * @param key 标识
     * @return String
     */
    public static String getString(Context context, String key)
    {
        // An absent key gives "" rather than null, so callers cannot tell a missing value from a
        // stored empty string.
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * @param context 上下文
     * @param location 定位信息
     */
    public static void saveLocation(Context context, String location)
    {
        // A null context makes the save a silent no-op, and the getters below return "" in the
        // same case.
        if (null == context)
        {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString(KEY_LOCATION, location);
        et.commit();
    }
    
    /**
     * @param context 上下文
     * @param longitude 经度
     */
    public static void saveLongitude(Context context, String longitude)
    {
        if (null == context)
        {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        // Coordinates are kept as text, so callers must parse them back to numbers themselves.
        et.putString(KEY_LOCATION_LNG, longitude);
        et.commit();
    }
    
    /**
     * @return String 经度
     */
    public static String getLongitude(Context context)
    {
        if (null == context)
        {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(KEY_LOCATION_LNG, "");
    }

    /**
     * @param latitude 纬度
     */
    public static void saveLatitude(Context context, String latitude)
    {
        if (null == context)
        {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString(KEY_LOCATION_LAT, latitude);
        et.commit();
    }
    
    /**
     * @return String 纬度
     */
    public static String getLatitude(Context context)
    {
        if (null == context)
        {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(KEY_LOCATION_LAT, "");
    }
    
    /**
     * @param context 上下文
     * @return 位置信息
     */
    public static String getLocation(Context context)
    {
        if (null == context)
        {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(KEY_LOCATION, "");
    }
    
    /**
     * 计算两个经纬度点之间的球面距离
     *
     * @return 距离
     */
    public static double getLongDistance(double lon1, double lat1, double lon2, double lat2)
    {

        double ew1, ns1, ew2, ns2;
        double distance;
        // 角度转换为弧度
        ew1 = lon1 * DEF_PI180;
        ns1 = lat1 * DEF_PI180;
        ew2 = lon2 * DEF_PI180;
        ns2 = lat2 * DEF_PI180;
        // 求大圆劣弧与球心所夹的角(弧度)
        distance = Math.sin(ns1) * Math.sin(ns2) + Math.cos(ns1) * Math.cos(ns2) * Math.cos(ew1 - ew2);
        // 调整到[-1..1]范围内，避免溢出
        if (distance > 1.0)
        {
            distance = 1.0;
        }
        else if (distance < -1.0)
        {
            distance = -1.0;
        }
        // 求大圆劣弧长度
        distance = DEF_R * Math.acos(distance);
        return distance;
    }
    
    /**
     * 把距离转化成km
     */
    public static String trans(double distance)
    {
        boolean isBig = false;

        if (distance >= 1000)
        {
            distance = distance / 1000;
            isBig = true;
        }

        return new DecimalFormat(".00").format(distance) + (isBig ? "公里" : "米");
    }
}
