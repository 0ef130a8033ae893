package com.melrilio.CarMaid.widget.calender.listeners;

import android.view.View;

import com.melrilio.CarMaid.widget.calender.data.DateData;

/**
 * Callback a cell fires on tap, passing the view and its current date.
 */
public interface OnDateClickListener {
    void onDateClick(View view, DateData date);
}
