/*
 * Renders each billing apply row. It claims every position regardless of content, inflates the row
 * layout at full width and content height, fills four text views from the bean at that position,
 * and forwards row taps to the controller. The holder looks up the text views once at creation, so
 * binding only sets text.
 */
package com.melrilio.CarMaid.billing.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.billing.bean.BillingApplyBean;
import com.melrilio.CarMaid.billing.view.BillingApplyListView;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class BillingApplyListDelegate extends AbsAdapterDelegate<List<BillingApplyBean>> {
    private Context mContext;
    private BillingApplyListView.BillingApplyListViewInterface mController;

    public BillingApplyListDelegate(Context context, int mViewType, BillingApplyListView.BillingApplyListViewInterface controller) {
        super(mViewType);
        this.mContext = context;
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BillingApplyBean> items, int position) {
        // Always true, so this delegate handles every row; the adapter registers it alone, with
        // view type 1.
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_billing_apply_list, parent, false);
        // Inflating with attachToRoot false and then replacing the params makes the row span the
        // list width while its height follows its content.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new BillingApplyListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BillingApplyBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final BillingApplyBean billingApplyBean = items.get(position);
        BillingApplyListHolder applyHolder = (BillingApplyListHolder) holder;
        // Each field gets a fixed label prefix. The amount goes through a two-decimal formatter,
        // and the status name is shown bare.
        applyHolder.mCreateTime.setText("创建时间：" + billingApplyBean.createtime);
        applyHolder.mTvDealerName.setText("商家名称：" + billingApplyBean.signingcompany);
        applyHolder.mTvBillingMoney.setText("开票金额：" + CommonUtil.formatDouble2Point(billingApplyBean.invoiceamount));
        applyHolder.mTvStatus.setText(billingApplyBean.invoicestatusname);

        // 点击监听
        applyHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final bean is captured, so a tap reports the bean this holder was last bound
                // to. A null controller makes taps do nothing.
                if (mController != null) {
                    mController.onItemClick(billingApplyBean);
                }
            }
        });
    }

    /**
     * Holds the four text views, found once by id in the item view.
     */
    private class BillingApplyListHolder extends RecyclerView.ViewHolder {
        // item views
        public TextView mCreateTime;
        public TextView mTvDealerName;
        public TextView mTvBillingMoney;
        public TextView mTvStatus;

        public BillingApplyListHolder(View itemView) {
            super(itemView);
            mCreateTime = itemView.findViewById(R.id.tv_create_time);
            mTvDealerName = itemView.findViewById(R.id.tv_dealer_name);
            mTvBillingMoney = itemView.findViewById(R.id.tv_billing_money);
            mTvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
