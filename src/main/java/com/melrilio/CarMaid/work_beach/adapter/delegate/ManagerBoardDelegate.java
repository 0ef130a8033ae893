/*
 * Renders a work-bench list row as a titled KPI board and forwards taps on board items to the
 * controller. isForViewType claims rows whose mItemType equals the constructor's view type.
 * onCreateViewHolder builds the row from a layout, and onBindViewHolder fills it from the item's
 * mObject list and its optional mTag title.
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
import com.melrilio.CarMaid.widget.CMKpiBoard.CMKpiBoardView;
import com.melrilio.CarMaid.widget.CMKpiBoard.KpiBoardInfo;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.CarMaid.work_beach.bean.WorkBeachWrapItem;
import com.melrilio.CarMaid.work_beach.view.WorkBeachView;

import java.util.List;

/**
 * @Description 管理员工作台-看板
 */

public class ManagerBoardDelegate extends AbsAdapterDelegate<List<WorkBeachWrapItem>> {

    private Context mContext;
    private WorkBeachView.WorkBeachInterface mController;

    /**
     * @param mViewType the type of content this delegate handles
     */
    public ManagerBoardDelegate(Context context, WorkBeachView.WorkBeachInterface controller, int mViewType) {
        super(mViewType);
        this.mContext = context;
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<WorkBeachWrapItem> items, int position) {
        // Returns true only for rows whose mItemType matches this delegate's view type.
        return items.get(position).mItemType == this.mViewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // A null root discards the layout file's root layout_* values, hence the explicit
        // match-parent width and wrap-content height.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_manager_board, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inflate.setLayoutParams(layoutParams);
        return new ManagerBoardViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<WorkBeachWrapItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        WorkBeachWrapItem bean = items.get(position);
        ManagerBoardViewHolder viewHolder = (ManagerBoardViewHolder) holder;
        // A missing item or payload ends the bind, leaving a recycled holder with its earlier
        // contents.
        if (EmptyUtil.isEmpty(bean) || EmptyUtil.isEmpty(bean.mObject)) {
            return;
        }
        // The cast is unchecked; rows of this type are expected to carry a List of KpiBoardInfo in
        // mObject.
        List<KpiBoardInfo> list = (List<KpiBoardInfo>) bean.mObject;
        // Without a tag the previous title stays in place, while the data below is replaced on
        // every bind.
        if (!EmptyUtil.isEmpty(bean.mTag)) {
            viewHolder.mItemsView.setTitleText(String.valueOf(bean.mTag));
        }
        viewHolder.mItemsView.setData(list);
        viewHolder.mItemsView.setOnItemClickListener(new CMKpiBoardView.OnItemClickListener() {
            @Override
            public void onItemClick(KpiBoardInfo info) {
                // The controller is read when the tap happens, and an empty one makes the tap a
                // no-op.
                if (mController != null) {
                    mController.onBoardClick(info);
                }
            }
        });
    }

    private class ManagerBoardViewHolder extends RecyclerView.ViewHolder {
        CMKpiBoardView mItemsView;

        public ManagerBoardViewHolder(View itemView) {
            super(itemView);
            mItemsView = (CMKpiBoardView) itemView.findViewById(R.id.items);
        }
    }
}
