/*
 * Lists area levels from the whole country down to a single adviser, each with a code from "4" to
 * "1", and resolves a code to its level, giving null for empty or unknown codes.
 */
package com.melrilio.CarMaid.work_beach.data;

import com.melrilio.CarMaid.utils.EmptyUtil;

public enum AreaType {

    COUNTRY("4"),//全国
    AREA("3"),//区域
    CITY("2"),//城市
    ADVISER("1");//顾问

    private String mType;

    private AreaType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }

    public static AreaType getAreaType(String type) {
        if (!EmptyUtil.isEmpty(type)) {
            AreaType[] types = AreaType.values();
            for (AreaType currentType : types) {
                if (currentType.getType().equals(type)) {
                    return currentType;
                }
            }
            return null;
        }
        return null;
    }

}
