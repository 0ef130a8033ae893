/*
 * Maps each of the three adviser performance views to its Chinese display label. It also resolves
 * a label back to its constant, returning null for empty or unknown labels.
 */
package com.melrilio.CarMaid.work_beach.data;

import com.melrilio.CarMaid.utils.EmptyUtil;

public enum AdvisePerformanceType {

    SELL_PERFORMANCE("顾问销售业绩"),//销售业绩
    DEALER_PERFORMANCE("顾问商家业绩"),//商家业绩
    WORK_SITUATION("顾问工作情况");//工作情况

    private String mType;

    private AdvisePerformanceType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }

    /**
     * Scans values() in declaration order with an exact, case-sensitive equals, so trimmed or
     * partial text never matches.
     */
    public static AdvisePerformanceType getAdvisePerformanceType(String type) {
        if (!EmptyUtil.isEmpty(type)) {
            AdvisePerformanceType[] types = AdvisePerformanceType.values();
            for (AdvisePerformanceType currentType : types) {
                if (currentType.getType().equals(type)) {
                    return currentType;
                }
            }
            return null;
        }
        return null;
    }

}
