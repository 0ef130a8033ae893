/*
 * Both overloads reject 0, -1 and -1000 as "no value"; the String form also rejects null and the
 * empty string.
 */
package com.melrilio.CarMaid.common.car_selected.util;

public class ValueValidate {

    public static boolean isCityOrBrandNeedValue(long cityOrBrandId) {
        return !(cityOrBrandId == 0 || cityOrBrandId == -1000 || cityOrBrandId == -1);
    }

    public static boolean isCityOrBrandNeedValue(String param) {
        return (param != null && !"".equals(param) && !"0".equals(param) && !"-1000".equals(param) && !"-1".equals(param));
    }

}
