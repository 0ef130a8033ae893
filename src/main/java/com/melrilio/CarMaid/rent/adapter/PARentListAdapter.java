/*
 * Feeds a list of PARentBean rows to a RecyclerView through a single delegate, handing it the
 * controller that receives row taps.
 */
package com.melrilio.CarMaid.rent.adapter;

import android.content.Context;

import com.melrilio.CarMaid.rent.adapter.delegate.PARentListDelegate;
import com.melrilio.CarMaid.rent.bean.PARentBean;
import com.melrilio.CarMaid.rent.view.PARentView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

public class PARentListAdapter extends AbsWrapListAdapter<List<PARentBean>> {

    public PARentListAdapter(Context context, PARentView.RentViewInterface mController) {
        super(context);
        // View type 1; the delegate claims every position, so all rows use this layout.
        delegatesManager.addDelegate(new PARentListDelegate(context, 1, mController));
    }

    @Override
    public List getItemsList() {
        return items;
    }
}
