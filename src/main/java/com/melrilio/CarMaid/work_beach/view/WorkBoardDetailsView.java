/*
 * Drives a KPI details screen with a top bar, swipe refresh, a date/area filter, a header, and
 * progress, figure, rate-progress and target-indicator sections, plus a right-side drawer.
 * `initView` configures the drawer, hides the target indicator's more button and, when a
 * controller exists, routes each section's clicks and the refresh gesture to it. The caller pushes
 * data in through the setters. `showCurBoardView` makes the sections visible and adjusts the
 * filter for the given `BoardType`. Because `showCurBoardView` itself writes the header for one
 * board type and the indicator title for others, call order matters: a later setter call replaces
 * what it wrote.
 */
package com.melrilio.CarMaid.work_beach.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.CMKpiFigureList.CMKpiFigureListView;
import com.melrilio.CarMaid.widget.CMKpiFigureList.KpiFigureInfo;
import com.melrilio.CarMaid.widget.CMKpiProgress.CMKpiProgressView;
import com.melrilio.CarMaid.widget.CMKpiProgress.KpiProgressInfo;
import com.melrilio.CarMaid.widget.CMKpiRateProgress.CMKpiRateProgressView;
import com.melrilio.CarMaid.widget.CMKpiRateProgress.KpiRateProgressInfo;
import com.melrilio.CarMaid.widget.CMTargetIndicator.CMTargetIndicatorView;
import com.melrilio.CarMaid.widget.CMTargetIndicator.TargetIndicatorInfo;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.newcreat.CMDateAreaFilterView;
import com.melrilio.CarMaid.widget.newcreat.CMKpiHeaderView;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.work_beach.data.BoardType;

import java.util.List;

public class WorkBoardDetailsView extends BaseView {

    /**
     * Only read by `initListener`. If it is null, no click or refresh is ever forwarded.
     */
    private WorkBoardDetailsInterface mController;

    @FindView (R.id.topBar)
    private TopBar mTopBar;
    @FindView (R.id.refreshView)
    private SwipeRefreshLayout mRefreshLayout;
    @FindView (R.id.filter)
    private CMDateAreaFilterView mFilter;
    @FindView (R.id.header)
    private CMKpiHeaderView mHeader;
    @FindView (R.id.progress)
    private CMKpiProgressView mProgress;
    @FindView (R.id.figure)
    private CMKpiFigureListView mFigure;
    @FindView (R.id.rate_progress)
    private CMKpiRateProgressView mRateProgress;
    @FindView (R.id.target_indicator)
    private CMTargetIndicatorView mTargetIndicator;
    @FindView (R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView (R.id.layout_right)
    private FrameLayout mLayoutRight;
    /**
     * Created in `initView`, so `getDrawerLayoutManager` returns null before then.
     */
    private DrawerLayoutManager mDrawerLayoutManager;

    public WorkBoardDetailsView(Context context, WorkBoardDetailsInterface controller) {
        super(context, R.layout.activity_board_details);
        mController = controller;
        mContext = context;
    }


    @Override
    public void initView() {
        // Locking the right drawer closed stops a swipe gesture from opening it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mLayoutRight);
        mDrawerLayout.setDrawerListener(mDrawerLayoutManager.mDrawerListener);
        // Hides the target indicator's more button for every board type on this screen.
        mTargetIndicator.setIsShowMoreBtn(false);
        initListener();
    }

    private void initListener() {
        // The whole listener setup is skipped with a null controller, leaving the back button,
        // refresh and item taps inert.
        if (!EmptyUtil.isEmpty(mController)) {
            mTopBar.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onBack();
                }
            });
            // The refresh spinner keeps running until the controller calls `clearStatus`.
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mController.onRefresh();
                }
            });
            mFilter.setOnDateAreaListener(new CMDateAreaFilterView.OnDateAreaListener() {
                @Override
                public void onDateClick() {
                    mController.onDateClick();
                }

                @Override
                public void onAreaClick() {
                    mController.onAreaClick();
                }
            });
            mHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onHeadClick();
                }
            });
            // A progress item tap becomes `onStatementClick`, while a target-indicator item tap
            // becomes `onRankingClick`, so the callback names do not match the section names.
            mProgress.setOnItemClickListener(new CMKpiProgressView.OnItemClickListener() {
                @Override
                public void onItemClick(KpiProgressInfo item) {
                    mController.onStatementClick(item);
                }
            });

            mTargetIndicator.setOnItemClickListener(new CMTargetIndicatorView.OnItemClickListener() {
                @Override
                public void onItemClick(TargetIndicatorInfo item) {
                    mController.onRankingClick(item);
                }
            });
            mFigure.setOnItemClickListener(new CMKpiFigureListView.OnItemClickListener() {
                @Override
                public void onItemClick(KpiFigureInfo item) {
                    mController.onFigureClick(item);
                }
            });
        }
    }

    public void setTitle(String title) {
        mTopBar.setTitle(title);
    }

    public void setTargetIndicatorTitle(String title) {
        mTargetIndicator.setTitleText(title);
    }

    /**
     * The overloads fill missing values with defaults and end in `mHeader.setData`. For example,
     * `setHeaderData("X")` becomes `setData("X", null, null, -1, -1)`.
     */
    public void setHeaderData(String numOrMoney) {
        setHeaderData(numOrMoney, null);
    }

    public void setHeaderData(String numOrMoney, String name) {
        setHeaderData(numOrMoney, name, null);
    }

    public void setHeaderData(String numOrMoney, String name, String desc) {
        setHeaderData(numOrMoney, name, desc, -1, -1);
    }

    public void setHeaderData(String numOrMoney, String name, String desc, int need, int already) {
        mHeader.setData(numOrMoney, name, desc, need, already);
    }

    public void setProgressData(List<KpiProgressInfo> pagerList) {
        mProgress.setData(pagerList);
    }

    public void setFigureData(List<KpiFigureInfo> pagerList) {
        mFigure.setData(pagerList);
    }

    public void setRateProgressData(List<KpiRateProgressInfo> pagerList) {
        mRateProgress.setData(pagerList);
    }

    public void setTargetIndicatorData(List<TargetIndicatorInfo> pagerList) {
        mTargetIndicator.setData(pagerList);
    }

    public void setDateText(String value) {
        mFilter.setDateText(value);
    }

    public void setAreaText(String value) {
        mFilter.setAreaText(value);
    }

    /**
     * Stops only the swipe spinner, and does nothing if the layout was never found.
     */
    public void clearStatus() {
        if (!EmptyUtil.isEmpty(mRefreshLayout)) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    /**
     * A null `boardType` leaves the screen unchanged, as does any type not listed below.
     * `DAILY_WORK` writes a fixed header label and shows the rate-progress section.
     * `SALES_PERFORMANCE` shows the target indicator with a fixed title. `CAR_SOURCE` hides the
     * date filter and shows the indicator, figure and rate-progress sections. `FLOOR_ADVISER`
     * hides the date filter, hides the progress arrows and shows the indicator.
     */
    public void showCurBoardView(BoardType boardType) {
        if (!EmptyUtil.isEmpty(boardType)) {
            switch (boardType) {
                case DAILY_WORK:
                    // Goes through the one-argument overload, so name and description are null and
                    // `need`/`already` are -1. A later `setHeaderData` call replaces this label.
                    setHeaderData("本月工作日");
                    mRateProgress.setVisibility(View.VISIBLE);
                    break;
                case SALES_PERFORMANCE:
                    mTargetIndicator.setVisibility(View.VISIBLE);
                    // Sets the same title as `setTargetIndicatorTitle`, so whichever runs last
                    // wins.
                    mTargetIndicator.setTitleText("业绩排行");
                    break;
                case CAR_SOURCE:
                    mFilter.setDateHide();
                    mTargetIndicator.setVisibility(View.VISIBLE);
                    mFigure.setVisibility(View.VISIBLE);
                    mRateProgress.setVisibility(View.VISIBLE);
                    mTargetIndicator.setTitleText("商家动态");
                    break;
                case FLOOR_ADVISER:
                    mFilter.setDateHide();
                    mProgress.setIsShowArrow(false);
                    // position id "27" gets no area arrow
                    if (boardType == BoardType.FLOOR_ADVISER && "27".equals(SpDataProvider.getLoginResult().positionid)) {
                        mFilter.setIsShowAreaArrow(false);
                    }
                    mTargetIndicator.setVisibility(View.VISIBLE);
                    mTargetIndicator.setTitleText("工作业绩");
                    break;
            }
        }

    }

    /**
     * The controller receives user actions here, one method per tappable section plus refresh, the
     * date and area filters, and back.
     */
    public interface WorkBoardDetailsInterface {
        void onRefresh();

        void onHeadClick();

        void onStatementClick(KpiProgressInfo kpiProgressList);

        void onRankingClick(TargetIndicatorInfo targetIndicatorInfo);

        void onFigureClick(KpiFigureInfo kpiFigureInfo);

        void onDateClick();

        void onAreaClick();

        void onBack();
    }


}
