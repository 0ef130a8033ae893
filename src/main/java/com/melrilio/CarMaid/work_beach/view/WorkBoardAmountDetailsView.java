/*
 * Drives an amount-details screen with a top bar, a filter bar of three or four tabs, a statement
 * list with pull-to-refresh and load-more, and a right-side drawer. `initView` builds the tabs,
 * leaving out the area tab for one position id taken from the stored login result. It then
 * configures the list and wires every listener to the controller. The controller fills the first
 * page with `setStatementData` and appends later pages with `addStatementData`. It also reports
 * whether more pages exist with `setHashMore` and stops the spinners with `clearLoadStatus`.
 * `showCurBoardView` adjusts the filter bar and top bar for the given `AmountType` and must run
 * after `initView`.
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
import com.melrilio.CarMaid.widget.CMStatementList.CMStatementListView;
import com.melrilio.CarMaid.widget.CMStatementList.StatementInfo;
import com.melrilio.CarMaid.widget.CMStatementList.StatementListAdapter;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.widget.tabfilterbar.CMTabFilterBar;
import com.melrilio.CarMaid.work_beach.constants.WorkBoardAmountDetailsConstants;
import com.melrilio.CarMaid.work_beach.data.AmountType;

import java.util.List;

public class WorkBoardAmountDetailsView extends BaseView {

    private WorkBoardStatementInterface mController;

    @FindView (R.id.topBar)
    private TopBar mTopBar;

    @FindView (R.id.filter_bar)
    private CMTabFilterBar mFilterBar;

    @FindView (R.id.statement)
    private CMStatementListView mStatement;

    @FindView (R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView (R.id.layout_right)
    private FrameLayout mLayoutRight;
    private DrawerLayoutManager mDrawerLayoutManager;

    /**
     * Passed as tab tags and returned through `onTabClick`. `FILTER_AREA` only ever arrives when
     * the area tab was added.
     */
    public static final int FILTER_SORT_TYPE = 0;
    public static final int FILTER_SEE_TYPE = 1;
    public static final int FILTER_DATE = 2;
    public static final int FILTER_AREA = 3;

    private TextView mTvSeeModeTab;
    private TextView mTvDateTab;
    /**
     * `mTvAreaTab` stays null when the area tab is skipped, which is why `setAreaTabText` checks
     * it.
     */
    private TextView mTvAreaTab;

    private TextView mShowTabTextView;

    public WorkBoardAmountDetailsView(Context context, WorkBoardStatementInterface controller) {
        super(context, R.layout.activity_work_board_amount_details);
        mController = controller;
        mContext = context;
    }

    @Override
    public void initView() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mLayoutRight);
        mDrawerLayout.setDrawerListener(mDrawerLayoutManager.mDrawerListener);
        mTopBar.setBottomLineVisible(false);
        mFilterBar.setTabTextColor(R.color.colorGrayLight);
        mFilterBar.setTabTextSize(R.dimen.a_font_normal);
        // The sort tab's text view is not kept, because no setter changes that label.
        mFilterBar.addTab(WorkBoardAmountDetailsConstants.TAB_NAMES[0], FILTER_SORT_TYPE, true, false);
        TabLayout.Tab tabSeeType = mFilterBar.addTab(WorkBoardAmountDetailsConstants.TAB_NAMES[1], FILTER_SEE_TYPE, true, false);
        mTvSeeModeTab = (TextView) tabSeeType.getCustomView().findViewById(R.id.tab_tv_text);
        TabLayout.Tab tabDate = mFilterBar.addTab(WorkBoardAmountDetailsConstants.TAB_NAMES[2], FILTER_DATE, true, false);
        mTvDateTab = (TextView) tabDate.getCustomView().findViewById(R.id.tab_tv_text);
        // no area tab for position id "10"
        if (!("10".equals(SpDataProvider.getLoginResult().positionid))) {
            TabLayout.Tab tabArea = mFilterBar.addTab(WorkBoardAmountDetailsConstants.TAB_NAMES[3], FILTER_AREA, true, false);
            mTvAreaTab = (TextView) tabArea.getCustomView().findViewById(R.id.tab_tv_text);
        }
        // The footer, hidden arrows and empty text set here decide how the list looks in its
        // load-more and empty states.
        mStatement.setIsShowFooter(true);
        mStatement.setShowArrow(false);
        mStatement.setEmptyText(mContext.getString(R.string.empty_amount_details));
        initListener();
    }

    private void initListener() {
        // With a null controller no listener is registered at all, so even the back button does
        // nothing.
        if (!EmptyUtil.isEmpty(mController)) {
            mTopBar.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onBack();
                }
            });
            mFilterBar.setOnTabChangeListener(new CMTabFilterBar.ITabChangeListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab, Object tag) {
                    // Only the tab is null-checked. The tag is unboxed directly, so every tab here
                    // must carry an `Integer` tag.
                    if (!EmptyUtil.isEmpty(tab)) {
                        mShowTabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_tv_text);
                        mController.onTabClick((int) tag);
                    }
                }

                @Override
                public void onTabUnSelected(TabLayout.Tab tab, Object tag) {

                }
            });
            mStatement.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A user pull-to-refresh always reports `false` for `isFirst`.
                    mController.onRefresh(false);
                }
            });
            mStatement.setOnLoadMoreListener(new CMRefreshLayoutNew.OnLoadMoreListener() {
                @Override
                public void loadMore() {
                    mController.onLoadMore();
                }
            });
            mStatement.setOnItemClickListener(new StatementListAdapter.OnItemClickListener() {
                @Override
                public void itemClick(StatementInfo item) {
                    mController.onItemClick(item);
                }
            });
        }
    }

    /**
     * Each call adds one more chart button to the top bar. It is reached only from the chart cases
     * of `showCurBoardView`.
     */
    private void addTopBarRightBut() {
        mTopBar.addRightFunction(R.drawable.icon_chart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onChartClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        mTopBar.setTitle(title);
    }

    public void setStatementTitle(String title) {
        mStatement.setHeaderText(title);
    }

    /**
     * Replaces the list and picks the status from the data. An empty list switches to the EMPTY
     * status, which shows the empty text set in `initView`.
     */
    public void setStatementData(List<StatementInfo> datas) {
        mStatement.setData(datas);
        mStatement.setStatus(EmptyUtil.isEmpty(datas) ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }

    /**
     * Appends a further page without touching the status, so an empty follow-up page leaves the
     * existing rows visible.
     */
    public void addStatementData(List<StatementInfo> datas) {
        mStatement.addData(datas);
    }

    public void setDateTabText(String value) {
        mTvDateTab.setText(value);

    }

    public void setAreaTabText(String value) {
        if (!EmptyUtil.isEmpty(mTvAreaTab)) {
            mTvAreaTab.setText(value);
        }
    }

    public void setTabText(String text) {
        mShowTabTextView.setText(text);
    }

    /**
     * Both list flags receive the same value. Passing `false` tells the list that no further pages
     * exist.
     */
    public void setHashMore(boolean isHasMore) {
        mStatement.setHasMore(isHasMore);
        mStatement.setIsMoreData(isHasMore);
    }

    /**
     * Stops both the refresh and the load-more indicators, so one call suits either kind of
     * request once it finishes.
     */
    public void clearLoadStatus() {
        mStatement.setRefreshing(false);
        mStatement.setLoadingMore(false);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    /**
     * Wallet and gold balances hide the whole filter bar and get no chart button. Contract,
     * recharge and consumption amounts keep the bar, relabel the view-mode tab with a fixed string
     * and add the chart button. Any other `AmountType` changes nothing. This relies on
     * `mTvSeeModeTab`, which is set in `initView`.
     */
    public void showCurBoardView(AmountType amountType) {
        switch (amountType) {
            case WALLET_BALANCE:
            case GOLD_BALANCE:
                mFilterBar.setVisibility(View.GONE);
                break;
            case CONTRACT_AMOUNT:
                mTvSeeModeTab.setText("按商家汇总");
                addTopBarRightBut();
                break;
            case RECHARGE_AMOUNT:
            case CONSUMPTION_AMOUNT:
                mTvSeeModeTab.setText("按商家查看");
                addTopBarRightBut();
                break;
        }

    }

    /**
     * The controller receives user actions here. `onRefresh`'s flag is `false` when the call comes
     * from a pull-to-refresh.
     */
    public interface WorkBoardStatementInterface {
        void onItemClick(StatementInfo board);

        void onRefresh(boolean isFirst);

        void onLoadMore();

        void onTabClick(int clickPosition);

        void onChartClick();

        void onBack();
    }


}
