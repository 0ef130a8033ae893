package com.melrilio.CarMaid.widget.calender.listeners;

/**
 * Callback for a month switch, with the year and a 1-based month.
 */
public interface OnMonthChangeListener {
    /**
     * @param month 从1开始
     */
    void onMonthChange(int year, int month);
}
