/*
 * Searches help articles by title. A non-empty keyword submitted in search mode is logged, stored
 * as booktitle and fetched from page 1, and load more pages forward with rollback on failure.
 * Tapping a result opens its detail page, and feedback opens the feedback screen.
 */
package com.melrilio.CarMaid.help;

import android.os.Bundle;
import android.text.TextUtils;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.help.api.param.GetHelpListParams;
import com.melrilio.CarMaid.help.bean.HelpItemBean;
import com.melrilio.CarMaid.help.bean.HelpItemListBean;
import com.melrilio.CarMaid.help.model.HelpModel;
import com.melrilio.CarMaid.help.view.HelpSearchView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.ToastUtil;

public class HelpSearchActivity extends BaseActivity implements HelpSearchView.HelpSearchViewInterface {
    //帮助列表参数
    private GetHelpListParams getHelpListParams;
    private HelpSearchView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view calls back into this activity through HelpSearchViewInterface.
        mView = new HelpSearchView(this, this);
        setContentView(mView.getRootView());
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        getHelpListParams = new GetHelpListParams();
        // Starts the view in its search state; a first-page result later switches it off with
        // setSearchText(false).
        mView.setSearchText(true);
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    public void onClickSearch(boolean isSearching, String text) {
        // Empty or null text shows a hint toast and sends no request.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show("请输入搜索关键字");
        } else {
            // In search mode the keyword is logged and fetched from page 1. Otherwise the tap
            // returns the view to its search state and clears the keyword without sending a
            // request.
            if (isSearching) {
                StatsManager.cAppCxmHelpSearchSubmit(this, getClass().getSimpleName(), text);
                getHelpListParams.booktitle = text;
                onRefresh();
            } else {
                mView.setSearchText(true);
                mView.clearKeyword();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the success callback replace the results.
        getHelpListParams.pageindex = 1;
        getHelpList();
    }

    @Override
    public void itemClick(HelpItemBean helpItemBean) {
        JumpPageController.getInstance().jump2HelpDetailActivity(this, helpItemBean.getHelpid() + "");
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request, and stepped back by the failure callback if the request
        // fails.
        getHelpListParams.pageindex++;
        getHelpList();
    }

    @Override
    public void onFeedback() {
        JumpPageController.getInstance().jump2FeedBack(this);
    }

    /**
     * 获取帮助列表
     */
    private void getHelpList() {
        HelpModel.getHelpList(getHelpListParams, this, new BaseModel.ACustomerCallback<HelpItemListBean>() {
            @Override
            public void successFromNetWork(HelpItemListBean data) {
                mView.clearLoadStatus();
                if (getHelpListParams.pageindex == 1) {
                    mView.setDataSource(data);
                    // The view leaves its search state once the first page of results is shown.
                    mView.setSearchText(false);
                } else {
                    mView.addDataSource(data);
                }
            }

            @Override
            public void failed(String errorMsg) {
                mView.clearLoadStatus();
                // Page 1 is never decremented, so the index stays at least 1.
                if (getHelpListParams.pageindex > 1) {
                    getHelpListParams.pageindex--;
                }
            }
        });
    }
}
