/*
 * Shows a paged list of offline pay-in records with a top bar, a tab filter bar and a
 * pull-to-refresh list. User actions such as tab taps, pull-down and load-more are handed to the
 * SubscribeMoneyListViewInterface controller. The controller pushes results back through
 * setDataSource, addDataSource, setHashMore and clearLoadStatus. initView must run before any of
 * those methods, because the adapter is only created there. Selecting a tab also records that
 * tab's label view, so setTabText can later relabel it.
 */
package com.melrilio.CarMaid.subscribe_money.view;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.subscribe_money.adapter.SubscribeMoneyListAdapter;
import com.melrilio.CarMaid.subscribe_money.bean.SubscribeMoneyBean;
import com.melrilio.CarMaid.subscribe_money.bean.SubscribeMoneyListResult;
import com.melrilio.CarMaid.subscribe_money.data.SubscribeMoneyListConstants;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.widget.tabfilterbar.CMTabFilterBar;

/**
 * 收定金页面
 */
public class SubscribeMoneyListView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.filter_bar)
    private CMTabFilterBar mFilterBar;
    @FindView(R.id.ll_custom_date)
    private LinearLayout mLlCustomDate;
    @FindView(R.id.tv_custom_date)
    private TextView mTvCustomDate;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew refreshView;
    /**
     * Label view of the most recently selected tab. It is assigned only in onTabSelected, so it
     * stays null until a tab has been selected, and setTabText writes to it.
     */
    private TextView mShowTabTextView;

    /**
     * These are tags, not positions: they travel with each tab and come back through onTabClick.
     * The area tab may be left out, so the date tab can sit at position 1 while its tag stays 2.
     */
    public static final int FILTER_STATUS = 0;//交易状态
    public static final int FILTER_AREA = 1;//区域
    public static final int FILTER_DATE = 2;//时间
    private SubscribeMoneyListViewInterface mController;
    private SubscribeMoneyListAdapter mAdapter;


    public SubscribeMoneyListView(LayoutInflater inflater, ViewGroup container, SubscribeMoneyListViewInterface controller) {
        super(inflater, container, R.layout.fragment_subscribe_money_list);
        // This context is later cast to HomeActivity, both for the top bar click and in
        // getDrawerLayoutManager, so the inflater must come from a HomeActivity.
        mContext = inflater.getContext();
        mController = controller;
    }

    @Override
    public void initView() {
        // The adapter and refresh listeners are built here, so the data-setting methods below
        // depend on this running first.
        initTopBar();
        initTopFilterView();
        initRefreshView();
    }


    /**
     * 初始化顶部滑动菜单
     */
    private void initTopBar() {
        mTopBar.addLeftIconFunction(mContext.getString(R.string.icon_list), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) mContext).toggleTab();
            }
        });
    }

    /**
     * 初始化筛选控件
     */
    private void initTopFilterView() {
        mFilterBar.setDividerPadding(CommonUtil.dip2px(mContext, 8));
        mFilterBar.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.tabbar_divider));
        mFilterBar.addTab(SubscribeMoneyListConstants.TAB_BILLING[0], FILTER_STATUS);
        // Consultants get no area tab and see only status and date, with tags 0 and 2.
        if (!UserModel.isConsultant()) {
            mFilterBar.addTab(SubscribeMoneyListConstants.TAB_BILLING[1], FILTER_AREA);
        }
        mFilterBar.addTab(SubscribeMoneyListConstants.TAB_BILLING[2], FILTER_DATE);
        mFilterBar.setOnTabChangeListener(new CMTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab, Object tag) {
                // The tab's custom view is dereferenced only after this guard. The int cast works
                // because every tab is added with an Integer tag.
                if (!EmptyUtil.isEmpty(tab)) {
                    mShowTabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_tv_text);
                    mController.onTabClick((int) tag);
                }
            }

            @Override
            public void onTabUnSelected(TabLayout.Tab tab, Object tag) {

            }
        });
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshView() {
        refreshView.setLayoutManager(new LinearLayoutManager(mContext));
        // Gives 10dp spacing between list items.
        refreshView.addItemSpace(mContext, CommonUtil.dip2px(mContext, 10F));
        mAdapter = new SubscribeMoneyListAdapter(mContext, mController);
        // The header has 10dp top padding and no bottom padding. Its text is filled in later by
        // setHeaderText.
        mAdapter.setShowHeader(true);
        mAdapter.setHeaderTopBottomPadding(CommonUtil.dip2px(mContext, 10f),0);
        mAdapter.setHeaderTextColor(R.color.aColorGray1);
        refreshView.setAdapter(mAdapter);
        //刷新相关
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (null != mController) {
                    // A pull-down refresh always passes false for isShowPopFilter.
                    mController.onRefresh(false);
                }
            }
        });
        refreshView.setOnLoadMoreListener(new CMRefreshLayoutNew.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (null != mController) {
                    mController.onLoadMore();
                }
            }
        });
        refreshView.setEmptyText(mContext.getString(R.string.list_empty));
    }

    /**
     * 设置列表主数据
     */
    public void setDataSource(SubscribeMoneyListResult result) {
        // The adapter is reattached and its items are replaced wholesale, unlike addDataSource,
        // which appends. With an empty offlinepayinlist the status becomes EMPTY, showing the
        // list_empty text set in initRefreshView.
        refreshView.setAdapter(mAdapter);
        mAdapter.setItems(result.offlinepayinlist);
        mAdapter.updateListWrapView(result.totalcount, refreshView);
        refreshView.setStatus(result != null && !EmptyUtil.isEmpty(result.offlinepayinlist) ? StatusLayout.Status.NORMAL : StatusLayout.Status.EMPTY);
    }

    /**
     * 设置header文案
     */
    public void setHeaderText(int count){
        // The count is formatted into the customer_list_header string resource.
        mAdapter.setHeaderText(mContext.getString(R.string.customer_list_header,count));
    }

    /**
     * 新增记录
     */
    public void addDataSource(SubscribeMoneyListResult result) {
        // Appends the next page to the adapter's existing list. An empty page leaves the list, the
        // notification and the wrap-view update all untouched.
        if (!EmptyUtil.isEmpty(result.offlinepayinlist)) {
            mAdapter.getItems().addAll(result.offlinepayinlist);
            mAdapter.notifyDataSetChanged();
            mAdapter.updateListWrapView(result.totalcount, refreshView);
        }
    }

    public void setHashMore(boolean hasMore) {
        refreshView.setHasMore(hasMore);
    }

    /**
     * 清除下拉刷新，上啦加载 状态
     */
    public void clearLoadStatus() {
        // Stops both the pull-down and the load-more indicators. Call it once either request
        // finishes, whether it succeeded or failed.
        refreshView.setRefreshing(false);
        refreshView.setLoadingMore(false);
    }

    /**
     * 设置自定义时间
     */
    public void setCustomDate(String date){
        // A null or empty date hides the whole custom-date row. The text view is still set either
        // way.
        mLlCustomDate.setVisibility(EmptyUtil.isEmpty(date) ? View.GONE : View.VISIBLE);
        mTvCustomDate.setText(date);
    }


    /**
     * 设置筛选项展示文案
     */
    public void setTabText(String text) {
        mShowTabTextView.setText(text);
    }


    /**
     * 获取右侧筛选控件
     */
    public DrawerLayoutManager getDrawerLayoutManager() {
        // The right-side drawer belongs to the host HomeActivity, not to this view.
        return ((HomeActivity) mContext).getRightDrawerLayoutManager();
    }

    /**
     * The controller contract through which this view reports item clicks, tab selections, refresh
     * and load-more.
     */
    public interface SubscribeMoneyListViewInterface {

        /**
         * item 点击事件
         */
        void onItemClick(SubscribeMoneyBean bean);

        /**
         * filter点击事件
         */
        void onTabClick(int tabType);

        /**
         * 刷新
         */
        void onRefresh(boolean isShowPopFilter);

        /**
         * 加载更多
         */
        void onLoadMore();
    }


}
