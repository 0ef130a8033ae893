/*
 * Renders the manager's yesterday-report row and forwards taps on report items to the controller.
 * The view is created in code and held directly by the holder. Each bind reads a
 * YesterdayReportListResult from mObject and applies the optional mTag title. It then attaches a
 * listener and hands the result's dealermsc data to the view.
 */
package com.melrilio.CarMaid.work_beach.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.CMKpiYesterdayReport.CMKpiYesterdayReportView;
import com.melrilio.CarMaid.widget.CMKpiYesterdayReport.KpiYesterdayReportInfo;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.CarMaid.work_beach.bean.WorkBeachWrapItem;
import com.melrilio.CarMaid.work_beach.beannew.YesterdayReportListResult;
import com.melrilio.CarMaid.work_beach.view.WorkBeachView;

import java.util.List;

/**
 * @Description 管理员工作台-新车昨日长噶
 */

public class YesterdayReportDelegate extends AbsAdapterDelegate<List<WorkBeachWrapItem>> {

    private Context mContext;
    private WorkBeachView.WorkBeachInterface mController;

    /**
     * @param mViewType the type of content this delegate handles
     */
    public YesterdayReportDelegate(Context context, WorkBeachView.WorkBeachInterface controller, int mViewType) {
        super(mViewType);
        this.mContext = context;
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<WorkBeachWrapItem> items, int position) {
        // Claims a row only when its mItemType equals this delegate's view type.
        return items.get(position).mItemType == this.mViewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Built in code instead of inflated, so the next lines give it its only layout params:
        // match-parent width, wrap-content height.
        CMKpiYesterdayReportView inflate = new CMKpiYesterdayReportView(mContext);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inflate.setLayoutParams(layoutParams);
        return new ManagerNewReportViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<WorkBeachWrapItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        WorkBeachWrapItem bean = items.get(position);
        ManagerNewReportViewHolder viewHolder = (ManagerNewReportViewHolder) holder;
        // A missing item or payload returns early, leaving a recycled holder with its previous
        // title, data and listener.
        if (EmptyUtil.isEmpty(bean) || EmptyUtil.isEmpty(bean.mObject)) {
            return;
        }
        // The cast is checked, so any other payload type throws ClassCastException here.
        YesterdayReportListResult item = (YesterdayReportListResult) bean.mObject;
        // The title changes only when a tag exists.
        if (!EmptyUtil.isEmpty(bean.mTag)) {
            viewHolder.mItemsView.setTitleText(String.valueOf(bean.mTag));
        }
        // A new listener is attached on each bind; the controller is checked only when an item is
        // tapped.
        viewHolder.mItemsView.setOnItemClickListener(new CMKpiYesterdayReportView.OnItemClickListener() {
            @Override
            public void onItemClick(KpiYesterdayReportInfo info) {
                if (!EmptyUtil.isEmpty(mController)) {
                    mController.onYesterdayReportClick(info);
                }
            }
        });
        // Of the result, only dealermsc is shown.
        viewHolder.mItemsView.setData(item.dealermsc);
    }

    private class ManagerNewReportViewHolder extends RecyclerView.ViewHolder {

        CMKpiYesterdayReportView mItemsView;

        public ManagerNewReportViewHolder(CMKpiYesterdayReportView itemView) {
            super(itemView);
            // The holder's item view is the report view itself, so no view lookup is needed.
            this.mItemsView = itemView;
        }
    }
}
