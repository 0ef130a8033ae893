/*
 * Converts dp to pixels by scaling with screen density and rounding: 3 dp at density 1.5 gives 4.5
 * plus 0.5, truncated to 5.
 */
package com.calbedor.ahview.utils;

import android.content.Context;

public class ScreenUtil {

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
