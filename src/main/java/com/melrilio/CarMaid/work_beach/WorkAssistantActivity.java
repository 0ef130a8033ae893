/*
 * Lists assistant items for dealers and opens a dealer list for a tapped item. onCreate builds the
 * view, takes the request parameters from the intent and loads the items. The result is wrapped
 * into delegate rows: one TYPE_ONE row per item, followed by a single TYPE_TWO footer row, and the
 * adapter maps these types to their delegates. A pull-to-refresh reloads without the loading
 * indicator, and item taps pass the item id, the item name and the same parameters on to the next
 * screen.
 */
package com.melrilio.CarMaid.work_beach;

import android.os.Bundle;
import android.util.Log;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.bean.BaseDelegateBean;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.bean.WorkAssistantBean;
import com.melrilio.CarMaid.my_dealer.bean.WorkAssistantResult;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.work_beach.api.param.GetWorkAssistantParams;
import com.melrilio.CarMaid.work_beach.jump.JumpWorkAssistantBean;
import com.melrilio.CarMaid.work_beach.model.WorkBeachModel;
import com.melrilio.CarMaid.work_beach.view.WorkAssistantView;

import java.util.ArrayList;
import java.util.List;

public class WorkAssistantActivity extends BaseActivity implements WorkAssistantView.WorkAssistantInterface {
    private static final String TAG = "WorkAssistantActivity";
    /**
     * View wrapper that owns the list, the loading and empty states, and the callbacks wired back
     * to this activity.
     */
    private WorkAssistantView mView;
    /**
     * 车商的小助手
     */
    public static final int TYPE_ONE = 1;
    /**
     * 给底部添加的小助手
     */
    public static final int TYPE_TWO = 2;
    /**
     * 请求用到的参数
     */
    private GetWorkAssistantParams mParams;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new WorkAssistantView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        //获取参数
        if (!EmptyUtil.isEmpty(getIntentData())) {
            // mParams stays null when the intent carries no data, and it is passed to the request
            // as it is.
            JumpWorkAssistantBean workAssistantBean = (JumpWorkAssistantBean) getIntentData();
            mParams = workAssistantBean.getWorkAssistantParams();
        }
        requestData(true);

    }

    @Override
    public void onPv() {
        StatsManager.pvWorkAssistant(this, getClass().getSimpleName());
    }

    /**
     * show is true only for the first load; clearStatus runs on both outcomes. A null or empty
     * list leaves the current rows in place.
     */
    private void requestData(final boolean show) {
        if (show) {
            mView.showLoading();
        }
        WorkBeachModel.getWorkAssistantItem(this, mParams, new BaseModel.ACustomerCallback<WorkAssistantResult>() {
            @Override
            public void successFromNetWork(WorkAssistantResult result) {
                mView.clearStatus();
                if (result != null && !EmptyUtil.isEmpty(result.assistantlist)) {
                    List<WorkAssistantBean> workAssistantBeanList = result.assistantlist;
                    mView.setDataSource(wrapData(workAssistantBeanList));
                }
            }

            @Override
            public void failed(String errorMsg) {
                mView.clearStatus();
                Log.e(TAG, errorMsg);
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * The footer is always appended. For example, 3 items give 4 rows, and the last row is
     * TYPE_TWO with null data.
     */
    private List<BaseDelegateBean> wrapData(List<WorkAssistantBean> workAssistantBeanList) {
        List<BaseDelegateBean> mTotal = new ArrayList<>();
        for (WorkAssistantBean workAssistantBean : workAssistantBeanList) {
            BaseDelegateBean baseDelegateBean = new BaseDelegateBean(TYPE_ONE, workAssistantBean);
            mTotal.add(baseDelegateBean);
        }
        BaseDelegateBean baseDelegateBean = new BaseDelegateBean(TYPE_TWO, null);
        mTotal.add(baseDelegateBean);
        return mTotal;
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void itemClick(WorkAssistantBean workAssistantBean) {
        // Drops repeated rapid taps, so one tap opens one screen.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (workAssistantBean != null) {
            StatsManager.cWorkAssistant(this, getClass().getSimpleName(), workAssistantBean.assistantypemname);
            // A null mParams forwards a null map.
            JumpPageController.getInstance().jump2WorkAssistantDealerList(this, workAssistantBean.assistantitemid, workAssistantBean.assistantitemname, mParams != null ? mParams.toMap() : null);
        }
    }

    @Override
    public void refresh() {
        // A pull-to-refresh reloads without the loading indicator.
        requestData(false);
    }

    @Override
    public void goFeedBack() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.getInstance().jump2FeedBack(this);
    }

}
