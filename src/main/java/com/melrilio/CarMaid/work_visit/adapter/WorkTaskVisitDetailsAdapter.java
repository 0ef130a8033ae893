/*
 * Builds the adapter for a visit's details list. The constructor registers a single row delegate
 * with view type 1, and the adapter hands the result's list to the base class as its items.
 */
package com.melrilio.CarMaid.work_visit.adapter;

import android.content.Context;

import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsTaskVisitDetailsAdapter;
import com.melrilio.CarMaid.work_visit.adapter.delegate.WorkVisitDetailsDelegate;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitDetailsResult;
import com.melrilio.CarMaid.work_visit.view.WorkVisitDetailsView;

import java.util.List;

public class WorkTaskVisitDetailsAdapter extends AbsTaskVisitDetailsAdapter<WorkVisitDetailsResult> {

    public WorkTaskVisitDetailsAdapter(Context context,WorkVisitDetailsView.WorkVisitDetailsInterface controller) {
        super(context);
        delegatesManager.addDelegate(new WorkVisitDetailsDelegate(context, 1, controller));
    }

    @Override
    public List getItemsList() {
        // Returns the result's own list, the same list the row delegate reads by position.
        return items.list;
    }
}
