package com.melrilio.CarMaid.work_beach.data;

/**
 * 时间显示类型
 */
public enum DateShowType {
    /**
     * getCurFormatDate reads its input as yyyy-MM-dd, yyyy-MM or yyyy for these.
     */
    YEAR_MONTH_DAY,//yyyy年MM月dd日
    YEAR_MONTH,//yyyy年MM月
    YEAR;//yyyy年

}
