/*
 * Shows the reset result as a head view above the same LinkmanItem row delegate. The head view is
 * built from the type, the dealer name and the new password.
 */
package com.melrilio.CarMaid.my_dealer.adapter;

import android.content.Context;

import com.melrilio.CarMaid.my_dealer.adapter.delegate.ResetPwdHead2Delegate;
import com.melrilio.CarMaid.my_dealer.adapter.delegate.ResetPwdListDelegate;
import com.melrilio.CarMaid.my_dealer.bean.LinkmanItem;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.ListDelegationAdapter;

import java.util.List;

public class ResetPwdResultAdapter extends ListDelegationAdapter<List<LinkmanItem>> {

    public ResetPwdResultAdapter(Context context, int type, String dealerName, String newPwd) {
        delegatesManager.addDelegate(new ResetPwdHead2Delegate(context, 0, type, dealerName, newPwd));
        delegatesManager.addDelegate(new ResetPwdListDelegate(context, 1, this));
    }

    @Override
    public int getItemCount() {
        // Reports one more slot than the list holds. For example, 2 contacts give 3, leaving room
        // for the result head view.
        return super.getItemCount() + 1;
    }
}
