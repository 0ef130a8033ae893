/*
 * Creates a consultant service task from three inputs, a dealer, a task type and a description,
 * and submits them in one request. The dealer either comes preset from the launch bean, which
 * locks the dealer row, or is picked on a separate selection page whose result returns through
 * onActivityResult. Task types are fetched once, cached in mTypeSection and shown as a
 * single-choice list in the right drawer, and the choice fills mCatId and mCatName. onCommit
 * checks the fields in order and, on success, finishes with RESULT_OK. Back presses close the
 * drawer before they leave the page.
 */
package com.melrilio.CarMaid.customer_services;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.customer_services.bean.CustomerServicesTypeListBean;
import com.melrilio.CarMaid.customer_services.jump.JumpNewCustomerServicesTaskBean;
import com.melrilio.CarMaid.customer_services.model.CustomerServicesModel;
import com.melrilio.CarMaid.customer_services.view.NewCustomerServicesTaskView;
import com.melrilio.CarMaid.my_dealer.bean.BizSelectedResult;
import com.melrilio.CarMaid.my_dealer.data.DealerType;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

/**
 * 新建顾问服务任务
 */
public class NewCustomerServicesTaskActivity extends BaseActivity implements NewCustomerServicesTaskView.NewCustomerServicesTaskViewInterface {

    /**
     * Sent with the dealer selection jump and matched in onActivityResult, so only that page's
     * result updates the dealer.
     */
    private static final int REQUEST_CODE_SELECT_BIZ = 1;

    private NewCustomerServicesTaskView mView;
    /**
     * Stays null until the type list loads with at least one entry, and is then reused for every
     * later opening of the type drawer.
     */
    private SlidingSection mTypeSection;
    private String mDealerId;
    private String mDealerName;
    private String mCatId;
    private String mCatName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new NewCustomerServicesTaskView(this, this);
        setContentView(mView.getRootView());

        // A bean with a non-empty dealerId means the page was opened for one dealer; without it
        // the user must pick a dealer through onMerchant.
        JumpNewCustomerServicesTaskBean jumpBean = (JumpNewCustomerServicesTaskBean) getIntentData();
        if (jumpBean != null && !EmptyUtil.isEmpty(jumpBean.getDealerId())) {
            //从商家详情进入，商家不可修改
            mDealerId = jumpBean.getDealerId();
            mDealerName = jumpBean.getDealerName();
            mView.setMerchantValus(mDealerName);
            // The dealer row is disabled so the preset dealer stays fixed for this task.
            mView.setDealerItemEnable(false);
        }
    }

    /**
     * Hands out the same drawer that onBack checks and showTypeSelector fills.
     */
    @Override
    public DrawerLayoutManager getRightDrawerLayoutManager() {
        return mView.getDrawerLayoutManager();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void onBack() {
        // An open type drawer is closed first, so back needs a second press to leave the page.
        if (mView.getDrawerLayoutManager().isRightDrawerOpen()) {
            mView.getDrawerLayoutManager().changeMenuVisible();
        } else {
            finish();
        }
    }

    /**
     * 提交任务
     */
    @Override
    public void onCommit() {
        // The repeat-click guard runs before validation, so a fast double tap can't send two
        // tasks.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        String remark = mView.getRemark();
        // Fields are checked as dealer, then type, then description, and only the first missing
        // one is reported. The description counts as empty when it holds only whitespace, but the
        // text is sent as typed, untrimmed.
        if (EmptyUtil.isEmpty(mDealerId)) {
            ToastUtil.show("请选择商家");
            return;
        }
        if (EmptyUtil.isEmpty(mCatId)) {
            ToastUtil.show("请选择任务类型");
            return;
        }
        if (EmptyUtil.isEmpty(remark.trim())) {
            ToastUtil.show("请填写任务描述");
            return;
        }
        // The stats event is logged once validation passes, before the request's outcome is known.
        StatsManager.cAppCxmCCTasksCreateSubmit(this, getClass().getSimpleName());
        mView.showLoading("提交中...");
        CustomerServicesModel.addConsultantInitiateAssist(this, mDealerId, mDealerName, mCatId, mCatName, remark,
                new BaseModel.ACustomerCallback<JsonObject>() {
                    @Override
                    public void successFromNetWork(JsonObject result) {
                        mView.dismissLoading();
                        ToastUtil.show("提交成功");
                        // RESULT_OK tells the launching page that a task was created.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void failed(String errorMsg) {
                        // On failure the page stays open with all inputs kept, so the user can
                        // submit again.
                        mView.dismissLoading();
                        ToastUtil.show(errorMsg);
                    }
                });
    }

    /**
     * 选择商家
     */
    @Override
    public void onMerchant() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // The selection page is pre-filled with the current dealer as a one-entry selection.
        // Integer.valueOf needs mDealerId to be a decimal integer string for the map key.
        BizSelectedResult selectDealer = new BizSelectedResult();
        if (!EmptyUtil.isEmpty(mDealerId)) {
            selectDealer.bizIds = mDealerId;
            selectDealer.bizName = mDealerName;
            selectDealer.bizMap = new HashMap<>();
            selectDealer.bizNum = 1;
            selectDealer.bizMap.put(Integer.valueOf(mDealerId), mDealerName);
        }
        // Without a stored login there is no user id to pass, and the tap does nothing.
        LoginResult loginResult = SpDataProvider.getLoginResult();
        if (loginResult != null) {
            JumpPageController.getInstance().jump2WorkVisitBizSelectPage(this, selectDealer,
                    loginResult.crmuserid, false, DealerType.ALL, REQUEST_CODE_SELECT_BIZ);
        }
    }

    /**
     * 选择任务类型，类型列表首次选择时请求
     */
    @Override
    public void onTaskType() {
        // After the first successful load, later taps skip the request. A failed or empty load
        // leaves mTypeSection null, so the next tap requests again; an empty list shows nothing.
        if (mTypeSection != null) {
            showTypeSelector();
            return;
        }
        mView.showLoading();
        CustomerServicesModel.getGetCustomerServicesTypeList(this, new BaseModel.ACustomerCallback<CustomerServicesTypeListBean>() {
            @Override
            public void successFromNetWork(CustomerServicesTypeListBean result) {
                mView.dismissLoading();
                if (result != null && !EmptyUtil.isEmpty(result.list)) {
                    mTypeSection = new SlidingSection();
                    for (CustomerServicesTypeListBean.CustomerServicesTypeBean type : result.list) {
                        mTypeSection.addSlidingItem(new SlidingItem(type.catname, String.valueOf(type.catid)));
                    }
                    showTypeSelector();
                }
            }

            @Override
            public void failed(String errorMsg) {
                mView.dismissLoading();
                ToastUtil.show(errorMsg);
            }
        });
    }

    private void showTypeSelector() {
        // Marks the earlier choice as checked. Before any choice mCatId is null.
        mTypeSection.checkItem(mCatId);
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "任务类型", mTypeSection, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> items) {
                // The drawer is a single-choice list, so the first checked item is the choice. Its
                // value is the catid text set in onTaskType.
                back();
                SlidingItem item = items.get(0);
                mCatId = item.value;
                mCatName = item.title;
                mView.setTaskTypeValus(mCatName);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A closed selection page may return no Intent, in which case the dealer is left as it
        // was.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_SELECT_BIZ) {
            BizSelectedResult selectDealer = (BizSelectedResult) data.getSerializableExtra("bizInfos");
            // A selection with zero dealers keeps the current dealer instead of clearing it.
            if (selectDealer.bizNum > 0) {
                mDealerId = selectDealer.bizIds;
                mDealerName = selectDealer.bizName;
                mView.setMerchantValus(mDealerName);
            }
        }
    }
}
