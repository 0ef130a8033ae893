/*
 * Adapts a list of billing apply beans for the refresh list by registering a single delegate that
 * renders every row. The controller passed in reaches each row's click handler through that
 * delegate.
 */
package com.melrilio.CarMaid.billing.adapter;

import android.content.Context;

import com.melrilio.CarMaid.billing.adapter.delegate.BillingApplyListDelegate;
import com.melrilio.CarMaid.billing.bean.BillingApplyBean;
import com.melrilio.CarMaid.billing.view.BillingApplyListView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

public class BillingApplyListAdapter extends AbsWrapListAdapter<List<BillingApplyBean>> {

    private final BillingApplyListDelegate delegate;

    public BillingApplyListAdapter(Context context, BillingApplyListView.BillingApplyListViewInterface mController) {
        super(context);
        delegate = new BillingApplyListDelegate(context, 1, mController);
        delegatesManager.addDelegate(delegate);
    }

    @Override
    public List<BillingApplyBean> getItemsList() {
        // Casts the inherited item holder to the bean list type that the delegate reads from.
        return (List<BillingApplyBean>) items;
    }
}
