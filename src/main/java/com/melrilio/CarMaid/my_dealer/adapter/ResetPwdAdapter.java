/*
 * Shows a head view built from the dealer name above a list of LinkmanItem rows for resetting a
 * password. The row delegate receives this adapter.
 */
package com.melrilio.CarMaid.my_dealer.adapter;

import android.content.Context;

import com.melrilio.CarMaid.my_dealer.adapter.delegate.ResetPwdHeadDelegate;
import com.melrilio.CarMaid.my_dealer.adapter.delegate.ResetPwdListDelegate;
import com.melrilio.CarMaid.my_dealer.bean.LinkmanItem;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.ListDelegationAdapter;

import java.util.List;

public class ResetPwdAdapter extends ListDelegationAdapter<List<LinkmanItem>> {

    public ResetPwdAdapter(Context context, String dealerName) {
        delegatesManager.addDelegate(new ResetPwdHeadDelegate(context, 0, dealerName));
        delegatesManager.addDelegate(new ResetPwdListDelegate(context, 1, this));
    }

    @Override
    public int getItemCount() {
        // Adds one slot to the list size for the head view at type 0. For example, 3 contacts give
        // 4 slots.
        return super.getItemCount() + 1;
    }
}
