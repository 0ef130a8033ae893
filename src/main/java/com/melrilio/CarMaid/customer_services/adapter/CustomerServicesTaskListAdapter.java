/*
 * Backs the task list: it creates one CustomerServicesTaskListDelegate, registers it with the
 * inherited delegatesManager, and forwards item-click listeners to it. Row creation and binding
 * happen in the delegate, while this class exposes the inherited items.
 */
package com.melrilio.CarMaid.customer_services.adapter;

import android.content.Context;

import com.melrilio.CarMaid.customer_services.adapter.deleget.CustomerServicesTaskListDelegate;
import com.melrilio.CarMaid.customer_services.bean.CustomerServicesItemBean;
import com.melrilio.CarMaid.customer_services.view.CustomerServicesTaskView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

public class CustomerServicesTaskListAdapter extends AbsWrapListAdapter<List<CustomerServicesItemBean>> {

    private final CustomerServicesTaskListDelegate delegate;

    public interface OnItemClickListener {

        void itemClick(CustomerServicesItemBean bean);

    }

    public CustomerServicesTaskListAdapter(Context context, CustomerServicesTaskView.CustomerServicesTaskViewInterface mController) {
        super(context);
        // View type 1 is the only type registered here, and the delegate's isForViewType accepts
        // every position.
        delegate = new CustomerServicesTaskListDelegate(context, 1, mController);
        delegatesManager.addDelegate(delegate);
    }

    /**
     * Only rows bound after this call get the click handler, because the delegate attaches it
     * while binding.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        delegate.setOnItemClickListener(listener);
    }

    /**
     * Returns the inherited items, cast to a raw List.
     */
    @Override
    public List getItemsList() {
        return (List) items;
    }

}
