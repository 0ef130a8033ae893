/*
 * Renders one work-bench list row as a titled indicator panel with a "more" button, and forwards
 * taps to the controller. isForViewType claims a row when its mItemType equals the view type given
 * at construction. onCreateViewHolder builds the row view, and onBindViewHolder fills it on each
 * bind from the item's mObject list and its optional mTag title. Taps on the more button and on
 * single indicators go to the shared WorkBeachInterface, which is checked for presence only when
 * the tap happens.
 */
package com.melrilio.CarMaid.work_beach.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.CMTargetIndicator.CMTargetIndicatorView;
import com.melrilio.CarMaid.widget.CMTargetIndicator.TargetIndicatorInfo;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.CarMaid.work_beach.bean.WorkBeachWrapItem;
import com.melrilio.CarMaid.work_beach.view.WorkBeachView;

import java.util.List;

/**
 * @Description 经纪人工作台-业务动态
 */

public class AdviserBusinessDynamicsDelegate extends AbsAdapterDelegate<List<WorkBeachWrapItem>> {

    private Context mContext;
    /**
     * Receives the click callbacks; it may be empty, and then taps are ignored.
     */
    private WorkBeachView.WorkBeachInterface mController;

    /**
     * @param mViewType the type of content this delegate handles
     */
    public AdviserBusinessDynamicsDelegate(Context context, WorkBeachView.WorkBeachInterface controller, int mViewType) {
        super(mViewType);
        this.mContext = context;
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<WorkBeachWrapItem> items, int position) {
        // Several delegates share one item list, and this one answers only for rows whose
        // mItemType matches the type passed to the constructor.
        return items.get(position).mItemType == this.mViewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with a null root drops the layout file's root layout_* attributes, so full
        // width and wrapped height are set explicitly below.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_adviser_business_dynamics, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inflate.setLayoutParams(layoutParams);
        return new AdviserBusinessDynamicsViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<WorkBeachWrapItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        WorkBeachWrapItem bean = items.get(position);
        AdviserBusinessDynamicsViewHolder viewHolder = (AdviserBusinessDynamicsViewHolder) holder;
        // With no item or no payload the bind stops early, so a recycled holder keeps the title,
        // data and listeners it showed before.
        if (EmptyUtil.isEmpty(bean) || EmptyUtil.isEmpty(bean.mObject)) {
            return;
        }
        // The cast is unchecked, so the list's element type is not verified here; rows of this
        // type must carry a List of TargetIndicatorInfo.
        List<TargetIndicatorInfo> list = (List<TargetIndicatorInfo>) bean.mObject;
        // The title changes only when a tag is present; otherwise the previous title stays.
        if (!EmptyUtil.isEmpty(bean.mTag)) {
            viewHolder.mItemsView.setTitleText(String.valueOf(bean.mTag));
        }
        viewHolder.mItemsView.setIsShowMoreBtn(true);
        viewHolder.mItemsView.setData(list);
        viewHolder.mItemsView.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil.isMultiClick flags are dropped before they reach the
                // controller.
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                if (!EmptyUtil.isEmpty(mController)) {
                    mController.onDynamicsMoreClick();
                }
            }
        });
        viewHolder.mItemsView.setOnItemClickListener(new CMTargetIndicatorView.OnItemClickListener() {
            @Override
            public void onItemClick(TargetIndicatorInfo info) {
                // The controller is checked at tap time, so a tap made while it is empty does
                // nothing.
                if (EmptyUtil.isEmpty(mController)) {
                    return;
                }
                mController.onDynamicsItemClick(info);
            }
        });
    }

    private class AdviserBusinessDynamicsViewHolder extends RecyclerView.ViewHolder {
        CMTargetIndicatorView mItemsView;

        public AdviserBusinessDynamicsViewHolder(View itemView) {
            super(itemView);
            mItemsView = (CMTargetIndicatorView) itemView.findViewById(R.id.items);
        }
    }
}
