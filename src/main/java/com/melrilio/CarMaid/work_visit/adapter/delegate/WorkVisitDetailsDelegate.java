/*
 * Renders one row per task in a visit's details. Each row shows a numbered title built from the
 * row's position, the task's typname and its expected date, plus the task's remark. Tapping the
 * title asks the controller to open that task's details. The context given at construction is used
 * for inflating and string formatting, and the controller for clicks.
 */
package com.melrilio.CarMaid.work_visit.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitDetailsBean;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitDetailsResult;
import com.melrilio.CarMaid.work_visit.view.WorkVisitDetailsView;

public class WorkVisitDetailsDelegate extends AbsAdapterDelegate<WorkVisitDetailsResult> {

    private Context mContext;
    private WorkVisitDetailsView.WorkVisitDetailsInterface mController;

    public WorkVisitDetailsDelegate(Context context, int viewType, WorkVisitDetailsView.WorkVisitDetailsInterface controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull WorkVisitDetailsResult items, int position) {
        // Accepts every position without looking at the data.
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_task_visit_details, parent, false);
        return new TaskVisitListHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull WorkVisitDetailsResult items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // Reads the task at the position being bound, so the position must lie within items.list
        // or get throws.
        final WorkVisitDetailsBean taskBean = items.list.get(position);
        TaskVisitListHolder viewHolder = (TaskVisitListHolder) holder;
        // Positions are zero-based, so the first task shows as number 1. The expecttime text is
        // parsed and then reformatted as a date through DateUtils before it fills the string's
        // placeholders.
        viewHolder.tvTaskName.setText(mContext.getString(R.string.task_type_time,
                (position + 1), taskBean.typname,
                DateUtils.formatDateyyyyMMdd(
                        DateUtils.getDateyyyyMMddHHmmss(taskBean.expecttime))));
        viewHolder.tvTaskDescribe.setText(taskBean.remark);
        // Only the title is clickable. Because taskBean is final, the listener captures this row's
        // task, and each rebind replaces the holder's previous listener.
        viewHolder.tvTaskName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no controller, the tap does nothing.
                if (mController != null) {
                    mController.toTaskDetailsPage(taskBean.taskid);
                }
            }
        });
    }

    static class TaskVisitListHolder extends RecyclerView.ViewHolder {
        private TextView tvTaskName;
        private TextView tvTaskDescribe;
        private View line;

        public TaskVisitListHolder(View itemView) {
            super(itemView);
            tvTaskName = (TextView) itemView.findViewById(R.id.tv_task_name);
            tvTaskDescribe= (TextView) itemView.findViewById(R.id.tv_task_describe);
            line = itemView.findViewById(R.id.line);
        }
    }
}
