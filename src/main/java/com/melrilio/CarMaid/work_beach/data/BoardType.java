/*
 * Names the four work-board sections by their Chinese titles and finds a section from its exact
 * title. Empty input or a title matching none of them gives null.
 */
package com.melrilio.CarMaid.work_beach.data;

import com.melrilio.CarMaid.utils.EmptyUtil;

public enum BoardType {

    SALES_PERFORMANCE("销售业绩"),//销售业绩
    CAR_SOURCE("商家车源"),//商家车源
    FLOOR_ADVISER("落地顾问"),//落地顾问
    DAILY_WORK("日常工作");//日常工作

    private String mType;

    private BoardType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }

    /**
     * Returns the first constant whose title equals the input exactly.
     */
    public static BoardType getBoardType(String type) {
        if (!EmptyUtil.isEmpty(type)) {
            BoardType[] types = BoardType.values();
            for (BoardType currentType : types) {
                if (currentType.getType().equals(type)) {
                    return currentType;
                }
            }
            return null;
        }
        return null;
    }

}
