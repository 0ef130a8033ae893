/*
 * Renders the adviser's today-report row and forwards taps on report items to the controller. The
 * row view is built in code rather than inflated, and the holder keeps a direct reference to it.
 * Each bind reads a TodayReportResult from mObject and sets the optional mTag title. It then
 * attaches a click listener and passes the result's list to the view.
 */
package com.melrilio.CarMaid.work_beach.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.CMKpiTodayReport.CMKpiTodayReportView;
import com.melrilio.CarMaid.widget.CMKpiTodayReport.KpiTodayReportInfo;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.CarMaid.work_beach.bean.WorkBeachWrapItem;
import com.melrilio.CarMaid.work_beach.beannew.TodayReportResult;
import com.melrilio.CarMaid.work_beach.view.WorkBeachView;

import java.util.List;

/**
 * @Description 经纪人 今日完成的工作动态
 */

public class TodayReportWorkDelegate extends AbsAdapterDelegate<List<WorkBeachWrapItem>> {

    private Context mContext;
    private WorkBeachView.WorkBeachInterface mController;

    /**
     * @param mViewType the type of content this delegate handles
     */
    public TodayReportWorkDelegate(Context context, WorkBeachView.WorkBeachInterface controller, int mViewType) {
        super(mViewType);
        this.mContext = context;
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<WorkBeachWrapItem> items, int position) {
        // Claims only rows whose mItemType matches this delegate's view type.
        return items.get(position).mItemType == this.mViewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view is constructed directly, so its layout params come only from the next lines:
        // full width and wrapped height.
        CMKpiTodayReportView inflate = new CMKpiTodayReportView(mContext);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inflate.setLayoutParams(layoutParams);
        return new AdviserCompleteReportViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<WorkBeachWrapItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        WorkBeachWrapItem bean = items.get(position);
        AdviserCompleteReportViewHolder viewHolder = (AdviserCompleteReportViewHolder) holder;
        // With no item or payload the bind returns, and a recycled holder keeps its old title,
        // data and listener.
        if (EmptyUtil.isEmpty(bean) || EmptyUtil.isEmpty(bean.mObject)) {
            return;
        }
        // The cast is checked; a payload that is not a TodayReportResult throws
        // ClassCastException.
        TodayReportResult item = (TodayReportResult) bean.mObject;
        if (!EmptyUtil.isEmpty(bean.mTag)) {
            viewHolder.mItemsView.setTitleText(String.valueOf(bean.mTag));
        }
        // A fresh listener is created on every bind, and the controller is checked when a tap
        // happens rather than now.
        viewHolder.mItemsView.setOnItemClickListener(new CMKpiTodayReportView.OnItemClickListener() {
            @Override
            public void onItemClick(KpiTodayReportInfo info) {
                if (!EmptyUtil.isEmpty(mController)) {
                    mController.onTodayReportClick(info);
                }
            }
        });
        // Only the result's list field reaches the view.
        viewHolder.mItemsView.setData(item.list);
    }

    private class AdviserCompleteReportViewHolder extends RecyclerView.ViewHolder {

        CMKpiTodayReportView mItemsView;

        public AdviserCompleteReportViewHolder(CMKpiTodayReportView itemView) {
            super(itemView);
            // The item view is the report view itself, so no lookup by id is needed.
            this.mItemsView = itemView;
        }
    }
}
