/*
 * Binds each work task of a WorkTaskListResult into a list row. onBindViewHolder takes the bean at
 * the position and fills the upper half (company, type, remark, dates, status badge), then the
 * lower half (action buttons). The upper step can rewrite the bean's status to 20 when the server
 * time is past the expected time, and the lower step reads that status, so the two must run in
 * that order. Row taps and button taps go to the TaskListInterface controller, if one was
 * supplied, through small listener classes that capture the bound bean.
 */
package com.melrilio.CarMaid.work_task.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.CarMaid.work_task.View.WorkTaskListView;
import com.melrilio.CarMaid.work_task.bean.WorkTaskBean;
import com.melrilio.CarMaid.work_task.bean.WorkTaskListResult;
import com.melrilio.CarMaid.work_task.constants.WTConstants;
import com.melrilio.CarMaid.work_task.constants.WorkOperation;
import com.melrilio.CarMaid.work_task.model.WorkTaskModel;

import java.util.Date;
import java.util.List;

public class WorkTaskListDelegate extends AbsAdapterDelegate<WorkTaskListResult> {
    private Context mContext;
    /**
     * Receives row and button clicks. It may be null, and then every click is ignored.
     */
    private WorkTaskListView.TaskListInterface mController;

    public WorkTaskListDelegate(Context context, int dataType, WorkTaskListView.TaskListInterface controller) {
        super(dataType);
        mContext = context;
        mController = controller;
    }

    /**
     * Accepts every position without looking at the data, so any row handed to this delegate is
     * drawn with the task layout.
     */
    @Override
    public boolean isForViewType(@NonNull WorkTaskListResult items, int position) {
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_list, parent, false);
        return new WorkTaskListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WorkTaskListResult items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // Indexes items.list by adapter position, so the position must lie inside that list.
        WorkTaskBean bean = items.list.get(position);
        WorkTaskListHolder viewHolder = (WorkTaskListHolder) holder;
        // Must stay before updateLowerView, because it may change bean.status, and that status
        // decides which buttons are shown.
        updateUpperView(bean, viewHolder);
        updateLowerView(bean, viewHolder);
    }

    private void updateUpperView(WorkTaskBean bean, WorkTaskListHolder viewHolder){
        // A new listener is made on each bind, so a recycled row reports the bean it currently
        // shows rather than an earlier one.
        viewHolder.rlUpper.setOnClickListener(new ItemClickListener(bean));

        viewHolder.tvDealerName.setText(bean.company);
        viewHolder.tvType.setText(bean.typname);
        viewHolder.tvNote.setText(bean.remark);
        // The creation time is parsed as a full timestamp but shown with only year, month and day,
        // through the task_create_time format string.
        viewHolder.tvCreateTime.setText(mContext.getString(R.string.task_create_time,
                DateUtils.formatDateyyyyMMdd(DateUtils.getDateyyyyMMddHHmmss(bean.createtime))));

        Date expireDate = DateUtils.getDateyyyyMMddHHmmss(bean.expecttime);
        viewHolder.tvExpireTime.setText(mContext.getString(R.string.task_expire_time,
                DateUtils.formatDateyyyyMMdd(expireDate)));

        //已过期
        Date currentTime = DateUtils.getDateyyyyMMddHHmmss2(bean.currentservertime);

        // Only statuses 0 and 20 can be marked expired, and only when both dates parsed to
        // non-null values. compareTo > 0 means the server time is strictly later, so equal times
        // do not count as expired. For example, status 0 with a server time one second after
        // expecttime becomes 20, while status 10 keeps its own label whatever the dates.
        if ((bean.status == 0 || bean.status == 20) &&
                expireDate != null && currentTime != null && currentTime.compareTo(expireDate) > 0){
            // The new status is written back into the bean, so getStatusColor on the next lines
            // and the later operation lookup both see 20. The bean stays changed for any later
            // bind.
            bean.status = 20;
            viewHolder.tvStatus.setText("已过期");
            viewHolder.tvStatus.setBackgroundResource(bean.getStatusColor());
        }else {
            // Looks up the label by the status as text, so status 10 uses the key "10".
            viewHolder.tvStatus.setText(WTConstants.TASK_SLIDING_STATUS.get(String.valueOf(bean.status)));
            viewHolder.tvStatus.setBackgroundResource(bean.getStatusColor());
        }

    }

    /**
     * Shows only the buttons for the operations that getTaskOperationList returns for the task's
     * typid, status and isManTask() result.
     */
    private void updateLowerView(WorkTaskBean bean, WorkTaskListHolder viewHolder){
        // All three buttons are hidden first because holders are recycled. Without this, a row
        // would keep buttons left visible by the task it showed before.
        viewHolder.tvCancel.setVisibility(View.GONE);
        viewHolder.tvCall.setVisibility(View.GONE);
        viewHolder.tvHandle.setVisibility(View.GONE);

        List<WorkOperation> operationList = WorkTaskModel.getTaskOperationList(bean.typid, bean.status,bean.isManTask());

        // An operation other than the three handled cases adds no button, and a repeated operation
        // just sets the same button again.
        for (WorkOperation workOperation : operationList){
            switch (workOperation){
                case HANDLE_TASK:
                    viewHolder.tvHandle.setVisibility(View.VISIBLE);
                    viewHolder.tvHandle.setOnClickListener(new OperationClickListener(bean,workOperation));
                    break;
                case CALL_PHONE:
                    viewHolder.tvCall.setVisibility(View.VISIBLE);
                    viewHolder.tvCall.setOnClickListener(new OperationClickListener(bean,workOperation));
                    break;
                case CANCEL_TASK:
                    viewHolder.tvCancel.setVisibility(View.VISIBLE);
                    viewHolder.tvCancel.setOnClickListener(new OperationClickListener(bean,workOperation));
                    break;
            }

        }
    }


    /**
     * Finds the row's child views once, at creation, so binding does no repeated lookups.
     */
    static class WorkTaskListHolder extends RecyclerView.ViewHolder{

        RelativeLayout  rlUpper;
        TextView tvDealerName;
        TextView tvType;
        TextView tvNote;
        TextView tvCreateTime;
        TextView tvExpireTime;
        TextView tvCancel;
        TextView tvCall;
        TextView tvHandle;
        TextView tvStatus;

        public WorkTaskListHolder(View itemView) {
            super(itemView);
            rlUpper = (RelativeLayout) itemView.findViewById(R.id.ll_item_upper);

            tvDealerName = (TextView) itemView.findViewById(R.id.tv_dealer);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvNote = (TextView) itemView.findViewById(R.id.tv_note);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_time_create);
            tvExpireTime = (TextView) itemView.findViewById(R.id.tv_time_expire);
            tvExpireTime = (TextView) itemView.findViewById(R.id.tv_time_expire);

            tvCancel = (TextView) itemView.findViewById(R.id.tv_cancel);
            tvCall = (TextView) itemView.findViewById(R.id.tv_call);
            tvHandle = (TextView) itemView.findViewById(R.id.tv_handle);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * Carries the bean and operation chosen at bind time to executeTaskOperation when the button
     * is clicked.
     */
    private class OperationClickListener implements View.OnClickListener{
        private WorkTaskBean mTaskBean;
        private WorkOperation mOperation;


        public OperationClickListener(WorkTaskBean bean, WorkOperation operation) {
            mTaskBean = bean;
            mOperation = operation;
        }

        @Override
        public void onClick(View view) {
            if (mController != null){
                mController.executeTaskOperation(mOperation,mTaskBean);
            }
        }
    }

    /**
     * Passes the row's bean to itemTaskClick. It is attached only to the upper part of the row.
     */
    private class ItemClickListener implements View.OnClickListener{
        private WorkTaskBean mWorkTaskBean;

        public ItemClickListener(WorkTaskBean bean) {
            mWorkTaskBean = bean;
        }

        @Override
        public void onClick(View view) {
            if (mController != null)
                mController.itemTaskClick(mWorkTaskBean);
        }
    }
}
