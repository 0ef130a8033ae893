/*
 * Loads and shows one work task by id and lets the user add a talk record for its dealer. The id
 * comes from the jump model when one was passed, otherwise from the taskid query parameter of the
 * intent URI. requestData then fetches the task, and returning from the talk record page fetches
 * it again.
 */
package com.melrilio.CarMaid.work_task;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.common.jump.JumpWorkTaskDetailModel;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.work_task.View.WorkTaskDetailView;
import com.melrilio.CarMaid.work_task.bean.WorkTaskBean;
import com.melrilio.CarMaid.work_task.model.WorkTaskModel;

public class WorkTaskDetailsActivity extends BaseActivity implements WorkTaskDetailView.WorkTaskDetailViewInterface {
    private WorkTaskDetailView mView;
    /**
     * Set only after a successful load with a non-null result. jump2TalkRecordCreate reads its
     * dealerid.
     */
    private WorkTaskBean mTask;
    private int mTaskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseJumpModel jumpModel = getIntentData();
        if (jumpModel != null) {
            // The cast requires the jump model passed to this screen to be a
            // JumpWorkTaskDetailModel.
            mTaskId = ((JumpWorkTaskDetailModel) jumpModel).getTaskId();
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    try {
                        // For example, a URI ending in ?taskid=42 gives 42. A missing or
                        // non-numeric value throws, is caught, and mTaskId stays 0.
                        String taskId = uri.getQueryParameter("taskid");
                        mTaskId = Integer.parseInt(taskId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        mView = new WorkTaskDetailView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        requestData();
        StatsManager.pvTaskDetailShow(this, this.getClass().getSimpleName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        StatsManager.pvTaskDetailShow(this, this.getClass().getSimpleName());
    }

    // 返回
    @Override
    public void back() {
        finish();
    }

    // 刷新
    @Override
    public void refresh() {
        requestData();
    }

    @Override
    public void jump2TalkRecordCreate() {
        // Request code 100 is the one onActivityResult matches to reload the task.
        JumpPageController.getInstance().jump2TalkRecordCreatePage(this,String.valueOf(mTask.dealerid),null,100);
    }

    public void requestData() {
        mView.showLoading(true);
        WorkTaskModel.getWorkTaskDetail(this, mTaskId, new BaseModel.ACustomerCallback<WorkTaskBean>() {
            @Override
            public void successFromNetWork(WorkTaskBean resultBean) {
                mView.dismissLoading();
                if (resultBean != null) {
                    mTask = resultBean;
                    mView.setViewData(mTask);
                }
            }

            @Override
            public void failed(String errorMsg) {
                mView.dismissLoading();
                ToastUtil.show(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code is, so coming back from the talk record page without
        // saving still fetches the task again.
        if (100 == requestCode) {
            refresh();
        }
    }
}
