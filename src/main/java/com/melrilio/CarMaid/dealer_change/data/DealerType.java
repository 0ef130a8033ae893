/*
 * Links the dealer-kind code strings "2", "3" and "5" to enum constants. These match the keys of
 * DealerChangeConstants.FILTER_DEALER_TYPE.
 */
package com.melrilio.CarMaid.dealer_change.data;

import com.melrilio.CarMaid.utils.EmptyUtil;

/**
 * 商家类型
 */
public enum DealerType {
    FOUR_S("2"),
    COMPANY("3"),
    MEDIATOR("5");

    private String mType;

    DealerType(String type) {
        this.mType = type;
    }

    public String getType() {
        return mType;
    }

    /**
     * Looks for an exact string match in declaration order. An empty code, or any other code such
     * as "4", returns null.
     */
    public static DealerType getDealerType(String type) {
        if (EmptyUtil.isEmpty(type)) return null;
        DealerType[] values = DealerType.values();
        for (DealerType dealerType : values) {
            if (dealerType.getType().equals(type)) return dealerType;
        }
        return null;
    }
}
