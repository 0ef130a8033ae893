/*
 * Debounces taps across the whole app with one static timestamp. isMultiClick returns false and
 * restarts the window when more than 300 ms have passed, or on the first call; otherwise it
 * returns true.
 */
package com.melrilio.CarMaid.utils;

/**
 * Description: 避免多次重复点击
 */
public class ClickUtil {

    // 两次点击按钮之间的点击间隔不能少于300毫秒
    private static final long SPACE_TIME = 300;

    private static long preTime = 0;

    public static boolean isMultiClick() {
        boolean isClick = false; // 标志是否连续点击

        long currentTime = System.currentTimeMillis();// 当前系统时间
        long spaceTime = currentTime - preTime;// 间隔时间
        // 判断是否为连续点击
        if (preTime <= 0 || spaceTime > SPACE_TIME) {
            preTime = currentTime;
            isClick = false;
        } else {
            isClick = true;
        }
        return isClick;
    }
}
