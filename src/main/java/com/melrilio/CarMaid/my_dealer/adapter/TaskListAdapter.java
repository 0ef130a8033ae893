/*
 * Feeds a RecyclerView list of TaskModel items through two delegates: a header delegate with view
 * type 0, built from the dealer name, the dealer count and the controller, and a task-row delegate
 * with view type 1.
 */
package com.melrilio.CarMaid.my_dealer.adapter;

import android.content.Context;

import com.melrilio.CarMaid.my_dealer.adapter.delegate.TaskListDelegate;
import com.melrilio.CarMaid.my_dealer.adapter.delegate.TaskListHeadDelegate;
import com.melrilio.CarMaid.my_dealer.bean.TaskModel;
import com.melrilio.CarMaid.my_dealer.view.TaskListView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.ListDelegationAdapter;

import java.util.List;

public class TaskListAdapter extends ListDelegationAdapter<List<TaskModel>> {

    public TaskListAdapter(Context context, String dealerName, int dealerCount, TaskListView.TaskListInterface controller) {
        delegatesManager.addDelegate(new TaskListHeadDelegate(0, context, dealerName, dealerCount, controller));
        delegatesManager.addDelegate(new TaskListDelegate(1, context));
    }

    @Override
    public int getItemCount() {
        // Reports one row more than the task list holds, so 3 tasks give 4 rows; the extra row
        // leaves room for the header delegate.
        return super.getItemCount() + 1;
    }
}
