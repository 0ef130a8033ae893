/*
 * Shows the details of one work task and forwards back, pull-to-refresh and deal actions to a
 * WorkTaskDetailViewInterface controller. initView wires the back button and the refresh gesture
 * and creates the operation-log adapter. setViewData then fills every row from a WorkTaskBean and
 * rebuilds the parts of the screen that depend on the task's status. It can be called again with
 * fresh data, because it clears the earlier top-bar action and hides the finish panel before
 * deciding what to show.
 */
package com.melrilio.CarMaid.work_task.View;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.NoScrollListview;
import com.melrilio.CarMaid.widget.SettingItem;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.work_task.adapter.OperationLogAdapter;
import com.melrilio.CarMaid.work_task.bean.WorkTaskBean;

/**
 * 任务详情视图
 */
public class WorkTaskDetailView extends BaseView{
    private Context mContext;
    private final WorkTaskDetailViewInterface mController;
    //  顶部bar
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    //  操作日志列表
    @FindView(R.id.operationLog_LV)
    private NoScrollListview mOperationLogLV;
    private OperationLogAdapter mLogAdapter;
    @FindView(R.id.refreshView)
    private SwipeRefreshLayout mRefreshView;
    // 处理完成后,完成说明
    @FindView(R.id.ll_task_finish_panel)
    private LinearLayout llFinishPanel;
    @FindView(R.id.tv_task_finish_explain)
    private TextView tvTaskFinishExplain;
    @FindView(R.id.tv_task_describe)
    private TextView tvTaskDescribe;
    @FindView(R.id.tv_talk_record)
    private TextView tvTalkRecord;
    // 标题行
    @FindView(R.id.si_dealer_name)
    private SettingItem siDealerName;
    @FindView(R.id.si_create_time)
    private SettingItem siCreateTime;
    @FindView(R.id.si_end_time)
    private SettingItem siEndTime;
    @FindView(R.id.si_execute_time)
    private SettingItem siExecuteTime;
    @FindView(R.id.si_creator)
    private SettingItem siCreator;
    @FindView(R.id.si_executor)
    private SettingItem siExecutor;
    @FindView(R.id.si_adviser)
    private SettingItem siAdviser;
    @FindView(R.id.si_priority)
    private SettingItem siPriority;
    // 处理日志布局
    @FindView(R.id.tv_talk_record_title)
    private TextView tvTalkRecordTitle;

    public interface WorkTaskDetailViewInterface {
        void back();

        void refresh();

        void jump2TalkRecordCreate();
    }

    public WorkTaskDetailView(Context context, WorkTaskDetailViewInterface controller) {
        super(context, R.layout.activity_task_detail);
        mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.refresh();
                }
                // The spinner is stopped as soon as controller.refresh() returns, so it does not
                // wait for any new data to arrive.
                mRefreshView.setRefreshing(false);
            }
        });
        // 操作日志适配器
        mLogAdapter = new OperationLogAdapter(mContext);
        mOperationLogLV.setAdapter(mLogAdapter);
    }

    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    /**
     * Needs a non-null bean and must follow initView, because mLogAdapter is created there.
     */
    public void setViewData(WorkTaskBean taskDetailBean) {
        // 标题行
        siDealerName.setValue(taskDetailBean.company);
        // Each time string is parsed with DateUtils.getDateyyyyMMddHHmmss and reformatted with
        // DateUtils.formatDateyyyyMMdd before it is shown.
        siCreateTime.setValue(DateUtils.formatDateyyyyMMdd(DateUtils.getDateyyyyMMddHHmmss(taskDetailBean.createtime)));
        siEndTime.setValue(DateUtils.formatDateyyyyMMdd(DateUtils.getDateyyyyMMddHHmmss(taskDetailBean.expecttime)));
        siExecuteTime.setValue(DateUtils.formatDateyyyyMMdd(DateUtils.getDateyyyyMMddHHmmss(taskDetailBean.executedtime)));
        siCreator.setValue(taskDetailBean.adminname);
        siExecutor.setValue(taskDetailBean.executedadminname);
        siAdviser.setValue(taskDetailBean.advisername);
        siPriority.setValue(taskDetailBean.pritext);
        //  处理完成说明
        tvTaskFinishExplain.setText(taskDetailBean.executedremark);
        //  任务描述
        tvTaskDescribe.setText(taskDetailBean.remark);
        //  处理日志
        tvTalkRecord.setText(taskDetailBean.desc);

        // Resetting first keeps repeated calls from stacking a second deal button or leaving the
        // finish panel open from an earlier status.
        mTopBar.clearRightContent();
        llFinishPanel.setVisibility(View.GONE);
        //  处理：会谈
        if (UserModel.isConsultant() && (
                (taskDetailBean.status == 0)
                        || taskDetailBean.status == 20
                        || taskDetailBean.status == 40)) {
            // The deal action is added only for a consultant when the status is 0, 20 or 40; e.g.
            // a consultant viewing status 20 gets the button, while status 10 gets none.
            mTopBar.addRightFunction(mContext.getString(R.string.deal), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController != null) {
                        mController.jump2TalkRecordCreate();
                    }
                }
            });
        }
        //  已完成，则有处理完成说明
        if (taskDetailBean.status == 10) {
            // Only status 10 reveals the finish explanation; its text was already set above
            // whatever the status.
            llFinishPanel.setVisibility(View.VISIBLE);
        }
        //  设置操作日志
        mLogAdapter.setOpLogs(taskDetailBean.oplog);
        // The adapter receives the new log list first, and then the list is told to redraw.
        mLogAdapter.notifyDataSetChanged();
    }
}
