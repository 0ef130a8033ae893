/*
 * Drives the dealer change list shown inside HomeActivity: a top bar whose left icon toggles the
 * home tab, a pull-to-refresh list backed by DealerChangeListAdapter, and a two-tab filter bar.
 * Refresh, load-more and tab taps go to a single controller, which is also passed to the adapter.
 * Callers then use setDataSource for a fresh page, addDataSource to append a page, setHashMore and
 * clearLoadStatus to end loading, and setStyleTabText or setStatusTabText to show the chosen
 * filter. initView must run before any of these, because it creates the adapter and captures the
 * tab text views.
 */
package com.melrilio.CarMaid.dealer_change.view;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.dealer_change.adapter.DealerChangeListAdapter;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeBean;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeListResult;
import com.melrilio.CarMaid.dealer_change.data.DealerChangeConstants;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TabFilterView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

/**
 * 经纪人变更列表View
 */
public class DealerChangeView extends BaseView {
    /**
     * Final and set once in the constructor, yet every listener still checks it for null.
     */
    private final DealerChangeViewInterface mController;
    private DealerChangeListAdapter mAdapter;
    @FindView(R.id.topBar)
    private TopBar topBar;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew refreshView;
    @FindView(R.id.tab_filter)
    private TabFilterView mTabFilter;

    private TextView mTvStyleTab;
    private TextView mTvStatusTab;

    public DealerChangeView(LayoutInflater inflater, ViewGroup container, DealerChangeViewInterface controller) {
        super(inflater, container, R.layout.fragment_dealer_change);
        mContext = inflater.getContext();
        mController = controller;
    }

    @Override
    public void initView() {
        // The host must be a HomeActivity: both this tap and getDrawerLayoutManager cast mContext
        // to it.
        topBar.addLeftIconFunction(mContext.getString(R.string.icon_list), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) mContext).toggleTab();
            }
        });

        refreshView.setLayoutManager(new LinearLayoutManager(mContext));
        // Spacing between items is 15 dp, converted to pixels for the current screen density.
        refreshView.addItemSpace(mContext, CommonUtil.dip2px(mContext, 15));
        mAdapter = new DealerChangeListAdapter(mContext, mController);
        refreshView.setAdapter(mAdapter);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.onRefresh();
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
        // This text appears when setDataSource switches the list to its EMPTY status.
        refreshView.setEmptyText(mContext.getString(R.string.list_empty));
        initTopFilterView();

    }

    /**
     * 初始化顶部tab
     */
    private void initTopFilterView() {
        // The tab count comes from TAB_DEALER, but only entries 0 and 1 are added below, so the
        // array needs at least two titles.
        mTabFilter.setTabCount(DealerChangeConstants.TAB_DEALER.length);
        // The tag is the tab index as a string, "0" here, which onTabChange parses back to choose
        // the callback.
        TabLayout.Tab tab_type = mTabFilter.addTab(String.valueOf(0), DealerChangeConstants.TAB_DEALER[0], R.color.colorBlue, 0);
        // Keeps the tab's title view so setStyleTabText can replace the title later; the custom
        // view must contain tab_tv_text.
        mTvStyleTab = (TextView) tab_type.getCustomView().findViewById(R.id.tab_tv_text);

        TabLayout.Tab tab_status = mTabFilter.addTab(String.valueOf(1), DealerChangeConstants.TAB_DEALER[1], R.color.colorBlue, 0);
        mTvStatusTab = (TextView) tab_status.getCustomView().findViewById(R.id.tab_tv_text);

        mTabFilter.setOnTabChangeListener(new TabFilterView.ITabChangeListener() {
            @Override
            public void onTabChange(TabLayout.Tab tab, String tag) {
                // Tab events are dropped while ClickUtil.isMultiClick() returns true.
                if (!ClickUtil.isMultiClick()) {
                    if (mController != null) {
                        int tabIndex = Integer.parseInt(tag);
                        // Tag "0" opens type selection and "1" opens status selection; any other
                        // tag does nothing.
                        switch (tabIndex) {
                            case 0:
                                mController.onTypeSelect();
                                break;
                            case 1:
                                mController.onStatusSelect();
                                break;
                        }
                    }
                }
            }
        });

    }

    /**
     * 向View设置列表数据
     */
    public void setDataSource(DealerChangeListResult result) {
        // The adapter is attached again before its items are replaced, and rowcount is then passed
        // to updateListWrapView.
        refreshView.setAdapter(mAdapter);
        mAdapter.setItems(result.items);
        mAdapter.updateListWrapView(result.rowcount, refreshView);
        // The status is NORMAL only when the new page has items. For example, an empty items list
        // shows the EMPTY view with the list_empty text.
        refreshView.setStatus(result != null && !EmptyUtil.isEmpty(result.items) ? StatusLayout.Status.NORMAL
                : StatusLayout.Status.EMPTY);
    }

    public void addDataSource(DealerChangeListResult result) {
        // Appends only a non-empty page and leaves the status and hasMore flag to other calls.
        // getItems() must return a modifiable list, because addAll is called on it directly before
        // notifyDataSetChanged redraws the rows.
        if (!EmptyUtil.isEmpty(result.items)) {
            mAdapter.getItems().addAll(result.items);
            mAdapter.notifyDataSetChanged();
            mAdapter.updateListWrapView(result.rowcount, refreshView);
        }
    }

    /**
     * 设置是否还有更多数据
     */
    public void setHashMore(boolean hasMore) {
        refreshView.setHasMore(hasMore);
    }

    /**
     * 滑动取消
     */
    public void clearLoadStatus() {
        // Turns off both indicators at once, so one call works after either a refresh or a
        // load-more.
        refreshView.setRefreshing(false);
        refreshView.setLoadingMore(false);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return ((HomeActivity) mContext).getRightDrawerLayoutManager();
    }

    /**
     * Valid only after initView has set mTvStyleTab; an earlier call throws a
     * NullPointerException, and the same holds for setStatusTabText.
     */
    public void setStyleTabText(String text) {
        mTvStyleTab.setText(text);

    }

    public void setStatusTabText(String text) {
        mTvStatusTab.setText(text);
    }

    public interface DealerChangeViewInterface {
        /**
         * 刷新
         */
        void onRefresh();

        /**
         * 加载更多
         */
        void onLoadMore();

        /**
         * item点击
         */
        void onItemClick(DealerChangeBean item);

        /**
         * 类型按钮选择
         */
        void onTypeSelect();

        /**
         * 状态按钮选择
         */
        void onStatusSelect();

    }
}
