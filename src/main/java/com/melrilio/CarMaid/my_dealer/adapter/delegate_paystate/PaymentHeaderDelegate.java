/*
 * Binds the top summary row of the payment list, chosen when a TreeItemData has depth 0 and type
 * 0. The row's tag must hold a PaymentResult. Three of its amount strings fill the current, frozen
 * and gold-bean fields.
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
import com.melrilio.CarMaid.my_dealer.bean.PaymentResult;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class PaymentHeaderDelegate extends AbsAdapterDelegate<List<TreeItemData>> {
    private final Context mContext;

    public PaymentHeaderDelegate(int viewType, Context context) {
        super(viewType);
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull List<TreeItemData> items, int position) {
        // This delegate is not picked for an empty list, or when EmptyUtil reports the item at
        // position as empty.
        if (items != null && !items.isEmpty()) {
            TreeItemData treeItemData = items.get(position);
            if (!EmptyUtil.isEmpty(treeItemData)) {
                return treeItemData.getTreeDepth() == 0 && treeItemData.getTreeType() == 0;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_payment_head, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<TreeItemData> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TreeItemData treeItemData = items.get(position);
        // The cast requires the header item's tag to be a PaymentResult. A tag of another class
        // throws ClassCastException, and a null tag fails on the next line.
        PaymentResult paymentResult = (PaymentResult) treeItemData.getTag();
        // Each amount falls back to "0.00" when EmptyUtil reports it empty. For example, a null
        // freezeamount displays as 0.00.
        viewHolder.tvCurAmount.setText(EmptyUtil.isEmpty(paymentResult.curamount) ? "0.00" : paymentResult.curamount);
        viewHolder.tvFreezingAmount.setText(EmptyUtil.isEmpty(paymentResult.freezeamount) ? "0.00" : paymentResult.freezeamount);
        viewHolder.tvGoldBean.setText(EmptyUtil.isEmpty(paymentResult.goldbeanmount) ? "0.00" : paymentResult.goldbeanmount);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCurAmount;
        TextView tvFreezingAmount;
        TextView tvGoldBean;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCurAmount = (TextView) itemView.findViewById(R.id.tv_cur_amount);
            tvFreezingAmount = (TextView) itemView.findViewById(R.id.tv_freezing_amount);
            tvGoldBean = (TextView) itemView.findViewById(R.id.tv_gold_bean);
        }
    }
}
