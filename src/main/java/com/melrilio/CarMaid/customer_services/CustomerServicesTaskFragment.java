/*
 * Shows the customer-service task list. The fragment owns one GetCustomerServicesListParams
 * holding the page index and the sort, status and type filters, and every fetch goes through
 * requestCustomerServicesList with it. CustomerServicesTaskView reports refresh, load-more,
 * filter, item and new-task actions back through its interface. Filter choices made in the
 * drawer's right menu are written into params and trigger a refresh from page 1.
 * StatsManager.pvAppCxmCCTasksList is called on resume and when the fragment becomes visible,
 * guarded by the hidden flag.
 */
package com.melrilio.CarMaid.customer_services;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.customer_services.api.param.GetCustomerServicesListParams;
import com.melrilio.CarMaid.customer_services.bean.CustomerServicesItemBean;
import com.melrilio.CarMaid.customer_services.bean.CustomerServicesListBean;
import com.melrilio.CarMaid.customer_services.model.CustomerServicesModel;
import com.melrilio.CarMaid.customer_services.view.CustomerServicesTaskView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.FilterUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.List;

/**
 * 客服任务列表
 */
public class CustomerServicesTaskFragment extends BaseFragment implements CustomerServicesTaskView.CustomerServicesTaskViewInterface {

    /**
     * 新建任务的请求码，见 JumpPageController.jump2NewCustomerServicesTask
     */
    private static final int REQUEST_CODE_NEW_TASK = 123;

    private CustomerServicesTaskView mView;
    /**
     * Shared by every request and kept across refreshes, so a filter stays applied until it is
     * changed. Only pageindex is ever reset.
     */
    private GetCustomerServicesListParams params = new GetCustomerServicesListParams();
    /**
     * Each section is built from its constants map the first time its selector opens, then reused.
     */
    private SlidingSection mFilterOrder, mFilterState, mFilterType;

    /**
     * Set in onHiddenChanged, so onResume skips the statistics call while this fragment is hidden.
     */
    private boolean mIsHidden = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new CustomerServicesTaskView(inflater, container, this);
        mView.setSpaceLine(getActivity());
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only this first load shows the loading dialog; refresh and load-more pass false.
        requestCustomerServicesList(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
        if (!hidden) {
            StatsManager.pvAppCxmCCTasksList(getContext(), getContext().getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsHidden) {
            StatsManager.pvAppCxmCCTasksList(getContext(), getContext().getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //新建任务成功后刷新列表
        if (requestCode == REQUEST_CODE_NEW_TASK && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the success handler replace the list instead of appending to it.
        params.pageindex = 1;
        requestCustomerServicesList(false);
    }

    @Override
    public void onLoadMore() {
        // The index is raised before the request. failed lowers it again, so the next load-more
        // asks for the same page.
        params.pageindex++;
        requestCustomerServicesList(false);
    }

    @Override
    public void showOrderSelector() {
        if (mFilterOrder == null) {
            mFilterOrder = FilterUtil.getSectionFromMap(CustomerServicesTaskConstants.FILTER_ORDER, false);
        }
        // The current params value is checked each time, so the drawer shows the filter now in
        // effect.
        mFilterOrder.checkItem(params.sort);
        showSelector("排序", mFilterOrder, 0);
    }

    @Override
    public void showStateSelector() {
        if (mFilterState == null) {
            mFilterState = FilterUtil.getSectionFromMap(CustomerServicesTaskConstants.FILTER_STATE, false);
        }
        mFilterState.checkItem(params.caistatus);
        showSelector("状态", mFilterState, 1);
    }

    @Override
    public void showTypeSelector() {
        if (mFilterType == null) {
            mFilterType = FilterUtil.getSectionFromMap(CustomerServicesTaskConstants.FILTER_TYPE, false);
        }
        mFilterType.checkItem(params.catid);
        showSelector("类型", mFilterType, 2);
    }

    /**
     * type chooses the params field the choice is written to: 0 for sort, 1 for caistatus, 2 for
     * catid.
     */
    private void showSelector(String title, SlidingSection section, final int type) {
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), title, section, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> items) {
                back();
                // Single choice, so only the first checked item is read; an empty list would throw
                // here.
                SlidingItem item = items.get(0);
                String tabText = item.title;
                switch (type) {
                    case 0:
                        params.sort = item.value;
                        break;
                    case 1:
                        params.caistatus = item.value;
                        // Only the status filter renames its tab: picking 全部 shows 状态 instead.
                        // Sort and type show the chosen title.
                        if ("全部".equals(item.title)) {
                            tabText = "状态";
                        }
                        break;
                    case 2:
                        params.catid = item.value;
                        break;
                    default:
                        break;
                }
                mView.setTabText(tabText);
                // Any change refetches from page 1 with the new filter.
                onRefresh();
            }
        });
    }

    @Override
    public void itemClick(CustomerServicesItemBean bean) {
        // caiid is passed to the detail page as a string.
        JumpPageController.getInstance().jump2CustomerServicesDetail(getActivity(), String.valueOf(bean.getCaiid()));
    }

    @Override
    public void onClickNew() {
        JumpPageController.getInstance().jump2NewCustomerServicesTask(null, null, getActivity());
    }

    /**
     * 请求任务列表
     */
    private void requestCustomerServicesList(boolean showDialog) {
        if (showDialog) {
            mView.showLoading(true);
        }
        CustomerServicesModel.getCustomerServicesList(this, params, new BaseModel.ACustomerCallback<CustomerServicesListBean>() {
            @Override
            public void successFromNetWork(CustomerServicesListBean result) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                // A null result counts as nothing more to load, and the list keeps what it already
                // showed.
                if (result == null) {
                    mView.setHashMore(false);
                } else {
                    // More pages remain while the current index is below pagecount. For example,
                    // page 2 of 3 still allows load-more, and page 3 of 3 stops it.
                    mView.setHashMore(params.pageindex < result.pagecount);
                    if (params.pageindex == 1) {
                        mView.setDataSource(result);
                    } else {
                        mView.addDataSource(result);
                    }
                }
            }

            @Override
            public void failed(String errorMsg) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                // Undoes the onLoadMore increment. Page 1 is never lowered, so a failed refresh
                // retries page 1.
                if (params.pageindex > 1) {
                    params.pageindex--;
                }
                ToastUtil.show("请求出错：" + errorMsg);
            }
        });
    }
}
