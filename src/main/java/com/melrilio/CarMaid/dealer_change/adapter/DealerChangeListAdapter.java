/*
 * Serves the list of dealer change applications to a pull-to-refresh list. The constructor
 * registers one delegate, with view type 1, in the base class's delegate manager, and that
 * delegate draws every row and passes taps on to the controller.
 */
package com.melrilio.CarMaid.dealer_change.adapter;

import android.content.Context;

import com.melrilio.CarMaid.dealer_change.adapter.delegate.DealerChangeListDelegate;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeBean;
import com.melrilio.CarMaid.dealer_change.view.DealerChangeView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

public class DealerChangeListAdapter extends AbsWrapListAdapter<List<DealerChangeBean>> {

    private final DealerChangeListDelegate delegate;

    public DealerChangeListAdapter(Context context, DealerChangeView.DealerChangeViewInterface mController) {
        super(context);
        delegate = new DealerChangeListDelegate(context, 1, mController);
        delegatesManager.addDelegate(delegate);
    }

    @Override
    public List getItemsList() {
        return items;
    }
}
