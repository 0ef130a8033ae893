/*
 * Collects an expected visit date, a dealer selection and a remark, then posts them as a new work
 * visit. The view calls back into back, selectTaskTime, selectTaskBusiness and submit. Dealer
 * choices come back through onActivityResult under REQUEST_CODE_SELECT_BIZ and are kept in
 * mBizSelectedResult until submit copies them into the request params. After a successful post it
 * broadcasts the visit-list update action and closes, so a list screen registered for that action
 * can reload.
 */
package com.melrilio.CarMaid.work_visit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.bean.BizSelectedResult;
import com.melrilio.CarMaid.utils.DateDialogUtils;
import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.dialog.WheelDatePickerDialog;
import com.melrilio.CarMaid.work_task.model.WorkVisitModel;
import com.melrilio.CarMaid.work_visit.api.param.PostWorkVisitCreateParams;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitCreateResult;
import com.melrilio.CarMaid.work_visit.view.WorkVisitCreateView;

public class WorkVisitCreateActivity extends BaseActivity implements WorkVisitCreateView.WorkTaskCreateInterface {

    /**
     * Request code given to the dealer picker and matched in onActivityResult to read the
     * "bizInfos" extra.
     */
    private static final int REQUEST_CODE_SELECT_BIZ = 1;

    /**
     * 页面view  控制类
     */
    private WorkVisitCreateView mView;

    /**
     * One params object for the activity's lifetime; each submit overwrites dealerid, expecttime
     * and remark before posting.
     */
    private PostWorkVisitCreateParams mVisitCreateParams = new PostWorkVisitCreateParams();
    
    /**
     * 当前选中的商家集合
     */
    private BizSelectedResult mBizSelectedResult;
    
    /**
     * Last date confirmed in the picker; while empty the picker opens on today's date instead.
     */
    String mCurDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view gets this activity as its callback and must be initialised before its root view
        // becomes the content view.
        mView = new WorkVisitCreateView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void selectTaskTime() {
        String curDate = mCurDate;
        if(EmptyUtil.isEmpty(curDate)){
            curDate = DateUtils.formatDateyyyyMMdd(System.currentTimeMillis());
        }

        // The confirmed date is both kept for the next opening of the picker and shown on the
        // view.
        DateDialogUtils.showWheelDatePickerDialog(this, curDate, new WheelDatePickerDialog.OnSureListener() {
            @Override
            public void callback(String date) {
                mCurDate = date;//存到本地,下次选择的时候，默认为上一次的时间
                mView.setTaskTime(date);
            }
        });
    }

    @Override
    public void selectTaskBusiness() {
        // Passes the current selection, which is null before the first pick, and the logged-in
        // user's crmuserid; the picked dealers come back in onActivityResult.
        JumpPageController.getInstance().jump2WorkVisitBizSelectPage(this, mBizSelectedResult,SpDataProvider.getLoginResult().crmuserid, false, REQUEST_CODE_SELECT_BIZ);
    }

    @Override
    public void submit(final View view, String taskTime, String taskDescribe) {
        // Disabled so a second tap cannot post twice while the request runs; only failure
        // re-enables it, because success finishes the activity.
        view.setEnabled(false);
        mVisitCreateParams.dealerid = mBizSelectedResult.bizIds;
        mVisitCreateParams.expecttime = taskTime;
        mVisitCreateParams.remark = taskDescribe;
        mView.showLoading("提交中...");
        WorkVisitModel.postWorkVisitCreate(this, mVisitCreateParams, new BaseModel.ACustomerCallback<WorkVisitCreateResult>() {
            @Override
            public void successFromNetWork(WorkVisitCreateResult workVisitCreateResult) {
                ToastUtil.show("提交成功");
                mView.dismissLoading();
                // The action string must match the one the visit list fragment registers its
                // receiver for.
                LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("com.melrilio.action.updateVisitList"));
                finish();
            }

            @Override
            public void failed(String errorMsg) {
                view.setEnabled(true);
                mView.dismissLoading();
                ToastUtil.show(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result returns no Intent, so the earlier selection and labels
        // stay as they were.
        if(null == data) return;
        switch (requestCode){
            case REQUEST_CODE_SELECT_BIZ:
                mBizSelectedResult = (BizSelectedResult) data.getSerializableExtra("bizInfos");
                // bizNum 0 means an empty selection came back: the label returns to the prompt and
                // the level text is cleared.
                if(mBizSelectedResult.bizNum == 0){
                    mView.setBusinessInfo("请选择商家");
                    mView.setBusinessLevel("");
                }else{
                    mView.setBusinessInfo(mBizSelectedResult.bizName);
                    mView.setBusinessLevel(mBizSelectedResult.dealerlevelname);
                }
                break;
        }

    }
}
