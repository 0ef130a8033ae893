/*
 * Builds the adapter for the visit list. A header delegate shows the result's counts, and one row
 * delegate with view type 1 renders each visit and forwards taps to the controller passed in.
 */
package com.melrilio.CarMaid.work_visit.adapter;

import android.content.Context;

import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.CarMaid.work_visit.adapter.delegate.WorkVisitListDelegate;
import com.melrilio.CarMaid.work_visit.adapter.delegate.WorkVisitListHeaderDelegate;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitListResult;
import com.melrilio.CarMaid.work_visit.view.WorkVisitListView;

import java.util.List;

public class WorkVisitListAdapter extends AbsWrapListAdapter<WorkVisitListResult> {

    public WorkVisitListAdapter(Context context,WorkVisitListView.VisitListInterface controller) {
        super(context);
        // The header is registered through its own setter rather than added to the delegate
        // manager with the rows.
        setHeaderDelegate(new WorkVisitListHeaderDelegate(context));
        delegatesManager.addDelegate(new WorkVisitListDelegate(context, 1, controller));
    }

    @Override
    public List getItemsList() {
        // Exposes the result's list as the visits to show.
        return items.list;
    }

}
