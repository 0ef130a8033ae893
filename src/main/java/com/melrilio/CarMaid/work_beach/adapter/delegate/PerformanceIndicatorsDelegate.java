/*
 * Renders the indicator-completion row as a horizontal card strip and forwards taps on cards to
 * the controller. Rows are claimed by mItemType, and the view is inflated once per holder. Each
 * bind reads a PerformanceListResult from mObject and hands its performance collection to the card
 * view. Unlike the titled rows, this one takes no title from mTag.
 */
package com.melrilio.CarMaid.work_beach.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.CMHorizontalCard.CMHorizontalCardView;
import com.melrilio.CarMaid.widget.CMHorizontalCard.HorizontalCardInfo;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.CarMaid.work_beach.bean.WorkBeachWrapItem;
import com.melrilio.CarMaid.work_beach.beannew.PerformanceListResult;
import com.melrilio.CarMaid.work_beach.view.WorkBeachView;

import java.util.List;

/**
 * @Description 管理员工作台-  指标完成情况
 */

public class PerformanceIndicatorsDelegate extends AbsAdapterDelegate<List<WorkBeachWrapItem>> {

    private Context mContext;
    private WorkBeachView.WorkBeachInterface mController;

    /**
     * @param mViewType the type of content this delegate handles
     */
    public PerformanceIndicatorsDelegate(Context context, WorkBeachView.WorkBeachInterface controller, int mViewType) {
        super(mViewType);
        this.mContext = context;
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<WorkBeachWrapItem> items, int position) {
        // Returns true only when the row's mItemType equals the type given to the constructor.
        return items.get(position).mItemType == this.mViewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with a null root loses the layout's root layout params, so width and height
        // are set on the next lines.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_performance_indicators, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inflate.setLayoutParams(layoutParams);
        return new PerformanceIndicatorsViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<WorkBeachWrapItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        WorkBeachWrapItem bean = items.get(position);
        PerformanceIndicatorsViewHolder viewHolder = (PerformanceIndicatorsViewHolder) holder;
        // The first guard needs both the wrapper and its payload; if it fails, the holder keeps
        // what it showed before.
        if (EmptyUtil.isEmpty(bean) || EmptyUtil.isEmpty(bean.mObject)) {
            return;
        }
        // The cast is checked, so a payload of any other type throws ClassCastException here.
        PerformanceListResult result = (PerformanceListResult) bean.mObject;
        // The second guard needs a non-empty performance collection, so an empty result leaves the
        // card strip unchanged.
        if (EmptyUtil.isEmpty(result) || EmptyUtil.isEmpty(result.performance)) {
            return;
        }
        viewHolder.items.setData(result.performance);
        viewHolder.items.setOnItemClickListener(new CMHorizontalCardView.OnItemClickListener() {
            @Override
            public void onItemClick(HorizontalCardInfo info) {
                // The tapped card is passed on only when a controller was supplied.
                if (mController != null) {
                    mController.onCardClick(info);
                }
            }
        });
    }

    private class PerformanceIndicatorsViewHolder extends RecyclerView.ViewHolder {
        public CMHorizontalCardView items;

        public PerformanceIndicatorsViewHolder(View itemView) {
            super(itemView);
            items = (CMHorizontalCardView) itemView.findViewById(R.id.items);
        }
    }
}
