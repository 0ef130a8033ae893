/*
 * Pages through the feedback history list. GetFeedbackListParams is the shared state: refresh
 * resets its pageindex to 1, onLoadMore increments it, and requestFeedbackList sends it and, on
 * success, replaces the list for page 1 or appends later pages. On failure a later page index is
 * rolled back, so the next load-more asks for the same page again. Tapping an item opens the
 * detail screen for its qid.
 */
package com.melrilio.CarMaid.tool_box;

import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.tool_box.api.params.GetFeedbackListParams;
import com.melrilio.CarMaid.tool_box.bean.FeedbackBean;
import com.melrilio.CarMaid.tool_box.bean.FeedbackListResult;
import com.melrilio.CarMaid.tool_box.model.FeedBackModel;
import com.melrilio.CarMaid.tool_box.view.FeedBackListView;
import com.melrilio.CarMaid.utils.ToastUtil;

public class FeedBackListActivity extends BaseActivity implements FeedBackListView.FeedBackListInterface {
    private FeedBackListView mView;
    /**
     * Its pageindex is read and changed by refresh, onLoadMore and both response handlers.
     */
    private GetFeedbackListParams mParams = new GetFeedbackListParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new FeedBackListView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        requestFeedbackList(true);
    }

    private void requestFeedbackList(boolean isFirstRequest) {
        // Only the first load and refresh show the full loading indicator; load-more requests show
        // none.
        if (isFirstRequest) {
            mView.showLoading(true);
        }
        FeedBackModel.getFeedBackList(this, mParams, new BaseModel.ACustomerCallback<FeedbackListResult>() {
            @Override
            public void successFromNetWork(FeedbackListResult feedbackListResult) {
                mView.clearLoadStatus();
                mView.dismissLoading();
                if (feedbackListResult == null) {
                    mView.setHashMore(false);
                } else {
                    // More pages exist while the current index is below the server's page count:
                    // pageindex 2 with pagecount 3 allows another load, pageindex 3 does not.
                    mView.setHashMore(mParams.pageindex < feedbackListResult.pagecount);
                    // Page 1 replaces the whole list, so a refresh drops rows from earlier pages;
                    // any other page is appended.
                    if (mParams.pageindex == 1) {
                        mView.setDataSource(feedbackListResult);
                    } else {
                        mView.addDataSource(feedbackListResult);
                    }
                }
            }

            @Override
            public void failed(String msg) {
                mView.clearLoadStatus();
                mView.dismissLoading();
                // Undoing the increment from onLoadMore makes the next load-more request the same
                // page; page 1 is never lowered.
                if (mParams.pageindex > 1) {
                    mParams.pageindex -= 1;
                }
                ToastUtil.show(msg);
            }

        });
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void refresh() {
        mParams.pageindex = 1;
        requestFeedbackList(true);
    }

    @Override
    public void onLoadMore() {
        // The index is raised before the request is sent, and failed lowers it again.
        mParams.pageindex += 1;
        requestFeedbackList(false);
    }

    @Override
    public void onItemClick(FeedbackBean clickItem) {
        // clickItem must be non-null, since its qid is read directly.
        JumpPageController.getInstance().jump2FeedbackDetail(this, clickItem.qid);
    }

    @Override
    public void onPv() {
        StatsManager.pvFeedBackHistory(this, getClass().getSimpleName());
    }
}
