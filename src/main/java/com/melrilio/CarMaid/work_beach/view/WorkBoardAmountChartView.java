/*
 * Drives a trend-chart screen with a back button, a three-tab filter bar, a trend chart and a
 * right-side drawer. `initView` sets up the drawer, creates the tabs with empty labels and keeps a
 * reference to each tab's text view. A tab selection records that tab's text view and passes the
 * tab's integer tag to the controller. A later `setTabText` call therefore writes to whichever tab
 * was selected last. Chart data and tab labels come in from outside through the setters, and these
 * setters depend on `initView` having run first.
 */
package com.melrilio.CarMaid.work_beach.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.CMTrendChart.CMTrendChartView;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.widget.tabfilterbar.CMTabFilterBar;

import java.util.List;

public class WorkBoardAmountChartView extends BaseView {

    private WorkBoardAmountChartInterface mController;

    /**
     * These values are attached to the tabs as their tags and come back through `onTabClick`, so
     * each must stay distinct.
     */
    public static final int FILTER_AMOUNT_TYPE = 0;
    public static final int FILTER_DATE = 1;
    public static final int FILTER_AREA = 2;

    @FindView (R.id.iv_back)
    private TextView mIvBack;

    @FindView (R.id.filter_bar)
    private CMTabFilterBar mFilterBar;

    @FindView (R.id.trend_chart)
    private CMTrendChartView mTrendChart;

    @FindView (R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView (R.id.layout_right)
    private FrameLayout mLayoutRight;
    private DrawerLayoutManager mDrawerLayoutManager;

    private TextView mTvAmountTypeTab;
    private TextView mTvDateTab;
    private TextView mTvAreaTab;

    /**
     * Holds the text view of the most recently selected tab. It stays null until the first
     * selection, so calling `setTabText` before then throws a `NullPointerException`.
     */
    private TextView mShowTabTextView;

    public WorkBoardAmountChartView(Context context, WorkBoardAmountChartInterface controller) {
        super(context, R.layout.activity_work_board_amount_chart);
        mController = controller;
        mContext = context;
    }


    @Override
    public void initView() {
        // Locking the right drawer closed stops a swipe gesture from opening it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        // The manager is built before its listener is read on the next line;
        // `getDrawerLayoutManager` returns null until this has run.
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mLayoutRight);
        mDrawerLayout.setDrawerListener(mDrawerLayoutManager.mDrawerListener);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
        mFilterBar.setTabTextColor(R.color.colorGrayLight);
        mFilterBar.setTabTextSize(R.dimen.a_font_normal);
        // Tabs are created with empty text and labelled later through the setters. Each tab's
        // custom view must contain `R.id.tab_tv_text`, or the cached field ends up null.
        TabLayout.Tab tabAmountType = mFilterBar.addTab("", FILTER_AMOUNT_TYPE, true, false);
        mTvAmountTypeTab = (TextView) tabAmountType.getCustomView().findViewById(R.id.tab_tv_text);
        TabLayout.Tab tabDate = mFilterBar.addTab("", FILTER_DATE, true, false);
        mTvDateTab = (TextView) tabDate.getCustomView().findViewById(R.id.tab_tv_text);
        TabLayout.Tab tabArea = mFilterBar.addTab("", FILTER_AREA, true, false);
        mTvAreaTab = (TextView) tabArea.getCustomView().findViewById(R.id.tab_tv_text);
        mFilterBar.setOnTabChangeListener(new CMTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab, Object tag) {
                // A null tag is skipped because unboxing it to `int` would throw. In that case
                // `mShowTabTextView` is also left at its previous tab.
                if (mController != null && tag != null) {
                    mShowTabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_tv_text);
                    mController.onTabClick((int) tag);
                }
            }

            @Override
            public void onTabUnSelected(TabLayout.Tab tab, Object tag) {

            }
        });
    }


    public void setTrendChartData(String[] xDataList, String[] yDataList, List<float[]> pointList) {
        mTrendChart.setData(xDataList, yDataList, pointList);
    }

    public void setAmountTypeTabText(String value) {
        mTvAmountTypeTab.setText(value);

    }

    public void setDateTabText(String value) {
        mTvDateTab.setText(value);

    }

    public void setAreaTabText(String value) {
        mTvAreaTab.setText(value);
    }

    /**
     * Writes to the last selected tab rather than to a fixed one, so the text lands wherever the
     * user last tapped.
     */
    public void setTabText(String text) {
        mShowTabTextView.setText(text);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    public interface WorkBoardAmountChartInterface {
        void onTabClick(int clickPosition);

        void onBack();
    }

}
