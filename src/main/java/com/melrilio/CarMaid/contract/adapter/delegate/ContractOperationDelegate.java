/*
 * Renders the depth-5 entries of a flattened TreeItemData list as operation-record rows built from
 * OperationRecord. Each row joins the admin name, status name and remark into one content line,
 * skipping empty parts. The creation date is shown in a second view. isForViewType claims a
 * position by depth, onCreateViewHolder inflates item_contract_detail_operation, and
 * onBindViewHolder fills the two cached text views.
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
import com.melrilio.CarMaid.contract.bean.OperationRecord;
import com.melrilio.CarMaid.contract.view.ContractDetailView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

/**
 * 操作记录
 */
public class ContractOperationDelegate extends AbsAdapterDelegate<List<? extends TreeItemData>> {

    private final Context mContext;

    private final ContractDetailView.ContractDetailInterface mController;

    public ContractOperationDelegate(int viewType,
                                     Context context,
                                     ContractDetailView.ContractDetailInterface controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<? extends TreeItemData> items, int position) {
        // Accepts a non-empty list whose entry at position is not flagged by EmptyUtil.isEmpty and
        // has tree depth 5. position must be a valid index for items.get.
        return items != null && !items.isEmpty() &&
                !EmptyUtil.isEmpty(items.get(position)) && items.get(position).getTreeDepth() == 5;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_contract_detail_operation, parent, false);

        return new ContractDetailJHeadHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<? extends TreeItemData> result,
                                 int position,
                                 @NonNull RecyclerView.ViewHolder holder) {
        ContractDetailJHeadHolder viewHolder = (ContractDetailJHeadHolder) holder;

        // Every depth-5 entry must be an OperationRecord, or this cast throws ClassCastException.
        OperationRecord itemData = (OperationRecord) result.get(position);

        // Example: adminname "A", an empty statusname and remark "R" give "A R". adminname "A" and
        // statusname "S" with an empty remark give "A S " with a trailing space. If all three
        // parts are empty, the content is an empty string.
        StringBuilder builder = new StringBuilder();

        if (!EmptyUtil.isEmpty(itemData.adminname)) {
            builder.append(itemData.adminname).append(" ");
        }

        if (!EmptyUtil.isEmpty(itemData.statusname)) {
            builder.append(itemData.statusname).append(" ");
        }

        // The remark comes last, so no separator is appended after it.
        if (!EmptyUtil.isEmpty(itemData.remark)) {
            builder.append(itemData.remark);
        }

        viewHolder.tvOperationContent.setText(builder.toString());
        if (!EmptyUtil.isEmpty(itemData.createdate)) {
            viewHolder.tvOperationTime.setText(itemData.createdate);
        }
    }

    private class ContractDetailJHeadHolder extends RecyclerView.ViewHolder {
        // 操作名称和说明
        TextView tvOperationContent;
        // 操作时间
        TextView tvOperationTime;

        /**
         * Looks up the content and time views once per inflated row so that each bind only calls
         * setText.
         */
        public ContractDetailJHeadHolder(View itemView) {
            super(itemView);

            tvOperationContent = (TextView) itemView.findViewById(R.id.tv_operation_content);
            tvOperationTime = (TextView) itemView.findViewById(R.id.tv_operation_time);
        }
    }
}
