/*
 * Adapts a list of CustomerBean to the pull-to-refresh list base by registering one
 * CustomerListDelegate for view type 1, which forwards row actions to the given controller.
 */
package com.melrilio.CarMaid.customer.adapter;

import android.content.Context;

import com.melrilio.CarMaid.customer.adapter.delegate.CustomerListDelegate;
import com.melrilio.CarMaid.customer.bean.CustomerBean;
import com.melrilio.CarMaid.customer.view.CustomerView;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordBean;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

public class CustomerListAdapter extends AbsWrapListAdapter<List<CustomerBean>> {
    public interface OnItemClickListener {
        void itemClick(TalkRecordBean item);
    }

    public CustomerListAdapter(Context context, CustomerView.CustomerViewInterface mController) {
        super(context);
        CustomerListDelegate delegate = new CustomerListDelegate(context, 1, mController);
        delegatesManager.addDelegate(delegate);
    }

    @Override
    public List getItemsList() {
        // Exposes the base class's items as a raw List.
        return (List) items;
    }
}
