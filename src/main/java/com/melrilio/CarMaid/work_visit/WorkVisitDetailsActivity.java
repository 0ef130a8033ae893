/*
 * Shows one work visit's details and leads from there to talk-record creation, dealer details, the
 * dealer map and task details. onCreate builds the view, reads the visit id and status from the
 * intent payload in initData and sends the first request. Each non-null response is stored in
 * mResult, and the talk-record, dealer-detail and map jumps do nothing until it is set. Coming
 * back from the talk-record page under request code 100 reloads the details, and a page view is
 * counted on create and on each restart.
 */
package com.melrilio.CarMaid.work_visit;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.common.jump.JumpWorkVisitDetailModel;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.work_task.model.WorkVisitModel;
import com.melrilio.CarMaid.work_visit.api.param.GetWorkVisitDetailsParams;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitDetailsResult;
import com.melrilio.CarMaid.work_visit.view.WorkVisitDetailsView;

public class WorkVisitDetailsActivity extends BaseActivity implements WorkVisitDetailsView.WorkVisitDetailsInterface {

    private WorkVisitDetailsView mView;
    
    /**
     * 拜访详情接口参数
     */
    private GetWorkVisitDetailsParams mVisitDetailsParams = new GetWorkVisitDetailsParams();
    
    /**
     * Visit id from the intent payload, copied into the request params before every request.
     */
    private int mVisitId;

    /**
     * Latest non-null response; null until the first load succeeds.
     */
    private WorkVisitDetailsResult mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new WorkVisitDetailsView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
        // Counted here and again in onRestart, so each return to this page records another page
        // view.
        StatsManager.pvVisitDetail(this,getClass().getSimpleName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        StatsManager.pvVisitDetail(this,getClass().getSimpleName());
    }

    private void initData() {
        JumpWorkVisitDetailModel detailModel = (JumpWorkVisitDetailModel) getIntentData();
        mVisitId = detailModel.getVisitId();
        // Status 10 switches the adapter to details type 1 before the first load; any other status
        // keeps the adapter's default type.
        if(detailModel.getVisitStatus() == 10){
            mView.getWorkTaskVisitDetailsAdapter().setDetailsType(1);
        }
        requestWorkVisitDetails();
    }

    /**
     * 返回
     */
    @Override
    public void back() {
        finish();
    }

    /**
     * 刷新
     */
    @Override
    public void refresh(boolean byUser) {
        // byUser is not read, so user and code-triggered refreshes both clear the load state and
        // request again.
        mView.clearLoadStatus();
        requestWorkVisitDetails();
    }
    
    @Override
    public void toBizTalkRecordPage() {
        StatsManager.cVisitDetailVisitButton(this,getClass().getSimpleName());
        if (mResult != null) {
            // Uses request code 100, which onActivityResult checks to reload after the talk-record
            // page closes.
            JumpPageController.getInstance().jump2TalkRecordCreatePage(this, String.valueOf(mResult.dealerid), String.valueOf(mVisitId), 100);
        }
    }
    @Override
    public void toBizDetailsPage() {
        if(mResult != null){
            JumpPageController.getInstance().jump2DealerDetailPage(this, mResult.collarstate, String.valueOf(mResult.dealerid), String.valueOf(mResult.dealerstatus));
        }
    }

    /**
     * 跳转商家导航
     */
    @Override
    public void toBizMapPage() {
        if(mResult != null){
            JumpPageController.getInstance().jump2DealerMapPage(this,mResult.company,mResult.gmaplat,mResult.gmaplng, -1);
        }
    }

    @Override
    public void toTaskDetailsPage(int taskId) {
        // Unlike the other jumps this needs no loaded result, since the task id comes from the
        // view.
        JumpPageController.getInstance().jump2WorkTaskDetailPage(this, taskId);
    }

    private void requestWorkVisitDetails(){
        mView.showLoading(true);
        mVisitDetailsParams.visitid = mVisitId;
        WorkVisitModel.getWorkVisitDetails(this, mVisitDetailsParams, new BaseModel.ACustomerCallback<WorkVisitDetailsResult>() {
            @Override
            public void successFromNetWork(WorkVisitDetailsResult workVisitDetailsResult) {
                mView.dismissLoading();
                // A null response only hides the loader; the previous mResult and the data on
                // screen are left unchanged.
                if(workVisitDetailsResult != null){
                    mResult = workVisitDetailsResult;
                    mView.setVisitDetailsHerderInfo(workVisitDetailsResult);
                    mView.setVisitDetailsDataSource(workVisitDetailsResult);
                    // Header and data source are set first, then the adapter is told to redraw its
                    // rows.
                    mView.getWorkTaskVisitDetailsAdapter().notifyDataSetChanged();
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
        // Reloads whatever the resultCode and even when data is null, so a cancelled talk record
        // also triggers a refresh.
        if(100 == requestCode){
            refresh(true);
        }
    }

}
