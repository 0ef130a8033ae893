/*
 * Binds the section row at tree depth 0 with type 1. Unlike the depth 0, type 0 header, it carries
 * no data. Its only behaviour is a clickable label that asks the PaymentView controller to open
 * the product purchase record.
 */
package com.melrilio.CarMaid.my_dealer.adapter.delegate_paystate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.bean.TreeItemData;
import com.melrilio.CarMaid.my_dealer.view.PaymentView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class PaymentSectionDelegate extends AbsAdapterDelegate<List<TreeItemData>> {
    private final Context mContext;

    /**
     * This field may be null. In that case the label's click does nothing.
     */
    private PaymentView.PaymentViewInterface mController;

    public PaymentSectionDelegate(int viewtype, Context context, PaymentView.PaymentViewInterface controller) {
        super(viewtype);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<TreeItemData> items, int position) {
        if (items != null && !items.isEmpty()) {
            TreeItemData treeItemData = items.get(position);
            if (!EmptyUtil.isEmpty(treeItemData)) {
                // Depth 0 with type 1 separates this row from PaymentHeaderDelegate, which takes
                // depth 0 with type 0.
                return treeItemData.getTreeDepth() == 0 && treeItemData.getTreeType() == 1;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_payment_section, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<TreeItemData> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A new listener is attached on every bind. The item data is not read, so every row of
        // this kind behaves the same.
        viewHolder.tvProductBuyRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) mController.jump2ProductByRecord();
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductBuyRecord;

        public ViewHolder(View itemView) {
            super(itemView);
            tvProductBuyRecord = (TextView) itemView.findViewById(R.id.tv_section_value);
        }
    }
}
