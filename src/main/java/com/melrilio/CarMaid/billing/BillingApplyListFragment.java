/*
 * Paged list of billing applications with sliding-drawer filters. onCreateView builds
 * BillingApplyListView, and onViewCreated runs the first load and registers a local broadcast
 * receiver. onRefresh and onLoadMore change params.pageindex and then call getBillingApplyList,
 * whose callbacks fill the view. Tab clicks open a single-choice drawer whose result writes a
 * filter field into params and reloads page 1. A reload broadcast refreshes at once if the
 * fragment is resumed, or else sets needRefresh for onResume.
 */
package com.melrilio.CarMaid.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.billing.api.param.GetBillingApplyListParams;
import com.melrilio.CarMaid.billing.bean.BillingApplyBean;
import com.melrilio.CarMaid.billing.bean.BillingApplyListResult;
import com.melrilio.CarMaid.billing.data.BillingApplyListConstants;
import com.melrilio.CarMaid.billing.model.BillingApplyListModel;
import com.melrilio.CarMaid.billing.view.BillingApplyListView;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.FilterUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.List;

public class BillingApplyListFragment extends BaseFragment implements BillingApplyListView.BillingApplyListViewInterface {
    /**
     * A local broadcast with this action makes the list reload, either at once or on the next
     * onResume.
     */
    public static final String REFRESH_DEALER_LIST_ACTION = "CMNotification_BillingApplyReload";

    private BillingApplyListView mView;
    /**
     * Shared query state. Only pageindex is reset on refresh, so ordertype, invoicestatus and
     * invoicetype keep the last drawer choices across reloads.
     */
    private GetBillingApplyListParams params = new GetBillingApplyListParams();

    private SlidingSection mFilterOrder, mFilterType, mFilterStatus;

    /**
     * Tracked from onHiddenChanged so that onResume reports a page view only while the fragment is
     * visible.
     */
    private boolean mIsHidden = false;
    /**
     * Cleared by the first onRefresh, which comes from onViewCreated; only later refreshes report
     * a page view.
     */
    private boolean mIsFirstLoad = true;

    /**
     * Set by the receiver while the fragment is not resumed, and consumed once in onResume.
     */
    private boolean needRefresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new BillingApplyListView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load shows the spinner. It runs before onResume, which reports the page view,
        // and that is why onRefresh skips stats on its first call.
        onRefresh(true);

        IntentFilter intentFilter = new IntentFilter(REFRESH_DEALER_LIST_ACTION);
        // The receiver is unregistered in onDestroyView through the same manager, so each created
        // view registers it exactly once.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, intentFilter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
        if (!hidden) {
            StatsManager.pvAppCxmInvoiceRequestAppList(getContext(), getContext().getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsHidden) {
            StatsManager.pvAppCxmInvoiceRequestAppList(getContext(), getContext().getClass().getSimpleName());
        }
        // The flag is cleared first, so several broadcasts received while paused still cause only
        // one refresh.
        if (needRefresh) {
            needRefresh = false;
            onRefresh(false);
        }
    }

    @Override
    public void onItemClick(BillingApplyBean info) {
        if (info != null) {
            // invoicestatus 15 or 30 opens the apply page in EDIT mode; any other status opens the
            // details page.
            if (info.invoicestatus == 15 || info.invoicestatus == 30) {
                BillingApplyJumpController.goBillingApply(getActivity(), info.id, BillingApplyJumpController.BillingApplyType.EDIT);
            } else {
                BillingApplyJumpController.goBillingApplyDetails(getActivity(), info.id);
            }
        }
    }

    @Override
    public void onRefresh(boolean isRefresh) {
        // With pageindex at 1, a success replaces the list instead of appending to it.
        params.pageindex = 1;
        if (isRefresh) {
            // Only the initial load passes true. Filter changes, broadcasts and onResume reload
            // without the spinner.
            mView.showLoading(true);
        }
        getBillingApplyList();

        if (!mIsFirstLoad) {
            StatsManager.pvAppCxmInvoiceRequestAppList(getContext(), getContext().getClass().getSimpleName());
        }
        mIsFirstLoad = false;
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and failed() rolls it back. For example, if
        // page 3 fails, pageindex returns to 2, so the next load-more tries 3 again.
        params.pageindex++;
        getBillingApplyList();
    }

    /**
     * 获取开票申请列表列表
     */
    private void getBillingApplyList() {
        BillingApplyListModel.getBillingApplyList(BillingApplyListFragment.this, params, new BaseModel.ACustomerCallback<BillingApplyListResult>() {
            @Override
            public void successFromNetWork(BillingApplyListResult result) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                if (result == null) {
                    mView.setHashMore(false);
                } else {
                    // For example, pageindex 2 with pagesize 5 gives true, and pageindex 5 with
                    // pagesize 5 gives false.
                    mView.setHashMore(params.pageindex < result.pagesize);
                    mView.setHeaderText(result.totalcount);

                    if (params.pageindex == 1) {
                        mView.setDataSource(result);
                    } else {
                        mView.addDataSource(result);
                    }
                }
            }

            @Override
            public void successFromCache(BillingApplyListResult result) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                // A cached result is used only for page 1 and only when it has items. An empty
                // cache therefore never blanks the list, and it leaves the has-more state
                // untouched.
                if (result != null && !EmptyUtil.isEmpty(result.invoicelist)) {
                    if (params.pageindex == 1) {
                        mView.setDataSource(result);
                    }
                }
            }

            @Override
            public void failed(String errorMsg) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                // Page 1 is never decremented because refresh always restarts at 1.
                if (params.pageindex > 1) {
                    params.pageindex--;
                }
                ToastUtil.show("请求出错：" + errorMsg);
            }
        });
    }

    @Override
    public void onTabClick(int type) {
        // Tab 0 is order, 1 is invoice status and 2 is invoice type; any other index is ignored.
        switch (type) {
            case 0:
                if (mFilterOrder == null) {
                    // Sections are built once and reused, and checkItem re-marks the value
                    // currently in params every time the drawer opens.
                    mFilterOrder = FilterUtil.getSectionFromMap(BillingApplyListConstants.FILTER_ORDER, false);
                }
                mFilterOrder.checkItem(params.ordertype);
                showSelector("排序", mFilterOrder, type);

                break;

            case 1:
                if (mFilterStatus == null) {
                    mFilterStatus = FilterUtil.getSectionFromMap(BillingApplyListConstants.FILTER_STATUS, false);
                }
                mFilterStatus.checkItem(params.invoicestatus);
                showSelector("开票申请状态筛选", mFilterStatus, type);

                break;
            case 2:
                if (mFilterType == null) {
                    mFilterType = FilterUtil.getSectionFromMap(BillingApplyListConstants.FILTER_TYPE, false);
                }
                mFilterType.checkItem(params.invoicetype);
                showSelector("开票申请类型筛选选项", mFilterType, type);

                break;
            default:
                break;
        }
    }

    private void showSelector(String title, SlidingSection slidingSection, final int type) {
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), title, slidingSection, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> items) {
                // The drawer closes first. items.get(0) relies on single choice returning at least
                // one item.
                back();
                SlidingItem item = items.get(0);

                switch (type) {
                    case 0:
                        params.ordertype = item.value;
                        break;
                    case 1:
                        params.invoicestatus = item.value;
                        // The shared SlidingItem's title is overwritten, so choosing "全部" (all)
                        // shows the column label on the tab. The order tab keeps the chosen title.
                        if ("全部".equals(item.title)) {
                            item.title = "状态";
                        }
                        break;

                    case 2:
                        params.invoicetype = item.value;
                        if ("全部".equals(item.title)) {
                            item.title = "类型";
                        }
                        break;

                    default:
                        break;
                }

                mView.setTabText(item.title);
                // Filter changes reload from page 1 without the spinner.
                onRefresh(false);
            }
        });
    }

    @Override
    public void onNewCreate() {
        // A new application goes through the int overload with id 0 and ADD.
        BillingApplyJumpController.goBillingApply(getActivity(), 0, BillingApplyJumpController.BillingApplyType.ADD);
    }

    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(REFRESH_DEALER_LIST_ACTION)) {
                // If the fragment is resumed it reloads now; otherwise needRefresh defers the
                // reload to onResume.
                if (isResumed()) {
                    onRefresh(false);
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onViewCreated, so a recreated view can register
        // again without duplicating the receiver.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
    }
}
