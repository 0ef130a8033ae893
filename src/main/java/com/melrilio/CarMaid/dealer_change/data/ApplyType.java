/*
 * Links each change-application code string, "10" through "60", to an enum constant. These are the
 * same codes used as keys in DealerChangeConstants.FILTER_APPLY_TYPE.
 */
package com.melrilio.CarMaid.dealer_change.data;

import com.melrilio.CarMaid.utils.EmptyUtil;

/**
 * 申请类型
 */
public enum ApplyType {
    CHANGE_NAME("50"),
    CHANGE_TYPE("60"),
    OPEN_STORE("10"),
    CLOSE_STORE("20"),
    POLICY_CLOSE_STORE("30"),
    DELETE_STORE("40");

    private String mType;

    ApplyType(String type) {
        this.mType = type;
    }

    public String getType() {
        return mType;
    }

    /**
     * Scans values() for an exact, case-sensitive string match and returns the first hit. An empty
     * code, or an unknown one such as "70" or "050", returns null.
     */
    public static ApplyType getApplyType(String type) {
        if (EmptyUtil.isEmpty(type)) return null;
        ApplyType[] values = ApplyType.values();
        for (ApplyType applyType : values) {
            if (applyType.getType().equals(type)) return applyType;
        }
        return null;
    }
}
