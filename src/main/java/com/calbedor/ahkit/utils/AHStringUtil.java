/*
 * Checks whether a string is all digits.
 */
package com.calbedor.ahkit.utils;

import android.text.TextUtils;

public class AHStringUtil {

    /**
     * 是否全为数字
     */
    public static boolean isNumeric(String str) {
        // isDigitsOnly returns true for "", hence the empty check first. "-1" and "1.5" give
        // false.
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }
}
