/*
 * Builds the dealer edit form as a list of EditDealerItemWrap rows. Each row's view type picks one
 * of five delegates. Types 0, 1 and 3 are inputs of text, selection and image, and each receives
 * both the edit controller and the audit controller. Type 2 is a header and type 4 is a
 * category-name row, and both get only the context.
 */
package com.melrilio.CarMaid.my_dealer.adapter;

import android.content.Context;

import com.melrilio.CarMaid.my_dealer.adapter.delegate.EditDealerCategoryNameDelegate;
import com.melrilio.CarMaid.my_dealer.adapter.delegate.EditDealerHeaderDelegate;
import com.melrilio.CarMaid.my_dealer.adapter.delegate_input.EditInputTypeEditTextDelegate;
import com.melrilio.CarMaid.my_dealer.adapter.delegate_input.EditInputTypeImageDelegate;
import com.melrilio.CarMaid.my_dealer.adapter.delegate_input.EditInputTypeSelectionDelegate;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItemWrap;
import com.melrilio.CarMaid.my_dealer.view.DealerEditNativeAuditView;
import com.melrilio.CarMaid.my_dealer.view.DealerEditNativeView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.ListDelegationAdapter;

import java.util.List;

public class EditDealerAdapter extends ListDelegationAdapter<List<EditDealerItemWrap>> {

    public EditDealerAdapter(Context context
            , DealerEditNativeView.DealerEditNativeInterface mController1
            , DealerEditNativeAuditView.DealerEditNativeAuditInterface mController2
    ) {
        // The first argument of each delegate is its view type. Each row must report one of 0 to 4
        // to be drawn.
        delegatesManager.addDelegate(new EditInputTypeEditTextDelegate(0, context, mController1, mController2));
        delegatesManager.addDelegate(new EditInputTypeSelectionDelegate(1, context, mController1, mController2));
        delegatesManager.addDelegate(new EditDealerHeaderDelegate(2, context));
        delegatesManager.addDelegate(new EditInputTypeImageDelegate(3, context, mController1, mController2));
        delegatesManager.addDelegate(new EditDealerCategoryNameDelegate(4, context));
    }

}
