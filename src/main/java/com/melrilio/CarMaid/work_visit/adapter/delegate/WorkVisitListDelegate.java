/*
 * Renders each visit in the visit list as a row with an upper part for the dealer and a lower
 * strip of action buttons. Binding first fills the upper part from the visit bean. It then asks
 * WorkVisitModel which operations the visit's status allows and shows only the matching buttons.
 * Taps go through two inner listener classes that hold the bound visit and forward it to the
 * controller, which may be null.
 */
package com.melrilio.CarMaid.work_visit.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.CarMaid.work_task.constants.WorkOperation;
import com.melrilio.CarMaid.work_task.model.WorkVisitModel;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitBean;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitListResult;
import com.melrilio.CarMaid.work_visit.constants.WVConstants;
import com.melrilio.CarMaid.work_visit.view.WorkVisitListView;

import java.util.List;

public class WorkVisitListDelegate extends AbsAdapterDelegate<WorkVisitListResult> {

    private Context mContext;
    private WorkVisitListView.VisitListInterface mController;

    public WorkVisitListDelegate(Context context, int viewType, WorkVisitListView.VisitListInterface controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull WorkVisitListResult items, int position) {
        // Accepts every position without inspecting the data.
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_visit_list, parent, false);
        return new WorkVisitListHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull WorkVisitListResult items, int position, @NonNull RecyclerView.ViewHolder holder) {

        // The bean is final and is passed to every listener, so each tap reports this row's visit.
        final WorkVisitBean visitBean = items.list.get(position);

        WorkVisitListHolder viewHolder = (WorkVisitListHolder) holder;

        updateUpperView(visitBean, viewHolder);

        updateLowerView(visitBean, viewHolder);
    }

    private void updateUpperView(WorkVisitBean visitBean, WorkVisitListHolder viewHolder) {
        // A tap on the upper part reports the whole visit through itemVisitClick.
        viewHolder.rlUpper.setOnClickListener(new ItemClickListener(visitBean));
        viewHolder.tvDealerName.setText(visitBean.company);
        // The int status is converted with String.valueOf because the lookup is keyed by strings;
        // for example, status 2 looks up "2".
        viewHolder.tvStatus.setText(WVConstants.VISIT_SLIDING_STATUS.get(String.valueOf(visitBean.status)));
        viewHolder.tvNote.setText(visitBean.remark);
        if (!EmptyUtil.isEmpty(visitBean.dealerlevelname)) {
            viewHolder.tvNote.setText(visitBean.dealerlevelname);
        } else {
            viewHolder.tvNote.setText(mContext.getString(R.string.no_business_level));
        }
        viewHolder.tvAddress.setText(visitBean.address);
    }

    private void updateLowerView(WorkVisitBean visitBean, WorkVisitListHolder viewHolder) {
        // All three buttons are hidden first because holders are recycled, and only operations
        // returned for the current status turn a button back on.
        viewHolder.tvDropped.setVisibility(View.GONE);
        viewHolder.tvCall.setVisibility(View.GONE);
        viewHolder.tvVisit.setVisibility(View.GONE);

        // The operation list is derived from status alone, so two visits with the same status show
        // the same buttons.
        List<WorkOperation> operations = WorkVisitModel.getVisitOperationList(visitBean.status);

        for (WorkOperation operation : operations) {
            // Operations other than these three have no button and are skipped. A repeated
            // operation only reattaches the same kind of listener to the same button.
            switch (operation) {
                case CALL_PHONE:
                    viewHolder.tvCall.setVisibility(View.VISIBLE);
                    viewHolder.tvCall.setOnClickListener(new OperationClickListener(visitBean, operation));
                    break;
                case CANCEL_VISIT:
                    viewHolder.tvDropped.setVisibility(View.VISIBLE);
                    viewHolder.tvDropped.setOnClickListener(new OperationClickListener(visitBean, operation));
                    break;
                case TO_VISIT:
                    viewHolder.tvVisit.setVisibility(View.VISIBLE);
                    viewHolder.tvVisit.setOnClickListener(new OperationClickListener(visitBean, operation));
                    break;
            }
        }
    }

    static class WorkVisitListHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlUpper;
        TextView tvDealerName;
        TextView tvStatus;
        TextView tvNote;
        TextView tvAddress;
        TextView tvDropped;
        TextView tvCall;
        TextView tvVisit;

        public WorkVisitListHolder(View itemView) {
            super(itemView);
            rlUpper = (RelativeLayout) itemView.findViewById(R.id.ll_item_upper);
            tvDealerName = (TextView) itemView.findViewById(R.id.tv_dealer);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvNote = (TextView) itemView.findViewById(R.id.tv_note);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvDropped = (TextView) itemView.findViewById(R.id.tv_dropped);
            tvCall = (TextView) itemView.findViewById(R.id.tv_call);
            tvVisit = (TextView) itemView.findViewById(R.id.tv_visit);
        }
    }

    /**
     * Pairs one operation with one visit, so the controller learns both which button was tapped
     * and for which row.
     */
    private class OperationClickListener implements View.OnClickListener {

        private WorkVisitBean mVisitBean;
        private WorkOperation mOperation;

        public OperationClickListener(WorkVisitBean visitBean, WorkOperation operation) {
            mVisitBean = visitBean;
            mOperation = operation;
        }

        @Override
        public void onClick(View v) {
            // A null controller makes the tap a no-op; mController is read at click time, not at
            // bind time.
            if (mController != null) {
                mController.executeVisitOperation(mOperation, mVisitBean);
            }
        }
    }

    /**
     * Forwards a tap on the upper part together with its visit. Like OperationClickListener, it
     * checks mController when clicked.
     */
    private class ItemClickListener implements View.OnClickListener {
        private WorkVisitBean mWorkVisitBean;

        public ItemClickListener(WorkVisitBean workVisitBean) {
            mWorkVisitBean = workVisitBean;
        }

        @Override
        public void onClick(View v) {
            if (mController != null) {
                mController.itemVisitClick(mWorkVisitBean);
            }
        }
    }
}
