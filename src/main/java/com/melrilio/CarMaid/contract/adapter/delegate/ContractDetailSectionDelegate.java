/*
 * Renders the depth-0 entries of a flattened TreeItemData list as plain section titles.
 * isForViewType claims a position by depth, onCreateViewHolder inflates slidingbox_section, and
 * onBindViewHolder writes the entry's tag, converted to a string, into that view. The layout's
 * root is itself the title view, so nothing is looked up by id.
 */
package com.melrilio.CarMaid.contract.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.bean.TreeItemData;
import com.melrilio.CarMaid.contract.view.ContractDetailView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

/**
 * 单个标题
 */
public class ContractDetailSectionDelegate extends AbsAdapterDelegate<List<? extends TreeItemData>> {

    private final Context mContext;

    private final ContractDetailView.ContractDetailInterface mController;

    public ContractDetailSectionDelegate(int viewType,
                                         Context context,
                                         ContractDetailView.ContractDetailInterface controller) {
        super(viewType);

        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<? extends TreeItemData> items, int position) {
        // Accepts a non-empty list whose entry at position is not flagged by EmptyUtil.isEmpty and
        // has tree depth 0. position must be a valid index for items.get.
        return items != null && !items.isEmpty() &&
                !EmptyUtil.isEmpty(items.get(position)) && items.get(position).getTreeDepth() == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The inflated root is handed straight to the holder, which treats it as the title view.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.slidingbox_section, parent, false);

        return new ContractDetailHeadHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<? extends TreeItemData> result,
                                 int position,
                                 @NonNull RecyclerView.ViewHolder holder) {
        ContractDetailHeadHolder viewHolder = (ContractDetailHeadHolder) holder;

        // 标题
        TreeItemData itemData = result.get(position);
        // The title text comes only from the entry's tag, so the tag must be non-null here or
        // toString throws NullPointerException. Whatever object the list builder stores as tag
        // decides the text through its toString.
        viewHolder.tvTitle.setText(itemData.getTag().toString());
    }

    private class ContractDetailHeadHolder extends RecyclerView.ViewHolder {
        // 标题
        TextView tvTitle;

        public ContractDetailHeadHolder(View itemView) {
            super(itemView);

            // The inflated root itself is cast, so slidingbox_section must have a TextView as its
            // root element, or this throws ClassCastException.
            tvTitle = (TextView) itemView;
        }
    }
}
