/*
 * Binds the task rows of a task list whose first adapter position is reserved for a header drawn
 * by a separate delegate. Each row takes the TaskModel at position minus one and fills three text
 * views: the date and task type name joined by a space, the time, and the description. It holds no
 * state beyond the Context used to inflate item_tasklist.
 */
package com.melrilio.CarMaid.my_dealer.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.my_dealer.bean.TaskModel;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class TaskListDelegate extends AbsAdapterDelegate<List<TaskModel>> {

    private final Context mContext;

    public TaskListDelegate(int viewType, Context context) {
        super(viewType);
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull List<TaskModel> items, int position) {
        // Matches every position but 0, which mirrors the header delegate that takes only position
        // 0.
        return position != 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tasklist, parent, false);
        return new TaskListHeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<TaskModel> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        TaskListHeaderViewHolder viewHolder = (TaskListHeaderViewHolder) holder;
        // Shifted by one to skip the header row, so adapter position 1 reads items.get(0).
        TaskModel taskModel = items.get(position - 1);
        // Produces a single label holding the date, one space, then the type name.
        viewHolder.tv_task_date_type.setText(taskModel.taskdate + " " + taskModel.tasktypename);
        viewHolder.tv_task_time.setText(taskModel.tasktime);
        viewHolder.tv_task_desc.setText(taskModel.taskdesc);
    }

    /**
     * Despite its name, this holds the views of a normal task row, not the header.
     */
    private class TaskListHeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView tv_task_date_type;
        public final TextView tv_task_time;
        public final TextView tv_task_desc;

        public TaskListHeaderViewHolder(View itemView) {
            super(itemView);
            tv_task_date_type = (TextView) itemView.findViewById(R.id.tv_task_date_type);
            tv_task_time = (TextView) itemView.findViewById(R.id.tv_task_time);
            tv_task_desc = (TextView) itemView.findViewById(R.id.tv_task_desc);
        }
    }
}
