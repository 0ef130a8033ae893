/*
 * Static helpers that turn dp and sp into pixels using the display metrics of the given Context's
 * resources, read the screen size from the same metrics, format a double to two decimals, and read
 * the app's version and label. Device information comes from the inherited AHDeviceUtil.
 */
package com.melrilio.CarMaid.utils;

import android.content.Context;

import com.calbedor.ahkit.utils.AHAppInfoUtil;
import com.calbedor.ahkit.utils.AHDeviceUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 通用工具：尺寸换算、屏幕、设备与应用信息（设备信息继承自AHDeviceUtil）
 */
public class CommonUtil extends AHDeviceUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp 转 px
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 屏幕宽度，任意Context均可（AHDeviceUtil的只认Activity）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度，任意Context均可
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 保留两位小数，如 1234.5 -> 1234.50
     */
    public static String formatDouble2Point(double value) {
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        // HALF_UP with pattern 0.00 turns 0.125 into 0.13; the pattern has no grouping separator,
        // so large values print without commas.
        return format.format(value);
    }

    public static String getAppVersionName(Context context) {
        return AHAppInfoUtil.getAppVersionName(context);
    }

    public static int getAppVersionCode(Context context) {
        return AHAppInfoUtil.getAppVersionCode(context);
    }

    /**
     * 应用名称
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
