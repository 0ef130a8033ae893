/*
 * Adapts a WorkTaskListResult to the pull-to-refresh list. Its list field supplies the rows, and a
 * single WorkTaskListDelegate registered as view type 1 renders them and passes item actions to
 * the TaskListInterface given here.
 */
package com.melrilio.CarMaid.work_task.adapter;

import android.content.Context;

import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.CarMaid.work_task.View.WorkTaskListView;
import com.melrilio.CarMaid.work_task.adapter.delegate.WorkTaskListDelegate;
import com.melrilio.CarMaid.work_task.bean.WorkTaskListResult;

import java.util.List;

public class WorkTaskListAdapter extends AbsWrapListAdapter<WorkTaskListResult> {
    public WorkTaskListAdapter(Context context, WorkTaskListView.TaskListInterface iTaskListAction) {
        super(context);
        delegatesManager.addDelegate(new WorkTaskListDelegate(context, 1, iTaskListAction));
    }

    @Override
    public List getItemsList() {
        return items.list;
    }
}
