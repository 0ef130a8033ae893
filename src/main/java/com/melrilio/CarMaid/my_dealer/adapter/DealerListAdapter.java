/*
 * Lists DealerResult rows under a shared type-one header that is always shown. One
 * DealerListDelegate, registered as view type 1 and given the same controller as the header, draws
 * each dealer. Row clicks are wired through that delegate.
 */
package com.melrilio.CarMaid.my_dealer.adapter;

import android.content.Context;

import com.melrilio.CarMaid.common.delegate.CommonTypeOneHeaderDelegate;
import com.melrilio.CarMaid.my_dealer.adapter.delegate.DealerListDelegate;
import com.melrilio.CarMaid.my_dealer.bean.DealerResult;
import com.melrilio.CarMaid.my_dealer.view.MyDealerView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

public class DealerListAdapter extends AbsWrapListAdapter<List<DealerResult>> {

    /**
     * Kept as a field so click listeners set after construction can still reach the delegate that
     * draws the rows.
     */
    private final DealerListDelegate delegate;

    public DealerListAdapter(Context context, MyDealerView.IMyDealerInterface mController) {
        super(context);
        setHeaderDelegate(new CommonTypeOneHeaderDelegate<>(context, mController));
        setShowHeader(true);
        delegate = new DealerListDelegate(context, 1, mController);
        delegatesManager.addDelegate(delegate);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // The delegate is built in the only constructor, so this call never meets a null field.
        delegate.setOnItemClickListener(listener);
    }

    @Override
    public List getItemsList() {
        // Returns the inherited items field as is.
        return items;
    }

    public interface OnItemClickListener {
        void itemClick(DealerResult resultItem);
    }

}
