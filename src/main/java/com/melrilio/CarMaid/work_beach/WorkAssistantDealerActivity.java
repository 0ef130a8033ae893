/*
 * Shows a paged list of the dealers tied to one work-assistant item and lets the user call, follow
 * or unfollow, and open pages for each dealer. onCreate builds the view and copies the item id and
 * params from the intent's jump model into mParams, then loads page 1. onRefresh and onLoadMore
 * change mParams.pageindex before calling requestData, and the response callback reads that same
 * index to choose between replacing and appending and to decide whether more pages exist. The
 * latest result is kept so the header can show its row count.
 */
package com.melrilio.CarMaid.work_beach;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.common.jump.JumpWorkAssistantDealerListModel;
import com.melrilio.CarMaid.my_dealer.bean.DealerListResult;
import com.melrilio.CarMaid.my_dealer.bean.DealerResult;
import com.melrilio.CarMaid.my_dealer.model.DealerModel;
import com.melrilio.CarMaid.my_dealer.view.MyDealerView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.LogUtil;
import com.melrilio.CarMaid.utils.MobileUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.dialog.CommonDialog;
import com.melrilio.CarMaid.work_beach.api.param.WorkAssistantDealerParams;
import com.melrilio.CarMaid.work_beach.model.WorkBeachModel;
import com.melrilio.CarMaid.work_beach.view.WorkAssistantDealerView;

public class WorkAssistantDealerActivity extends BaseActivity implements WorkAssistantDealerView.WorkAssistantDealerInterface, MyDealerView.IMyDealerInterface {
    private static final String TAG = "WorkAssistantDealerActivity";

    private WorkAssistantDealerView mView;
    /**
     * Shared request state: pageindex is changed by refresh and load-more and read back inside the
     * response callback, so it must not change between the request and its callback.
     */
    private WorkAssistantDealerParams mParams = new WorkAssistantDealerParams();
    /**
     * Holds only the most recent page returned, so after a load-more the header count comes from
     * that page's result.
     */
    private DealerListResult mDealerListResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new WorkAssistantDealerView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        BaseJumpModel model = getIntentData();
        // If the intent carries any other model type, no request is made and the list and title
        // stay empty.
        if (model instanceof JumpWorkAssistantDealerListModel) {
            JumpWorkAssistantDealerListModel workAssistantModel = (JumpWorkAssistantDealerListModel) model;

            mParams.assistantitemid = workAssistantModel.getAssistantitemid();
            mParams.params = workAssistantModel.getParams();
            mView.setTitle(workAssistantModel.getAssistantitemname());

            requestData(true);
        }
    }

    /**
     * Only onCreate passes true; refresh and load-more reload without the full loading state.
     */
    private void requestData(boolean isShowDialog) {
        if (isShowDialog) {
            mView.showLoading();
        }

        WorkBeachModel.getDealerListByWorkAssistant(this, mParams, new BaseModel.ACustomerCallback<DealerListResult>() {
            @Override
            public void successFromNetWork(DealerListResult result) {
                mView.clearStatus();

                mDealerListResult = result;
                if (result == null) {
                    mView.setHashMore(false);
                } else {
                    // More pages exist only while the requested page is below pagecount: page 2 of
                    // 3 gives true, page 3 of 3 gives false.
                    mView.setHashMore(mParams.pageindex < result.pagecount);

                    // Page 1 replaces the list, so a refresh drops stale rows; later pages are
                    // appended.
                    if (mParams.pageindex == 1) {
                        mView.setDataSource(result);
                    } else {
                        mView.addDataSource(result);
                    }
                }
            }

            @Override
            public void failed(String errorMsg) {
                mView.clearStatus();

                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again: if page 3 fails, the index returns to 2 and the next load-more
                // requests 3. Page 1 is never decremented.
                if (mParams.pageindex > 1) {
                    mParams.pageindex--;
                }
                LogUtil.d(TAG, errorMsg);
                ToastUtil.show(errorMsg);
            }
        });
    }

    @Override
    public String getHeaderText() {
        // The header shows 0 before the first success or after a null result.
        return getString(R.string.my_dealer_list_header, mDealerListResult == null ? 0 : mDealerListResult.rowcount);
    }

    @Override
    public void call(final String number) {
        // An empty number stops here, before the stats event is sent or the dialog is built.
        if (EmptyUtil.isEmpty(number)) {
            ToastUtil.show(R.string.phone_number_null);
            return;
        }

        StatsManager.cDealerListCall(this, getClass().getSimpleName());
        // The number is offered as a dialog item, and it is dialed only when the user taps it.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.addItem(number, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobileUtil.callPhone(WorkAssistantDealerActivity.this, number);
            }
        });
        commonDialog.show();
    }

    @Override
    public void focus(final DealerResult dealerResult, final TextView tvFocus) {
        // Disabling the label blocks repeat taps while the request is in flight; the success and
        // failure paths both enable it again.
        tvFocus.setEnabled(false);
        // The target is the opposite of the current state: a followed dealer sends 0 (unfollow),
        // any other sends 1.
        final int tarFocus = dealerResult.isFocusDealer() ? 0 : 1;

        DealerModel.FocusDealer(this, dealerResult.dealerid, tarFocus,
                new BaseModel.ACustomerCallback<Object>() {
                    @Override
                    public void successFromNetWork(Object result) {
                        tvFocus.setEnabled(true);
                        // The local flag changes only after the server succeeds, so the label
                        // always matches the last confirmed state.
                        dealerResult.isfocus = tarFocus;
                        tvFocus.setText(dealerResult.isFocusDealer() ? getString(R.string.has_focus) : getString(R.string.add_focus));
                        if (tarFocus == 1) {
                            ToastUtil.show(getString(R.string.has_focus));
                        } else {
                            ToastUtil.show(getString(R.string.has_cancel_focus));
                        }
                    }

                    @Override
                    public void failed(String errorMsg) {
                        tvFocus.setEnabled(true);
                        ToastUtil.show(errorMsg);
                    }
                });
    }

    @Override
    public void jumpTaskList(long dealerId, int dealerStatus) {
        // Ignores rapid repeat taps so the same page is not opened twice; the other navigation
        // handlers below use the same guard.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.getInstance().jump2DealerTaskListPage(this, String.valueOf(dealerId), String.valueOf(dealerStatus));
    }

    @Override
    public void openTalkRecord(long dealerId, int dealerStatus) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        StatsManager.cDealerListCreateTalk(this, getClass().getSimpleName());

        JumpPageController.getInstance().jump2TalkRecordCreatePage(this, String.valueOf(dealerId), null, 100);
    }

    @Override
    public void resetPwd(long dealerId, String company, int dealerStatus) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        StatsManager.cDealerListResetPassword(this, getClass().getSimpleName());

        JumpPageController.getInstance().jump2ResetPwdPage(this, String.valueOf(dealerId), company, String.valueOf(dealerStatus));
    }

    @Override
    public void itemClick(DealerResult dealerResult) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        StatsManager.cDealerDetailClick(this, getClass().getSimpleName());

        JumpPageController.getInstance().jump2DealerDetailPage(this, dealerResult.collarstate, String.valueOf(dealerResult.dealerid), String.valueOf(dealerResult.dealerstatus));
    }

    @Override
    public void onRefresh(boolean isShowLoading) {
        // Resetting to 1 makes the callback replace the list instead of appending to it.
        mParams.pageindex = 1;
        requestData(false);
    }

    @Override
    public void onLoadMore() {
        // The index is raised before the request is sent; failed() lowers it again if the load
        // does not succeed.
        mParams.pageindex++;
        requestData(false);
    }

    @Override
    public void back() {
        this.finish();
    }
}
