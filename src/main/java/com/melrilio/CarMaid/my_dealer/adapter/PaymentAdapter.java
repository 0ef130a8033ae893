/*
 * Shows payment state as a flat list of TreeItemData. Four delegates, for view types 0 to 3, draw
 * the header, sections, sub-sections and sub-items. Sections get the payment controller, and
 * sub-sections get this adapter itself.
 */
package com.melrilio.CarMaid.my_dealer.adapter;

import android.content.Context;

import com.melrilio.CarMaid.common.bean.TreeItemData;
import com.melrilio.CarMaid.my_dealer.adapter.delegate_paystate.PaymentHeaderDelegate;
import com.melrilio.CarMaid.my_dealer.adapter.delegate_paystate.PaymentSectionDelegate;
import com.melrilio.CarMaid.my_dealer.adapter.delegate_paystate.PaymentSubItemDelegate;
import com.melrilio.CarMaid.my_dealer.adapter.delegate_paystate.PaymentSubSectionDelegate;
import com.melrilio.CarMaid.my_dealer.view.PaymentView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsDelegationAdapter;

import java.util.List;

public class PaymentAdapter extends AbsDelegationAdapter<List<TreeItemData>> {

    public PaymentAdapter(Context context, PaymentView.PaymentViewInterface paymentController) {
        delegatesManager.addDelegate(new PaymentHeaderDelegate(0, context));
        delegatesManager.addDelegate(new PaymentSectionDelegate(1, context, paymentController));
        // The sub-section delegate receives this adapter, so it can work with the adapter that
        // holds its list.
        delegatesManager.addDelegate(new PaymentSubSectionDelegate(2, context, this));
        delegatesManager.addDelegate(new PaymentSubItemDelegate(3, context));
    }

    @Override
    public int getItemCount() {
        // Gives 0 when items is null or empty, not an exception.
        return EmptyUtil.isEmpty(items) ? 0 : items.size();
    }
}
