/*
 * Holds -1000 sentinels. BrandFragment compares clicked brand and series ids against them to stop
 * drilling down, and the status pair gives the same value as an int and a string.
 */
package com.melrilio.CarMaid.common.car_selected;

public class Contants
{

    // 不限的brandid ，seriesid，specid 为-1000
    public static int UNRESTRICT_BRAND = -1000;
    public static int UNRESTRICT_SPEC = -1000;
    public static int UNRESTRICT_SERIES = -1000;

    /**
     * 任务标记常量
     */
    public static int GENERAL_STATUS_INT = -1000;
    /**
     * 任务标记常量 字符串
     */
    public static String GENERAL_STATUS_STRING = "-1000";
}
