/*
 * Hosts the sales ranking screen: a top bar, a filter tab bar, a pull-to-refresh ranking list and
 * a right-side drawer, with every user action forwarded to a WorkBoardRankingInterface controller.
 * initView wires all of it once. The setters let the controller push back list data, tab labels
 * and refresh state. The tab labels are held in TextView fields taken from each tab's custom view,
 * so the setters work only after initView has run. setTabText writes to whichever tab was last
 * selected.
 */
package com.melrilio.CarMaid.work_beach.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.CMRankingList.CMRankingListView;
import com.melrilio.CarMaid.widget.CMRankingList.RankingInfo;
import com.melrilio.CarMaid.widget.CMRankingList.RankingListAdapter;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.widget.tabfilterbar.CMTabFilterBar;
import com.melrilio.CarMaid.work_beach.constants.WorkBoardRankingConstants;

import java.util.List;

public class WorkBoardRankingView extends BaseView {

    //筛选项
    public static final int FILTER_RANKING_TYPE = 0;//销售榜单
    public static final int FILTER_RANKING_SEARCH = 1;//搜索榜单
    public static final int FILTER_DATE = 2;//日期
    public static final int FILTER_AREA = 3;//区域
    @FindView(R.id.layout_right)
    private FrameLayout mLayoutRight;
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.filter_bar)
    private CMTabFilterBar mFilterBar;
    @FindView(R.id.ranking)
    private CMRankingListView mRanking;
    private WorkBoardRankingInterface mController;
    private DrawerLayoutManager mDrawerLayoutManager;
    private TextView mTvDateTab;
    private TextView mTvRankingTab;
    private TextView mTvAreaTab;
    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    private TextView mShowTabTextView;

    public WorkBoardRankingView(Context context, WorkBoardRankingInterface controller) {
        super(context, R.layout.activity_board_ranking);
        this.mController = controller;
        this.mContext = context;
    }

    @Override
    public void initView() {
        // The right drawer is locked closed, so an edge swipe cannot open it; it stays shut unless
        // something opens it from code.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mLayoutRight);
        // Drawer open and close events go to the manager's listener, so the manager can follow the
        // drawer's state.
        mDrawerLayout.setDrawerListener(mDrawerLayoutManager.mDrawerListener);
        mTopBar.setBottomLineVisible(false);
        mFilterBar.setTabTextColor(R.color.colorGrayLight);
        mFilterBar.setTabTextSize(R.dimen.a_font_normal);
        // The tab's second argument is the type object that comes back in onTabSelected and is
        // cast to Integer for onTabClick.
        TabLayout.Tab targetTab = mFilterBar.addTab(WorkBoardRankingConstants.TAB_NAMES[FILTER_RANKING_TYPE], FILTER_RANKING_SEARCH, true, false);
        mTvRankingTab = (TextView) targetTab.getCustomView().findViewById(R.id.tab_tv_text);
        TabLayout.Tab dateTab = mFilterBar.addTab(WorkBoardRankingConstants.TAB_NAMES[1], FILTER_DATE, true, false);
        mTvDateTab = (TextView) dateTab.getCustomView().findViewById(R.id.tab_tv_text);
        TabLayout.Tab tab;
        // When the logged-in user's positionid equals "27", the area tab is added with the
        // two-argument overload; any other user gets the four-argument form used by the other
        // tabs.
        if ("27".equals(SpDataProvider.getLoginResult().positionid)) {
            tab = mFilterBar.addTab(WorkBoardRankingConstants.TAB_NAMES[2], FILTER_AREA);
        } else {
            tab = mFilterBar.addTab(WorkBoardRankingConstants.TAB_NAMES[2], FILTER_AREA, true, false);
        }
        mTvAreaTab = (TextView) tab.getCustomView().findViewById(R.id.tab_tv_text);
        // With no controller, none of the listeners below are registered, and the empty text is
        // not set either.
        if (EmptyUtil.isEmpty(mController)) return;
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onBack();
            }
        });
        mTopBar.setTitleFunction(WorkBoardRankingConstants.FILTER_RANKING_TYPE.get("sales_performance"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onTabClick(FILTER_RANKING_TYPE);
            }
        });
        mFilterBar.setOnTabChangeListener(new CMTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab, Object type) {
                if (type != null) {
                    // Remembers the selected tab's label so setTabText can later rewrite it. Tabs
                    // whose type is null are ignored and leave the previous label in place.
                    mShowTabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_tv_text);
                    mController.onTabClick((Integer) type);
                }
            }

            @Override
            public void onTabUnSelected(TabLayout.Tab tab, Object o) {
            }
        });
        mRanking.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reports false, meaning a full reload rather than loading
                // more; clearLoadStatus must be called afterwards to stop the spinner.
                mController.onRefresh(false);
            }
        });
        mRanking.setOnItemClickListener(new RankingListAdapter.OnItemClickListener() {
            @Override
            public void itemClick(RankingInfo data) {
                mController.onItemClick(data);
            }
        });
        mRanking.setEmptyText(mContext.getString(R.string.empty_amount_ranking));
    }

    /**
     * 设置标题
     */
    public void setTitle(String val) {
        mTopBar.setTitle(val);
    }

    /**
     * 填充排行榜数据
     */
    public void setRankingData(List<RankingInfo> data) {
        mRanking.setData(data);
        // A null or empty list switches the layout to EMPTY, which shows the empty text set in
        // initView. Any non-empty list shows NORMAL.
        mRanking.setStatus(EmptyUtil.isEmpty(data) ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }

    /**
     * 设置筛选器的文本显示
     */
    public void setRankingTabText(String text) {
        mTvRankingTab.setText(text);
    }

    public void setDateTabText(String text) {
        mTvDateTab.setText(text);
    }

    public void setAreaTabText(String text) {
        mTvAreaTab.setText(text);
    }

    /**
     * 设置筛选器修改后对应的tab显示
     */
    public void setTabText(String title) {
        // mShowTabTextView is assigned only in the tab-selection listener, so this must follow a
        // selection of a tab with a non-null type.
        mShowTabTextView.setText(title);
    }

    /**
     * 清除加载状态
     */
    public void clearLoadStatus() {
        mRanking.setRefreshing(false);
    }

    /**
     * 获得侧滑筛选管理器
     */
    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    /**
     * Callbacks the view invokes from its listeners; each one runs on the UI thread that delivered
     * the click or refresh.
     */
    public interface WorkBoardRankingInterface {
        void onBack();

        void onRefresh(boolean isLoadMore);

        void onTabClick(int type);

        void onItemClick(RankingInfo data);
    }
}
