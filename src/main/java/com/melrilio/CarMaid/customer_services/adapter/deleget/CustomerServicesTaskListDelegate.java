/*
 * Creates and fills the rows of the task list. This delegate claims every position and inflates
 * item_customer_services_list for each new row. DealerHolder caches the row's four text views.
 * Binding copies the bean's status name, formatted create time, formatted dealer name and creator
 * remark into those views, and, when a listener is set, makes a tap on the row report that row's
 * bean.
 */
package com.melrilio.CarMaid.customer_services.adapter.deleget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.customer_services.adapter.CustomerServicesTaskListAdapter;
import com.melrilio.CarMaid.customer_services.bean.CustomerServicesItemBean;
import com.melrilio.CarMaid.customer_services.view.CustomerServicesTaskView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class CustomerServicesTaskListDelegate extends AbsAdapterDelegate<List<CustomerServicesItemBean>> {

    private final Context mContext;
    private CustomerServicesTaskListAdapter.OnItemClickListener mListener;
    private final CustomerServicesTaskView.CustomerServicesTaskViewInterface mController;

    public CustomerServicesTaskListDelegate(Context context, int mViewType, CustomerServicesTaskView.CustomerServicesTaskViewInterface mController) {
        super(mViewType);
        mContext = context;
        this.mController = mController;
    }

    /**
     * Returning true for every list and position makes this the handler for all rows, so the
     * adapter needs no other delegate.
     */
    @Override
    public boolean isForViewType(@NonNull List<CustomerServicesItemBean> items, int position) {
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        // Passing parent with attachToRoot false gives the row its layout params from the parent
        // and leaves attaching it to the RecyclerView.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_customer_services_list, parent, false);
        return new DealerHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<CustomerServicesItemBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // position must lie within items, or get throws IndexOutOfBoundsException.
        final CustomerServicesItemBean itemBean = items.get(position);
        DealerHolder viewHolder = (DealerHolder) holder;
        viewHolder.tv_status.setText(itemBean.getCaistatusname());
        // The create time string goes unchanged into the customer_create_time format resource; the
        // next line does the same with the dealer name and customer_dealer.
        viewHolder.tv_createTime.setText(mContext.getString(R.string.customer_create_time, itemBean.getCreatetime()));
        viewHolder.tv_dealer.setText(mContext.getString(R.string.customer_dealer, itemBean.getDealername()));
        viewHolder.tv_describe.setText(itemBean.getCreaterremark());
        if (mListener != null) {
            // The anonymous listener captures this bind's itemBean, so a recycled row reports the
            // bean it was most recently bound to.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.itemClick(itemBean);
                }
            });
        }
    }

    /**
     * Kept for later binds; rows already on screen pick it up only when they are rebound.
     */
    public void setOnItemClickListener(CustomerServicesTaskListAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    static class DealerHolder extends RecyclerView.ViewHolder {

        public TextView tv_status;
        public TextView tv_createTime;
        public TextView tv_describe;
        public TextView tv_dealer;

        public DealerHolder(View itemView) {
            super(itemView);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_createTime = (TextView) itemView.findViewById(R.id.tv_createTime);
            // The description view is found by the tv_taskDescribe id and receives the creator
            // remark.
            tv_describe = (TextView) itemView.findViewById(R.id.tv_taskDescribe);
            tv_dealer = (TextView) itemView.findViewById(R.id.tv_dealerName);

        }
    }

}
