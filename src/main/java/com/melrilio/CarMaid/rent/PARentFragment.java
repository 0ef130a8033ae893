/*
 * Shows a paged list of rent orders with sorting, filtering, search, pull-to-refresh and
 * load-more, driven by callbacks from PARentView. Every load goes through requestDealerList, which
 * sends the single shared params object. Each action first changes its pageindex, sort or
 * usermobile, and the success callback uses pageindex to decide whether to replace or append rows.
 * A local broadcast asks for a refresh; if the fragment is not resumed, the refresh is deferred to
 * onResume through needRefresh. mRefreshNum makes sure the list page-view statistic is reported
 * only for reloads, not for the first load.
 */
package com.melrilio.CarMaid.rent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.model.SlidingModel;
import com.melrilio.CarMaid.rent.api.param.GetPARentListParams;
import com.melrilio.CarMaid.rent.bean.PARentBean;
import com.melrilio.CarMaid.rent.bean.PARentListResult;
import com.melrilio.CarMaid.rent.model.RentModel;
import com.melrilio.CarMaid.rent.view.PARentView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.List;

public class PARentFragment extends BaseFragment implements PARentView.RentViewInterface {

    /**
     * Starts at 1 and increases after each successful load. The page-view statistic is sent only
     * when it is above 1, so the first load after onResume or a search does not repeat the report
     * onResume already made.
     */
    private int mRefreshNum = 1;
    private PARentView mView;
    /**
     * Shared with the view through getParams and with the filter page, so all of them read and
     * change the same paging and query state.
     */
    private GetPARentListParams params;
    private PARentListResult mResult;
    /**
     * Tracks hidden state so onResume reports a page view only while the fragment is visible.
     */
    private boolean mIsHidden = false;
    /**
     * Set by the broadcast receiver while the fragment is not resumed and consumed once by the
     * next onResume.
     */
    private boolean needRefresh;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        params = new GetPARentListParams();
        mView = new PARentView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter(RentConstants.REFRESH_RENT_ORDER_LIST_ACTION);
        // Registered here and unregistered in onDestroyView, which ties the receiver's lifetime to
        // the view's.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, intentFilter);
        // The initial load is the only one besides search that shows the full loading indicator.
        requestDealerList(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
    }
    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
        if (!mIsHidden) {
            StatsManager.pvAppCxmQiangxiankaiClueList(getContext(), getContext().getClass().getSimpleName());
        }
        // The reset means the next successful load counts as the first and does not emit a second
        // page-view statistic.
        mRefreshNum = 1;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
        if (!hidden) {
            StatsManager.pvAppCxmQiangxiankaiClueList(getContext(), getContext().getClass().getSimpleName());
        }
    }

    @Override
    public GetPARentListParams getParams() {
        return params;
    }

    @Override
    public void onRefresh() {
        params.pageindex = 1;
        requestDealerList(false);
    }

    private void requestDealerList(boolean isFirst) {
        if (isFirst) {
            mView.showLoading(true);
        }
        RentModel.getRentOrderList(this, params, new BaseModel.ACustomerCallback<PARentListResult>() {
            @Override
            public void successFromNetWork(PARentListResult result) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                mResult = result;
                if (result == null) {
                    mView.setHashMore(false);
                } else {
                    // More pages exist while the current page is below pagecount: page 2 of 3
                    // gives true, page 3 of 3 gives false.
                    mView.setHashMore(params.pageindex < result.pagecount);
                    // Page 1 replaces the list, as on refresh, search or sort; later pages are
                    // appended.
                    if (params.pageindex == 1) {
                        mView.setDataSource(result);
                    } else {
                        mView.addDataSource(result);
                    }
                    if (mRefreshNum > 1) {
                        StatsManager.pvAppCxmQiangxiankaiClueList(
                                getContext(), getContext().getClass().getSimpleName());
                    }
                    mRefreshNum++;
                }
            }

            @Override
            public void failed(String errmsg) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                // Reverses onLoadMore's increment so the next load-more retries the page that
                // failed; page 1 is never decremented.
                if (params.pageindex > 1) {
                    params.pageindex--;
                }
                ToastUtil.show("请求出错：" + errmsg);
            }
        });
    }

    @Override
    public void itemClick(PARentBean bean) {
        if (bean == null) {
            return;
        }
        JumpPageController.getInstance().jump2RentDetail(getActivity(), bean.rlid + "");
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request, and the failure callback rolls it back.
        params.pageindex++;
        requestDealerList(false);
    }

    @Override
    public void showOrderSelector() {
        SlidingSection section = SlidingModel.getSectionFromMap(RentConstants.FILTER_ORDER, false);
        // Pre-checks the current sort so the drawer opens with the active option selected.
        section.checkItem(params.sort);
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "排序", section, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> items) {
                back();
                // The picker is single-choice, so the first checked item is the user's selection.
                SlidingItem item = items.get(0);
                mView.setTabText(item.title);
                params.sort = item.value;
                StatsManager.cDealerListOrder(PARentFragment.this.getContext(),
                        getClass().getSimpleName(),
                        item.title);
                onRefresh();
            }
        });
    }

    @Override
    public void jump2FilterPage() {
        JumpPageController.getInstance().jump2Filter(getActivity(), params);
    }

    @Override
    public void performSearch(String keyWord) {
        // The search keyword is sent as usermobile. The page and statistics counter are reset, and
        // the loading indicator is shown as on the first load.
        params.usermobile = keyWord;
        params.pageindex = 1;
        mRefreshNum = 1;
        requestDealerList(true);
    }

    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RentConstants.REFRESH_RENT_ORDER_LIST_ACTION)) {
                // Refreshes at once while the fragment is resumed; otherwise onResume refreshes
                // later.
                if (isResumed()) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };
}
