/*
 * Data for one card in CMHorizontalCardView: a name, a value, a goal for the progress bar, a
 * detail flag that controls the arrow, and a datatype that selects how getShowValue formats the
 * value.
 */
package com.melrilio.CarMaid.widget.CMHorizontalCard;

import com.melrilio.CarMaid.utils.CommonUtil;

public class HorizontalCardInfo {
    private String key;
    private String name;
    private float goalvalue;
    public double value;
    private int hasdetai;
    private int datatype;//数据类型 0 表示 数量 1表示金钱 2 表示百分比

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getDatatype() {
        return datatype;
    }

    public int getHasdetai() {
        return hasdetai;
    }

    /**
     * 卡片 value 值 正式转换
     * @return
     */
    public String getShowValue() {
        String temp;
        // The negative check comes first, so any value below zero shows the dash placeholder
        // whatever datatype is.
        if (value < 0) {
            temp = "——";
        } else if (datatype == 0) {
            // Count type: the cast drops the fraction, so 12.7 shows as "12".
            temp = String.valueOf((int) value);
        } else if (datatype == 1) {
            temp = "￥" + CommonUtil.formatDouble2Point(value);
        } else if (datatype == 2) {
            // Percentage type and unknown types print the raw double, so 0.5 shows as "0.5",
            // without a percent sign.
            temp = String.valueOf(value);
        } else {
            temp = String.valueOf(value);
        }
        return temp;
    }

    public double getValue() {
        return value;
    }

    public float getGoalvalue() {
        return goalvalue;
    }
}
