/*
 * Builds and fills the row view for one rental order: onCreateViewHolder inflates the item layout
 * into a RentHolder, and onBindViewHolder writes the bean's order number, status, phone, car and
 * dealer into it and wires a tap to the controller. The context serves both for inflation and for
 * the formatted string resources.
 */
package com.melrilio.CarMaid.rent.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.rent.bean.PARentBean;
import com.melrilio.CarMaid.rent.view.PARentView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class PARentListDelegate extends AbsAdapterDelegate<List<PARentBean>> {
    private final Context mContext;
    private final PARentView.RentViewInterface mController;

    public PARentListDelegate(Context context, int mViewType, PARentView.RentViewInterface controller) {
        super(mViewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<PARentBean> items, int position) {
        // Matches every position, so this delegate handles all rows of the list.
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot is false because the RecyclerView adds the view itself when it places the
        // holder.
        View view = inflater.inflate(R.layout.item_list_pa_rent, parent, false);
        return new RentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<PARentBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final PARentBean itemBean = items.get(position);
        // The cast holds because onCreateViewHolder here only creates RentHolder instances.
        RentHolder viewHolder = (RentHolder) holder;
        viewHolder.tvOrderNo.setText(mContext.getString(R.string.order_no, itemBean.ordercode));
        viewHolder.tvOrderStatus.setText(itemBean.orderflowstatusname);
        viewHolder.tvUserPhone.setText(mContext.getString(R.string.user_phone, itemBean.usermobile));
        // Brand, series and spec are joined with single spaces; a null field prints as the text
        // "null", so brand X, no series and spec Y give "X null Y".
        viewHolder.tvCarSpec.setText(mContext.getString(R.string.car_spec, itemBean.brandname + " " + itemBean.seriesname + " " + itemBean.specname));
        viewHolder.tvCarDealer.setText(mContext.getString(R.string.car_dealer, itemBean.dealercompany));
        // A new listener is set on every bind, so a recycled row view reports the bean of its
        // current position, captured through the final itemBean.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no controller the tap is ignored.
                if (mController != null) mController.itemClick(itemBean);
            }
        });
    }

    /**
     * Looks up the five TextViews once per inflated row, so binding does not search the view tree
     * again.
     */
    static class RentHolder extends RecyclerView.ViewHolder {

        public TextView tvOrderNo;//订单编号
        public TextView tvOrderStatus;//订单状态

        public TextView tvUserPhone;//客户电话

        public TextView tvCarSpec;//车型
        public TextView tvCarDealer;//车商

        public RentHolder(View itemView) {
            super(itemView);

            tvOrderNo = (TextView) itemView.findViewById(R.id.tv_order_no);
            tvOrderStatus = (TextView) itemView.findViewById(R.id.tv_order_status);

            tvUserPhone = (TextView) itemView.findViewById(R.id.tv_user_phone);

            tvCarSpec = (TextView) itemView.findViewById(R.id.tv_car_spec);
            tvCarDealer = (TextView) itemView.findViewById(R.id.tv_car_dealer);
        }
    }
}
