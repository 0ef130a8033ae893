/*
 * Formats prices and percentage discounts as decimal strings, truncating rather than rounding.
 */
package com.melrilio.CarMaid.utils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * 数字处理工具类
 */
public class NumberUtil {

    /**
     * Keeps two decimals and drops the rest toward zero, so 12.349 gives "12.34" and -1.239 gives
     * "-1.23".
     */
    public static final String formatPrice(double source) {
        return BigDecimal.valueOf(source)
                .setScale(2, BigDecimal.ROUND_DOWN).toString();
    }

    /**
     * 折扣格式化
     *
     * @param str 格式化百分比
     * @return 十折
     */
    public static final String formatDiscount(String str) {
        // A percent string such as "85%" parses to 0.85; times ten that is 8.50, and keeping one
        // decimal gives "8.5". Text that fails to parse is returned unchanged.
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMaximumFractionDigits(1);
        Number number = null;
        String result = null;
        try {
            number = nf.parse(str);
            double d = number.doubleValue();
            result = BigDecimal.valueOf(d).multiply(BigDecimal.TEN)
                    .setScale(1, BigDecimal.ROUND_DOWN).toString();
        } catch (ParseException e) {
            e.printStackTrace();
            result = str;
        }
        return result;
    }
}
