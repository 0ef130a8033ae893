/*
 * Renders the header at the top of a visit's details list from a WorkVisitDetailsResult supplied
 * through setHeaderInfo, not from the adapter's items. Callers set the display type, the
 * controller and the header data before the header binds. The display type decides whether the
 * actual-time and talk-record parts are filled or hidden, and the controller receives taps on the
 * business name and the address.
 */
package com.melrilio.CarMaid.work_visit.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.SettingItem;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitDetailsResult;
import com.melrilio.CarMaid.work_visit.view.WorkVisitDetailsView;

/**
 * Generic over the item type because binding ignores items and reads only mDetailsResult.
 */
public class WorkVisitDetailsHeaderDelegate<T> extends AbsAdapterDelegate<T> {

    private Context mContext;
    private WorkVisitDetailsResult mDetailsResult;
    private WorkVisitDetailsView.WorkVisitDetailsInterface mController;
    public static final int DETAILS_UNTREATED = 0;
    public static final int DETAILS_PROCESS = 1;
    /**
     * Stays on the untreated layout until setDetailsType is called.
     */
    private int mCurType = DETAILS_UNTREATED;

    public WorkVisitDetailsHeaderDelegate(Context context, int mViewType) {
        super(mViewType);
        mContext = context;
    }

    /**
     * Any value other than DETAILS_UNTREATED takes the branch that fills actual time and talk
     * record, so DETAILS_PROCESS is never compared directly.
     */
    public void setDetailsType(int curType) {
        mCurType = curType;
    }

    public void setHeaderController(WorkVisitDetailsView.WorkVisitDetailsInterface controller) {
        mController = controller;
    }

    /**
     * Must be set before the header binds, since onBindViewHolder dereferences it without a check.
     */
    public void setHeaderInfo(WorkVisitDetailsResult detailsResult) {
        mDetailsResult = detailsResult;
    }

    @Override
    public boolean isForViewType(@NonNull T items, int position) {
        // Claims only position 0, so this delegate draws the first row.
        return position == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.list_item_head_task_visit_details, parent, false);
        return new VisitDetailsHeaderHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder) {
        VisitDetailsHeaderHolder viewHolder = (VisitDetailsHeaderHolder) holder;
        // In the untreated state, the actual-time row and the talk record are hidden and the
        // task-type label gets fixed text. Otherwise, executedtime is formatted the same way as
        // the plan time, and desc fills the talk record.
        if (mCurType == DETAILS_UNTREATED) {
            viewHolder.rlActualTime.setVisibility(View.GONE);
            viewHolder.llTalkRecord.setVisibility(View.GONE);
            viewHolder.tvTaskType.setText("可完成任务");
        } else {
            viewHolder.tvActualTime.setText(DateUtils.formatDateyyyyMMdd(DateUtils.getDateyyyyMMddHHmmss(mDetailsResult.executedtime)));
            viewHolder.tvTalkRecord.setText(mDetailsResult.desc);
        }
        // Plan time, company and remark are filled in every state.
        viewHolder.tvPlanTime.setText(DateUtils.formatDateyyyyMMdd(DateUtils.getDateyyyyMMddHHmmss(mDetailsResult.expecttime)));
        viewHolder.tvBusiness.setText(mDetailsResult.company);
        // Only an exact empty string is skipped, leaving the view's existing text. A null address
        // still reaches setText.
        if (!"".equals(mDetailsResult.address)) {
            viewHolder.tvAddress.setText(mDetailsResult.address);
        }
        // When EmptyUtil reports the level name empty, the no_business_level string is shown
        // instead.
        if (!EmptyUtil.isEmpty(mDetailsResult.dealerlevelname)) {
            viewHolder.stBusinessLevel.setValue(mDetailsResult.dealerlevelname);
        } else {
            viewHolder.stBusinessLevel.setValue(mContext.getString(R.string.no_business_level));
        }
        viewHolder.tvPlanDescribe.setText(mDetailsResult.remark);

        // The business listener is attached only when a controller exists at bind time. The
        // address listener is always attached and checks mController on each tap. A controller set
        // after binding therefore reaches address taps at once, but business taps only after the
        // next bind.
        if (mController != null) {
            viewHolder.tvBusiness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.toBizDetailsPage();
                }
            });
        }
        viewHolder.tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.toBizMapPage();
                }
            }
        });
    }

    /**
     * Holds the header's views, looked up once for each inflated layout.
     */
    static class VisitDetailsHeaderHolder extends RecyclerView.ViewHolder {

        TextView tvPlanTime;
        TextView tvActualTime;
        TextView tvBusiness;
        SettingItem stBusinessLevel;
        TextView tvAddress;
        TextView tvPlanDescribe;
        TextView tvTalkRecord;
        TextView tvTaskType;
        RelativeLayout rlActualTime;
        LinearLayout llTalkRecord;

        public VisitDetailsHeaderHolder(View itemView) {
            super(itemView);
            tvPlanTime = (TextView) itemView.findViewById(R.id.tv_plan_time);
            tvActualTime = (TextView) itemView.findViewById(R.id.tv_actual_time);
            tvBusiness = (TextView) itemView.findViewById(R.id.tv_business);
            stBusinessLevel = (SettingItem) itemView.findViewById(R.id.st_business_level);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvPlanDescribe = (TextView) itemView.findViewById(R.id.tv_plan_describe);
            tvTalkRecord = (TextView) itemView.findViewById(R.id.tv_talk_record);
            tvTaskType = (TextView) itemView.findViewById(R.id.tv_task_type);
            rlActualTime = (RelativeLayout) itemView.findViewById(R.id.rl_actual_time);
            llTalkRecord = (LinearLayout) itemView.findViewById(R.id.ll_talk_record);
        }
    }
}
