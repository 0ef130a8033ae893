/*
 * Builds the billing apply list screen: a top bar, a three-tab filter bar and a pull-to-refresh
 * list whose rows report taps. User actions (menu, create, tab pick, refresh, load more, row
 * click) are forwarded to the controller interface. The controller pushes results back through
 * setDataSource for a first page and addDataSource for later pages, then clears the loading state
 * and sets whether more pages exist. The FindView fields must be bound before initView runs, and
 * the host context must be a HomeActivity for the menu icon and the drawer.
 */
package com.melrilio.CarMaid.billing.view;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.billing.adapter.BillingApplyListAdapter;
import com.melrilio.CarMaid.billing.bean.BillingApplyBean;
import com.melrilio.CarMaid.billing.bean.BillingApplyListResult;
import com.melrilio.CarMaid.billing.data.BillingApplyListConstants;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.widget.tabfilterbar.CMTabFilterBar;

public class BillingApplyListView extends BaseView {
    /**
     * These tags are stored with each tab and passed back to onTabClick; they also index
     * TAB_BILLING in order.
     */
    public static final int FILTER_ORDER = 0;
    public static final int FILTER_STATUS = 1;
    public static final int FILTER_TYPE = 2;
    private BillingApplyListViewInterface mController;
    /**
     * Holds the text view of the most recently selected tab. It is set on selection and written by
     * setTabText, so setTabText needs a tab to have been selected first.
     */
    private TextView mShowTabTextView;
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.filter_bar)
    private CMTabFilterBar mFilterBar;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew refreshView;
    private BillingApplyListAdapter mAdapter;

    public BillingApplyListView(LayoutInflater inflater, ViewGroup container, BillingApplyListViewInterface controller) {
        super(inflater, container, R.layout.fragment_billing_apply_list);
        mContext = inflater.getContext();
        mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        initTopFilterView();
        initRefreshView();
    }

    private void initTopBar() {
        mTopBar.addLeftIconFunction(mContext.getString(R.string.icon_list), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) mContext).toggleTab();
            }
        });

        mTopBar.addRightFunction(mContext.getString(R.string.billing_apply_list_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EmptyUtil.isEmpty(mController)) {
                    mController.onNewCreate();
                }
            }
        });
    }

    private void initTopFilterView() {
        mFilterBar.setDividerPadding(CommonUtil.dip2px(mContext, 8));
        mFilterBar.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.tabbar_divider));
        mFilterBar.addTab(BillingApplyListConstants.TAB_BILLING[0], FILTER_ORDER);
        mFilterBar.addTab(BillingApplyListConstants.TAB_BILLING[1], FILTER_STATUS);
        mFilterBar.addTab(BillingApplyListConstants.TAB_BILLING[2], FILTER_TYPE);

        mFilterBar.setOnTabChangeListener(new CMTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab, Object tag) {
                // The tag is unboxed as Integer, so tabs must be added with integer tags as above.
                if (!EmptyUtil.isEmpty(tab)) {
                    mShowTabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_tv_text);

                    mController.onTabClick((Integer) tag);
                }
            }

            @Override
            public void onTabUnSelected(TabLayout.Tab tab, Object tag) {
            }
        });
    }

    private void initRefreshView() {
        refreshView.setLayoutManager(new LinearLayoutManager(mContext));
        refreshView.addItemSpace(mContext, CommonUtil.dip2px(mContext, 10));
        // The adapter gets the controller so that row taps reach onItemClick.
        mAdapter = new BillingApplyListAdapter(mContext, mController);
        // The header text itself is set later through setHeaderText.
        mAdapter.setShowHeader(true);
        mAdapter.setHeaderTopBottomPadding(CommonUtil.dip2px(mContext, 10), 0);
        mAdapter.setHeaderTextColor(R.color.aColorGray1);
        refreshView.setAdapter(mAdapter);

        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.onRefresh(false);
                }
            }
        });

        refreshView.setOnLoadMoreListener(new CMRefreshLayoutNew.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (mController != null) {
                    mController.onLoadMore();
                }
            }
        });

        refreshView.setEmptyText(mContext.getString(R.string.list_empty));

    }

    /**
     * 设置数据源
     */
    public void setDataSource(BillingApplyListResult result) {
        refreshView.setAdapter(mAdapter);
        // A null result or an empty list shows the empty status. A null result leaves the
        // adapter's items untouched.
        if (result != null) {
            mAdapter.setItems(result.invoicelist);
            mAdapter.updateListWrapView(result.totalcount, refreshView);
        }
        refreshView.setStatus(result == null || EmptyUtil.isEmpty(result.invoicelist) ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }

    public void setHeaderText(int count) {
        // Formats the header from a string resource, with count as its argument.
        mAdapter.setHeaderText(mContext.getString(R.string.customer_list_header, count));
    }

    public void addDataSource(BillingApplyListResult result) {
        // Appends a later page to the current items and redraws the whole list. An empty page
        // changes nothing, and result must not be null because invoicelist is read directly.
        if (!EmptyUtil.isEmpty(result.invoicelist)) {
            mAdapter.getItems().addAll(result.invoicelist);
            mAdapter.notifyDataSetChanged();
            mAdapter.updateListWrapView(result.totalcount, refreshView);
        }
    }

    public void setHashMore(boolean hasMore) {
        // Forwards the more-pages flag, which the controller decides, to the refresh list.
        refreshView.setHasMore(hasMore);
    }

    public void clearLoadStatus() {
        // Stops both the refresh and the load-more indicators at once, so this serves after either
        // action ends.
        refreshView.setRefreshing(false);
        refreshView.setLoadingMore(false);
    }

    public void setTabText(String text) {
        mShowTabTextView.setText(text);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        // Casts the context, so this screen must live in a HomeActivity.
        return ((HomeActivity) mContext).getRightDrawerLayoutManager();
    }

    /**
     * Implemented by the screen's controller; each callback is invoked on a user action in this
     * view or its rows.
     */
    public interface BillingApplyListViewInterface {
        /**
         * Receives one of FILTER_ORDER, FILTER_STATUS or FILTER_TYPE.
         */
        void onTabClick(int tabPosition);

        void onLoadMore();

        void onRefresh(boolean isPull);

        void onItemClick(BillingApplyBean bean);

        void onNewCreate();
    }
}
