/*
 * Observable store of the marked dates and the one checked date. Every change sets the changed
 * flag and notifies observers, so registered observers refresh after add, clear or setCheckedDate.
 */
package com.melrilio.CarMaid.widget.calender.data;

import com.melrilio.CarMaid.widget.calender.MarkStyle;

import java.util.ArrayList;
import java.util.Observable;

/**
 * 被标记的日期和选中的日期，变化时通知各月份的adapter刷新
 */
public class MarkedDates extends Observable {
    private ArrayList<DateData> mDates = new ArrayList<>();
    private DateData mCheckedDate;

    /**
     * 是否被标记
     */
    public boolean isMarked(DateData date) {
        // Matching uses DateData.equals, not identity.
        return mDates.contains(date);
    }

    public MarkStyle getMarkStyle(DateData date) {
        int index = mDates.indexOf(date);
        // The style comes from the stored entry, not from the argument, so a caller can look it up
        // with a date that has no style.
        return index < 0 ? null : mDates.get(index).getMarkStyle();
    }

    public void add(DateData date) {
        mDates.add(date);
        changed();
    }

    public void clear() {
        mDates.clear();
        changed();
    }

    public DateData getCheckedDate() {
        return mCheckedDate;
    }

    public void setCheckedDate(DateData checkedDate) {
        mCheckedDate = checkedDate;
        changed();
    }

    private void changed() {
        // Without setChanged, notifyObservers does nothing.
        setChanged();
        notifyObservers();
    }
}
