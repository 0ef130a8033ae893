/*
 * Renders each customer row. Because isForViewType accepts every position, this delegate handles
 * every item of the adapter it is added to. Each bound row shows the factory name and wires two
 * click targets, the create-visit text and the whole row, to the controller's jump2CreateVisitPage
 * and itemClick. VisitListHolder caches the two TextViews so that binding does not look them up
 * again.
 */
package com.melrilio.CarMaid.customer.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.customer.bean.CustomerBean;
import com.melrilio.CarMaid.customer.view.CustomerView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

/**
 * 客户列表
 */

public class CustomerListDelegate extends AbsAdapterDelegate<List<CustomerBean>> {

    private final Context mContext;
    private final CustomerView.CustomerViewInterface mController;

    public CustomerListDelegate(Context context, int viewType, CustomerView.CustomerViewInterface controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<CustomerBean> items, int position) {
        // Returns true for any position and any list.
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false so that the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_customer_list, parent, false);
        return new VisitListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(
            @NonNull List<CustomerBean> items,
            int position,
            @NonNull RecyclerView.ViewHolder holder) {
        final CustomerBean customerBean = items.get(position);
        final VisitListHolder target = (VisitListHolder) holder;
        target.tvCustomerName.setText(customerBean.facname);

        // Listeners are replaced on every bind, so a recycled holder always acts on the bean at
        // its current position.
        target.tvCreateVisitRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null controller, clicks are ignored.
                if (mController != null) {
                    mController.jump2CreateVisitPage(customerBean);
                }
            }
        });

        target.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.itemClick(customerBean);
                }
            }
        });
    }

    public static class VisitListHolder extends RecyclerView.ViewHolder {
        TextView tvCustomerName;
        TextView tvCreateVisitRecord;

        public VisitListHolder(View itemView) {
            super(itemView);
            tvCustomerName = (TextView) itemView.findViewById(R.id.tv_customer_name);
            tvCreateVisitRecord = (TextView) itemView.findViewById(R.id.tv_create_visit_record);
        }
    }
}
