/*
 * Task list screen hosted by HomeActivity. It has a top bar with a menu icon and a "新建" button, a
 * filter tab row and a pull-to-refresh list backed by CustomerServicesTaskListAdapter. Refresh,
 * load-more, item taps, the new button and each filter tab are forwarded to the controller
 * interface. Results come back in through setDataSource, which replaces the list, and
 * addDataSource, which appends a page. The tab handler remembers the tapped tab's text view so
 * that setTabText can later write the chosen filter into it. The context is cast to HomeActivity
 * for the menu toggle and the drawer, so the view must be inflated within that activity.
 */
package com.melrilio.CarMaid.customer_services.view;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.customer_services.CustomerServicesTaskConstants;
import com.melrilio.CarMaid.customer_services.adapter.CustomerServicesTaskListAdapter;
import com.melrilio.CarMaid.customer_services.bean.CustomerServicesItemBean;
import com.melrilio.CarMaid.customer_services.bean.CustomerServicesListBean;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TabFilterView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

/**
 * 客户任务列表
 */
public class CustomerServicesTaskView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar                         topBar;
    @FindView(R.id.tab_filter)
    private TabFilterView                  mTabFilter;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew mRefreshLayout;

    private CustomerServicesTaskListAdapter mAdapter;
    /**
     * Taken from the inflater, so it is the hosting context that the HomeActivity casts depend on.
     */
    private final Context                         mContext;
    private final CustomerServicesTaskViewInterface     mController;
    /**
     * Assigned on each accepted tab change and read by setTabText. It is null until the first tab
     * tap passes the multi-click guard, so setTabText must not be called before then.
     */
    private       TextView                        mShowTabTextView;

    public CustomerServicesTaskView(LayoutInflater inflate, ViewGroup viewGroup, CustomerServicesTaskViewInterface controller) {
        super(inflate, viewGroup, R.layout.fragment_customer_services);
        mContext = inflate.getContext();
        mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        initRefreshView();
        initTopFilterView();
    }

    private void initTopBar() {
        topBar.addLeftIconFunction(mContext.getString(R.string.icon_list), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) mContext).toggleTab();
            }
        });

        topBar.addRightFunction("新建", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onClickNew();
                }
            }
        });
    }

    private void initRefreshView() {
        mRefreshLayout.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CustomerServicesTaskListAdapter(mContext, mController);
        // The header shows the total count written by setDataSource.
        mAdapter.setShowHeader(true);
        mAdapter.setHeaderTextColor(mContext.getResources().getColor(R.color.colorGrayNormal));
        mAdapter.setOnItemClickListener(new CustomerServicesTaskListAdapter.OnItemClickListener() {
            @Override
            public void itemClick(CustomerServicesItemBean customerServicesItemBean) {
                if (mController != null) {
                    mController.itemClick(customerServicesItemBean);
                }
            }
        });
        mRefreshLayout.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.onRefresh();
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new CMRefreshLayoutNew.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (mController != null) {
                    mController.onLoadMore();
                }
            }
        });
        // This text is shown when setDataSource puts the layout into EMPTY status.
        mRefreshLayout.setEmptyText(mContext.getString(R.string.customer_not_task));
    }

    private void initTopFilterView() {
        // Each tab's tag is its index as a string. onTabChange parses the tag back to choose which
        // selector to open.
        mTabFilter.setTabCount(3.0f);

        for (int i = 0; i < CustomerServicesTaskConstants.TAB_TALK_RECORD.length; i++) {
            mTabFilter.addTab(String.valueOf(i), CustomerServicesTaskConstants.TAB_TALK_RECORD[i], R.color.colorBlue, 0);
        }
        mTabFilter.setOnTabChangeListener(new TabFilterView.ITabChangeListener() {
            @Override
            public void onTabChange(TabLayout.Tab tab, String tag) {
                // Rapid repeat taps are dropped before anything else runs, including the capture
                // of the tab's text view.
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                if (mController != null) {
                    // The tapped tab's label is captured so the selector's result can be shown on
                    // that same tab.
                    mShowTabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_tv_text);
                    int moduleType = Integer.parseInt(tag);
                    switch (moduleType) {
                        case 0:
                            mController.showOrderSelector();
                            break;
                        case 1:
                            mController.showStateSelector();
                            break;
                        case 2:
                            mController.showTypeSelector();
                            break;
                        // Tags outside 0 to 2 open no selector, but the captured text view is
                        // still replaced.
                        default:
                            break;
                    }
                }

            }
        });
    }

    public void setSpaceLine(Activity activity) {
        mRefreshLayout.addItemDecoration(activity);
    }

    public void clearLoadStatus() {
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoadingMore(false);
    }

    public void setDataSource(CustomerServicesListBean data) {
        // The adapter is re-attached before items are set. When data is null, the old items stay
        // in the adapter, but the header count and the wrap count become 0 and the status turns
        // EMPTY.
        mRefreshLayout.setAdapter(mAdapter);
        if (data != null) {
            mAdapter.setItems(data.list);
        }
        mAdapter.setHeaderText(mContext.getString(R.string.customer_list_header, EmptyUtil.isEmpty(data) ? 0 : data.rowcount));
        mAdapter.updateListWrapView(EmptyUtil.isEmpty(data) ? 0 : data.rowcount, mRefreshLayout);
        // The status is EMPTY when data or its list is null or empty, which shows the text set in
        // initRefreshView. Otherwise it is NORMAL.
        mRefreshLayout.setStatus(data == null || EmptyUtil.isEmpty(data.list) ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }

    public void addDataSource(CustomerServicesListBean data) {
        // Appends to the adapter's own item list in place. data must be non-null. An empty page
        // changes nothing, and the wrap count is taken from this page's rowcount.
        if (!EmptyUtil.isEmpty(data.list)) {
            mAdapter.getItems().addAll(data.list);
            mAdapter.notifyDataSetChanged();
            mAdapter.updateListWrapView(data.rowcount, mRefreshLayout);
        }
    }

    /**
     * Passed straight to the refresh layout, which uses it to decide whether further load-more
     * calls happen.
     */
    public void setHashMore(boolean hasMore) {
        mRefreshLayout.setHasMore(hasMore);
    }

    /**
     * The drawer belongs to the hosting HomeActivity, not to this view's layout.
     */
    public DrawerLayoutManager getDrawerLayoutManager() {
        return ((HomeActivity) mContext).getRightDrawerLayoutManager();
    }


    public void setTabText(String text) {
        mShowTabTextView.setText(text);
    }

    public interface CustomerServicesTaskViewInterface {
        void onLoadMore();

        void onRefresh();

        void showOrderSelector();

        void showStateSelector();

        void showTypeSelector();

        void itemClick(CustomerServicesItemBean bean);

        void onClickNew();
    }
}
