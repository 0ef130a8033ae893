/*
 * Enumerates relative date ranges from yesterday to last month, each pairing a code "1" to "6"
 * with a Chinese label. Both lookups scan values() and return null for empty or unmatched input.
 */
package com.melrilio.CarMaid.work_beach.data;

import com.melrilio.CarMaid.utils.EmptyUtil;

public enum DateType {

    YESTERDAY("1", "昨日"),
    BEFORE_DAY("2", "前日"),
    THIS_WEEK("3", "本周"),
    LAST_WEEK("4", "上周"),
    THIS_MONTH("5", "本月"),
    BEFORE_MONTH("6", "上月");

    private String mType;
    private String mDes;

    private DateType(String type, String des) {
        mType = type;
        mDes = des;
    }

    public String getType() {
        return mType;
    }

    public String getDes() {
        return mDes;
    }

    public static DateType getDateByType(String type) {
        if (!EmptyUtil.isEmpty(type)) {
            DateType[] types = DateType.values();
            for (DateType currentType : types) {
                // Accepts either form, so both "5" and the label for this month resolve to
                // THIS_MONTH.
                if (currentType.getType().equals(type)
                        || currentType.mDes.equals(type)) {
                    return currentType;
                }
            }
            return null;
        }
        return null;
    }

    public static DateType getDateByDes(String des) {
        if (!EmptyUtil.isEmpty(des)) {
            DateType[] types = DateType.values();
            for (DateType currentType : types) {
                // Both conditions read mDes, so only labels match here; a code such as "5" returns
                // null, unlike getDateByType.
                if (currentType.getDes().equals(des)
                        || currentType.mDes.equals(des)) {
                    return currentType;
                }
            }
            return null;
        }
        return null;
    }

}
