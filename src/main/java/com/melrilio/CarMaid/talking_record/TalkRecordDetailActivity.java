/*
 * Shows one dealer's conversation records as a paged list. It reads the dealer id and status from
 * the launch data, copies them into one request-parameter object, and requests pages through the
 * model. The view calls back into refresh, onLoadMore and back. Refresh resets the page index to 1
 * and load-more increments it. The single request routine uses that index to decide whether a
 * response replaces or extends the list. On failure a bumped index is rolled back, so the next
 * load-more asks for the same page again.
 */
package com.melrilio.CarMaid.talking_record;

import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.JumpTalkDetailModel;
import com.melrilio.CarMaid.talking_record.api.param.GetDealerTalkRecordListParams;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordListResult;
import com.melrilio.CarMaid.talking_record.model.TalkRecordModel;
import com.melrilio.CarMaid.talking_record.view.TalkRecordNewDetailView;
import com.melrilio.CarMaid.utils.LogUtil;
import com.melrilio.CarMaid.utils.ToastUtil;

/**
 * @description:会话详情页
 */

public class TalkRecordDetailActivity extends BaseActivity implements TalkRecordNewDetailView.TalkRecordDetailInterface {
    private TalkRecordNewDetailView mView;
    /**
     * Held for the activity's whole life; its pageindex is the cursor that refresh, load-more and
     * both response handlers all read or change.
     */
    private GetDealerTalkRecordListParams mParams = new GetDealerTalkRecordListParams();
    private String dealerId,dealerStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new TalkRecordNewDetailView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        // With no launch data the dealer fields stay null and no request is sent, so the list
        // stays empty.
        JumpTalkDetailModel detailModel = (JumpTalkDetailModel) getIntentData();
        if (detailModel != null) {
            dealerId = detailModel.getDealerId();
            dealerStatus = detailModel.getDealerStatus();
            mParams.dealerId = dealerId;
            mParams.dealerStatus = dealerStatus;
            // Only this first load shows the blocking loading dialog; pull-refresh and load-more
            // rely on the list's own load indicators.
            requestDealerTalkRecordList(true);
        }
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void refresh() {
        mParams.pageindex = 1;
        requestDealerTalkRecordList(false);
    }

    @Override
    public void onLoadMore() {
        mParams.pageindex++;
        requestDealerTalkRecordList(false);
    }

    /**
     * 请求会话详情列表
     *
     * @param showDialog
     */
    private void requestDealerTalkRecordList(boolean showDialog) {
        if (showDialog)
            mView.showLoading(true);
        TalkRecordModel.getTalkRecordListByDealerId(this, mParams, new BaseModel.ACustomerCallback<TalkRecordListResult>() {
            @Override
            public void successFromNetWork(TalkRecordListResult result) {
                mView.clearLoadStatus();
                mView.dismissLoading();
                if (result == null) {
                    mView.setHashMore(false);
                    LogUtil.e("TalkRecordDetailActivity", "request success,but result is null");
                } else {
                    // More pages exist while the current index is below the server page count:
                    // page 2 of 3 allows another load, page 3 of 3 does not.
                    mView.setHashMore(mParams.pageindex < result.pagecount);
                    if (mParams.pageindex == 1)
                        mView.setDataSource(result);
                    else
                        mView.addDataSource(result);
                }
            }

            @Override
            public void failed(String errorMsg) {
                mView.clearLoadStatus();
                mView.dismissLoading();
                if (mParams.pageindex > 1) {
                    // Undo the increment made by onLoadMore so the failed page is requested again
                    // next time; page 1 is never lowered.
                    mParams.pageindex--;
                }
                ToastUtil.show(errorMsg);
            }
        });
    }
}
