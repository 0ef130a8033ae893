/*
 * Detail screen for one customer-service task. It inflates the detail layout, routes the top bar's
 * back button to the controller and fills its text views from one CustomerServicesItemBean.
 * setViewData first writes the creator line, dealer, task type, description and status. It then
 * builds numbered progress text from caotilist, and shows the handling remark and finish time only
 * for status 1. Views whose data is missing are skipped, not cleared, so a second call keeps
 * earlier text in them.
 */
package com.melrilio.CarMaid.customer_services.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.customer_services.bean.CustomerServicesItemBean;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;

public class CustomerServicesDetailView extends BaseView {
    @FindView(R.id.topBar)
    private TopBar                     topBar;
    @FindView(R.id.tv_creator_time)
    private TextView                   mTvCreatorTime;
    @FindView(R.id.tv_dealer_name)
    private TextView                   mTvDealerName;
    @FindView(R.id.tv_task_type)
    private TextView                   mTvTaskType;
    @FindView(R.id.tv_task_describe)
    private TextView                   mTvTaskDescribe;
    @FindView(R.id.tv_task_status)
    private TextView                   mTvTaskStatus;
    @FindView(R.id.tv_help_progress)
    private TextView                   mTvHelpProgress;
    @FindView(R.id.tv_task_explain)
    private TextView                   mTvTaskExplain;
    @FindView(R.id.tv_finish_time)
    private TextView                   mTvFinishTime;

    /**
     * Receives the back action. If it is null, the back button does nothing.
     */
    private final CustomerServicesDetailInterface mController;

    public CustomerServicesDetailView(Context context, CustomerServicesDetailInterface controller) {
        super(context, R.layout.activity_customer_services_detail);
        mController = controller;
    }

    @Override
    public void initView() {
        initTitle();
    }

    private void initTitle() {
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    public void setViewData(CustomerServicesItemBean taskBean) {
        if (taskBean != null) {
            //设置任务内容
            mTvCreatorTime.setText(mContext.getString(R.string.customer_services_create_time, taskBean.getCreatername(), taskBean.getCreatetime()));
            mTvDealerName.setText(taskBean.getDealername());
            // Task type comes from the first caollist entry with status 0. If none match, the view
            // keeps its previous text.
            if (!EmptyUtil.isEmpty(taskBean.caollist)) {
                for (CustomerServicesItemBean.CaolListBean caolListBean : taskBean.caollist) {
                    if (caolListBean.getStatus() == 0) {
                        mTvTaskType.setText(caolListBean.getAssisttype());
                        break;
                    }
                }
            }
            mTvTaskDescribe.setText(taskBean.getCreaterremark());
            mTvTaskStatus.setText(taskBean.getCaistatusname());
            //设置进度内容
            if (!EmptyUtil.isEmpty(taskBean.caotilist)) {
                StringBuilder helpProgressSB = new StringBuilder();
                for (int i = 0; i < taskBean.caotilist.size(); i++) {
                    CustomerServicesItemBean.CaotiListBean caotiListBean = taskBean.caotilist.get(i);
                    // Each entry adds its remark followed by its one-based index, then a line with
                    // creator name and time. Entries A and B give "A1", "nameA timeA", a blank
                    // line, "B2", "nameB timeB".
                    helpProgressSB.append(caotiListBean.getRemark())
                            .append(String.valueOf(i + 1))
                            .append("\n")
                            .append(caotiListBean.getCreatername() + " " + caotiListBean.getCreatetime());
                    // The blank-line separator goes only between entries, never after the last
                    // one.
                    if (i < taskBean.caotilist.size() - 1) {
                        helpProgressSB.append("\n\n");
                    }
                }
                mTvHelpProgress.setText(helpProgressSB.toString());
            }
            //设置完成内容
            if (taskBean.getCaistatus() == 1) {
                mTvTaskExplain.setText(taskBean.getHandleremark());
                // The finish-time view is made visible only when both handler name and finish time
                // are non-null; otherwise its visibility is not changed here.
                if (taskBean.getHandlername() != null && taskBean.getFinishtime() != null) {
                    mTvFinishTime.setVisibility(View.VISIBLE);
                    mTvFinishTime.setText(mContext.getString(R.string.customer_services_finish_time, taskBean.getHandlername(), taskBean.getFinishtime()));
                }
            }
        }
    }


    public interface CustomerServicesDetailInterface {
        void back();
    }

}
