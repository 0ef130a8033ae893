/*
 * Lists DealerResult rows for the duplicate-check view with no header and no footer. One
 * DealerCheckDuplicateDelegate, given the controller and view type 1, draws each row.
 */
package com.melrilio.CarMaid.my_dealer.adapter;

import android.content.Context;

import com.melrilio.CarMaid.my_dealer.adapter.delegate.DealerCheckDuplicateDelegate;
import com.melrilio.CarMaid.my_dealer.bean.DealerResult;
import com.melrilio.CarMaid.my_dealer.view.DealerCheckDuplicateView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

public class DealerCheckDuplicateAdapter extends AbsWrapListAdapter<List<DealerResult>> {
    public DealerCheckDuplicateAdapter(Context context, DealerCheckDuplicateView.DealerCheckDuplicateInterface controller) {
        super(context);
        setShowHeader(false);
        setShowBottom(false);
        delegatesManager.addDelegate(new DealerCheckDuplicateDelegate(context, controller, 1));
    }

    @Override
    public List getItemsList() {
        // Hands back the inherited items field directly, not a new list.
        return items;
    }
}
