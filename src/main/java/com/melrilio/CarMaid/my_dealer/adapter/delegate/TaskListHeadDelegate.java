/*
 * Draws the single header row at adapter position 0 of the task list, above the rows drawn by
 * TaskListDelegate. The dealer name and task count are fixed when the delegate is constructed, and
 * the items list is never read, so showing changed values needs a new delegate. The header's
 * deal-task view forwards taps to the TaskListInterface controller and is hidden when the count is
 * zero or negative.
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
import com.melrilio.CarMaid.my_dealer.view.TaskListView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class TaskListHeadDelegate extends AbsAdapterDelegate<List<TaskModel>> {

    private final Context mContext;
    private final String mDealerName;
    /**
     * Drives both the formatted count text and whether the deal-task view is shown.
     */
    private final int mDealerCount;
    /**
     * May be null, in which case taps on the deal-task view are ignored.
     */
    private final TaskListView.TaskListInterface mController;

    public TaskListHeadDelegate(int viewType, Context context, String dealerName, int dealerCount,TaskListView.TaskListInterface controller) {
        super(viewType);
        mContext = context;
        mDealerName = dealerName;
        mDealerCount =dealerCount;
        mController =controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<TaskModel> items, int position) {
        // Only position 0 matches; every other position goes to the row delegate.
        return position == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tasklist_head, parent, false);
        return new TaskListHeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<TaskModel> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        TaskListHeaderViewHolder viewHolder = (TaskListHeaderViewHolder) holder;
        viewHolder.tv_dealer_name.setText(mDealerName);
        // The count is passed into the R.string.dealer_task_count format, so that resource must
        // accept an integer argument.
        viewHolder.tv_task_count.setText(String.format(mContext.getString(R.string.dealer_task_count),mDealerCount));
        viewHolder.cv_deal_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController!=null){
                    mController.taskDeal();
                }
            }
        });
        // A count of 0 or below gives GONE, which removes the view from the layout rather than
        // only hiding it; a count of 1 or more gives VISIBLE.
        viewHolder.cv_deal_task.setVisibility(mDealerCount<=0?View.GONE:View.VISIBLE);
    }

    private class TaskListHeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView tv_dealer_name;
        public final TextView tv_task_count;
        /**
         * Typed as a plain View because only its click handling and visibility are used.
         */
        public final View cv_deal_task;

        public TaskListHeaderViewHolder(View itemView) {
            super(itemView);
            tv_dealer_name = (TextView) itemView.findViewById(R.id.tv_dealer_name);
            tv_task_count = (TextView) itemView.findViewById(R.id.tv_task_count);
            cv_deal_task = itemView.findViewById(R.id.cv_deal_task);
        }
    }
}
