/*
 * Binds the leaf rows of the payment tree, meaning every item at depth 2 whatever its type. Each
 * row is read as a ProductItem. Three lines are formatted from string resources: payment count
 * with product name, remaining count, and effective end date.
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
import com.melrilio.CarMaid.my_dealer.bean.ProductItem;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class PaymentSubItemDelegate extends AbsAdapterDelegate<List<TreeItemData>> {
    private final Context mContext;

    public PaymentSubItemDelegate(int viewType, Context context) {
        super(viewType);
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull List<TreeItemData> items, int position) {
        if (items != null && !items.isEmpty()) {
            TreeItemData treeItemData = items.get(position);
            if (!EmptyUtil.isEmpty(treeItemData)) {
                // Only depth is checked, so any depth 2 entry comes here. The bind step therefore
                // relies on every depth 2 entry being a ProductItem.
                return treeItemData.getTreeDepth() == 2;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_payment_sub_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<TreeItemData> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The list element itself is cast, not its tag as in the header delegate. An item of
        // another class throws ClassCastException here.
        ProductItem productItem = (ProductItem) items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // getString fills the resource's format arguments in order. pay_product takes paytimes
        // then productname, and each of the next two takes a single value.
        viewHolder.tvPayTimes.setText(mContext.getString(R.string.pay_product, productItem.paytimes, productItem.productname));
        viewHolder.tvRemainCount.setText(mContext.getString(R.string.remain_count, productItem.remaincount));
        viewHolder.tvEffectEndDate.setText(mContext.getString(R.string.effect_end_date, productItem.effectenddate));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPayTimes;
        TextView tvRemainCount;
        TextView tvEffectEndDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPayTimes = (TextView) itemView.findViewById(R.id.tv_paytimes);
            tvRemainCount = (TextView) itemView.findViewById(R.id.tv_remain_count);
            tvEffectEndDate = (TextView) itemView.findViewById(R.id.effect_end_date);
        }
    }
}
