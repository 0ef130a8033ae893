/*
 * Feeds a RecyclerView one cell per DayData in mData, choosing a marked or plain cell view and
 * painting the check and today highlights. It observes the shared MarkedDates, so any notified
 * change to marks or the checked date triggers notifyDataSetChanged and a full rebind. Every
 * element of mData must be a DayData, since positions are cast directly.
 */
package com.melrilio.CarMaid.widget.calender.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrilio.CarMaid.widget.calender.MarkStyle;
import com.melrilio.CarMaid.widget.calender.data.DayData;
import com.melrilio.CarMaid.widget.calender.data.MarkedDates;
import com.melrilio.CarMaid.widget.calender.listeners.OnDateClickListener;
import com.melrilio.CarMaid.widget.calender.utils.CalendarUtil;
import com.melrilio.CarMaid.widget.calender.views.BaseCellView;
import com.melrilio.CarMaid.widget.calender.views.DefaultCellView;
import com.melrilio.CarMaid.widget.calender.views.DefaultMarkView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class CalendarAdapter extends RecyclerView.Adapter implements Observer {
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private static final int ITEM_VIEW_TYPE_ITEM_MARKED = 2;
    private ArrayList mData;
    private Context mContext;
    private OnDateClickListener mDateClickListener;
    private MarkedDates mMarkedDates;

    public CalendarAdapter(Context context, ArrayList mData, MarkedDates markedDates) {
        this.mData = mData;
        this.mContext = context;
        this.mMarkedDates = markedDates;
        // From here on, each notifyObservers on markedDates rebinds the whole grid.
        this.mMarkedDates.addObserver(this);
    }

    public void setOnDateClickListener(OnDateClickListener mDateClickListener) {
        this.mDateClickListener = mDateClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CalendarHolder holder;
        switch (viewType) {
            // Any view type other than marked, including the plain item type, gets a
            // DefaultCellView.
            case ITEM_VIEW_TYPE_ITEM_MARKED:
                holder = new CalendarHolder(new DefaultMarkView(mContext));
                break;
            default:
                holder = new CalendarHolder(new DefaultCellView(mContext));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DayData dayData = (DayData) mData.get(position);
        // A mark style found for this date is copied onto the DayData's date so the cell view can
        // read it when bound.
        MarkStyle markStyle = mMarkedDates.getMarkStyle(dayData.getDate());
        if (markStyle != null) {
            dayData.getDate().setMarkStyle(markStyle);
        }
        final BaseCellView view = ((CalendarHolder) holder).cellView;
        view.setDisplayText(dayData);
        view.setDate(dayData.getDate());
        // Holders are recycled, so a listener left from a previous day is removed before deciding
        // whether this day gets one; disabled days stay unclickable.
        view.removeOnDateClickListener();
        if (dayData.isEnable() && mDateClickListener != null) {
            view.setOnDateClickListener(mDateClickListener);
        }
        // The checked highlight is applied first and the today highlight after it, so a day that
        // is both shows the today background.
        if (dayData.isEnable() && mMarkedDates.getCheckedDate() != null
                && dayData.getDate().equals(mMarkedDates.getCheckedDate())) {
            view.setBackgroundDrawable(MarkStyle.checkBackground);
            view.setDisplayTextColor(Color.WHITE);
        }
        if (dayData.getDate().equals(CalendarUtil.getCurrentDateData())) {
            view.setBackgroundDrawable(MarkStyle.todayBackground);
            view.setDisplayTextColor(Color.WHITE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        DayData dayData = (DayData) mData.get(position);
        // Disabled days never use the marked view, even if MarkedDates lists them.
        boolean isMarked = dayData.isEnable() && mMarkedDates.isMarked(dayData.getDate());
        return isMarked ? ITEM_VIEW_TYPE_ITEM_MARKED : ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void update(Observable observable, Object o) {
        notifyDataSetChanged();
    }

    /**
     * Keeps the cell typed as BaseCellView so binding needs no cast of itemView.
     */
    static class CalendarHolder extends RecyclerView.ViewHolder {
        BaseCellView cellView;

        public CalendarHolder(BaseCellView itemView) {
            super(itemView);
            this.cellView = itemView;
        }
    }
}
