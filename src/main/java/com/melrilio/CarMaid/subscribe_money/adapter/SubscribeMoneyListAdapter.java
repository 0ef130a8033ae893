/*
 * Adapter for the subscription money list: it registers one delegate, built with view type 1 and
 * the caller's controller, with the inherited delegate manager, and that delegate creates and
 * binds every row.
 */
package com.melrilio.CarMaid.subscribe_money.adapter;

import android.content.Context;

import com.melrilio.CarMaid.subscribe_money.adapter.delegate.SubscribeMoneyListDelegate;
import com.melrilio.CarMaid.subscribe_money.bean.SubscribeMoneyBean;
import com.melrilio.CarMaid.subscribe_money.view.SubscribeMoneyListView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

public class SubscribeMoneyListAdapter extends AbsWrapListAdapter<List<SubscribeMoneyBean>> {
    private final SubscribeMoneyListDelegate delegate;

    public SubscribeMoneyListAdapter(Context context, SubscribeMoneyListView.SubscribeMoneyListViewInterface mController) {
        super(context);
        // The controller passed here reaches the delegate, which forwards row clicks to it.
        delegate = new SubscribeMoneyListDelegate(context, 1, mController);
        delegatesManager.addDelegate(delegate);
    }

    /**
     * Exposes the inherited item list without its generic type.
     */
    @Override
    public List getItemsList() {
        return items;
    }
}
