/*
 * Shows the adviser completion details screen: a KPI table, a filter bar with search-type, date
 * and area tabs, and a right-side drawer. It is inflated from a fixed layout, and its fields are
 * bound through @FindView. All setup happens in initView(AdvisePerformanceType), which must run
 * before any setter, because the setters write to tab text views that it looks up. Tab taps,
 * table-title taps and back presses are passed to the controller interface. The controller then
 * fills the table and relabels tabs through the public setters, and it opens the drawer through
 * getDrawerLayoutManager().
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
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.CMKpiSheet.CMKpiSheetView;
import com.melrilio.CarMaid.widget.CMKpiSheet.SheetTitleInfo;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.widget.tabfilterbar.CMTabFilterBar;
import com.melrilio.CarMaid.work_beach.data.AdvisePerformanceType;

import java.util.List;

public class WorkAdviserCompleteDetailsView extends BaseView {
    /**
     * These three constants are stored as each tab's data, and they come back unchanged as the int
     * passed to onTabClick.
     */
    public static final int FILTER_SEARCH_TYPE = 0;
    public static final int FILTER_DATE = 1;
    public static final int FILTER_AREA = 2;
    private WorkAdviserCompleteDetailsInterface mController;
    @FindView(R.id.kpi_sheet)
    private CMKpiSheetView mKpiSheet;
    @FindView(R.id.filter_bar)
    private CMTabFilterBar mFilterBar;
    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.layout_right)
    private FrameLayout mLayoutRight;
    @FindView(R.id.iv_back)
    private TextView mIvBack;

    /**
     * This is assigned only when a tab with non-null data is selected, so setTabText relabels the
     * most recently selected tab and needs a selection to have happened first.
     */
    private TextView mShowTabTextView;
    private TextView mTvSearchTypeTab;
    private TextView mTvDateTab;
    private TextView mTvAreaTab;
    private DrawerLayoutManager mDrawerLayoutManager;


    public WorkAdviserCompleteDetailsView(Context context, WorkAdviserCompleteDetailsInterface interfaces) {
        super(context, R.layout.activity_work_adviser_complete_details);
        this.mController = interfaces;
        this.mContext = context;
    }

    /**
     * This is left empty because setup depends on the performance type; callers use
     * initView(AdvisePerformanceType) instead.
     */
    @Override
    public void initView() {

    }

    public void initView(AdvisePerformanceType advisePerformanceType) {
        // The right drawer is locked closed so a swipe cannot open it, which leaves opening it to
        // code that goes through the drawer manager.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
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
        mFilterBar.setTabTextSize(R.dimen.a_font_middle);
        TabLayout.Tab searchTypeTab;
        // Dealer performance uses the two-argument addTab, and every other type uses the
        // four-argument form with true and false.
        if (AdvisePerformanceType.DEALER_PERFORMANCE.equals(advisePerformanceType)) {
            searchTypeTab = mFilterBar.addTab("", FILTER_SEARCH_TYPE);
        } else {
            searchTypeTab = mFilterBar.addTab("", FILTER_SEARCH_TYPE, true, false);
        }
        // Each tab's label is a TextView found by R.id.tab_tv_text inside its custom view, and it
        // is kept here so the setters below can change it later.
        mTvSearchTypeTab = (TextView) searchTypeTab.getCustomView().findViewById(R.id.tab_tv_text);
        mTvDateTab = (TextView) mFilterBar.addTab("", FILTER_DATE, true, false).getCustomView().findViewById(R.id.tab_tv_text);
        // The area tab's form depends on whether the stored login result's positionid equals the
        // string "27".
        if ("27".equals(SpDataProvider.getLoginResult().positionid)) {
            searchTypeTab = mFilterBar.addTab("", FILTER_AREA);
        } else {
            searchTypeTab = mFilterBar.addTab("", FILTER_AREA, true, false);
        }
        mTvAreaTab = (TextView) searchTypeTab.getCustomView().findViewById(R.id.tab_tv_text);
        // Without a controller, no tab listener is registered, so tab taps do nothing.
        if (mController != null) {
            mFilterBar.setOnTabChangeListener(new CMTabFilterBar.ITabChangeListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab, Object data) {
                    // The data is the Integer FILTER_ constant given to addTab, so the cast
                    // matches what was stored.
                    if (data != null) {
                        mShowTabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_tv_text);
                        mController.onTabClick((Integer) data);
                    }
                }

                @Override
                public void onTabUnSelected(TabLayout.Tab tab, Object data) {

                }

            });
        }

        //设置开窗事件
        mKpiSheet.setOnTitleClickListener(new CMKpiSheetView.OnTitleClickListener() {
            @Override
            public void onTitleClick(SheetTitleInfo sheetTitleInfo) {
                mController.onTableTitleClick(sheetTitleInfo);
            }
        });
    }

    /**
     * 设置表头title
     *
     * @param sheetTitleInfoList
     */
    public void setKpiSheetTitles(List<SheetTitleInfo> sheetTitleInfoList) {
        // This replaces the table's column headers, whose clicks reach onTableTitleClick.
        mKpiSheet.setTitles(sheetTitleInfoList);
    }

    /**
     * 设置表格数据
     *
     * @param list
     */
    public void setKpiSheetData(List<String[]> list) {
        // Each String[] is one table row.
        mKpiSheet.setData(list);
    }

    /**
     * 设置搜索条件文字
     *
     * @param text
     */
    public void setSearchTypeTabText(String text) {
        mTvSearchTypeTab.setText(text);
    }

    /**
     * 设置时间文字
     *
     * @param text
     */
    public void setDateTabText(String text) {
        mTvDateTab.setText(text);
    }

    /**
     * 设置选择区域文字
     *
     * @param text
     */
    public void setAreaTabText(String text) {
        mTvAreaTab.setText(text);
    }

    /**
     * 设置切换选项卡文字
     *
     * @param text
     */
    public void setTabText(String text) {
        mShowTabTextView.setText(text);
    }

    /**
     * This returns null until initView(AdvisePerformanceType) has created the manager.
     */
    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    /**
     * This is implemented by the screen's controller; onTabClick gets one of FILTER_SEARCH_TYPE,
     * FILTER_DATE or FILTER_AREA.
     */
    public interface WorkAdviserCompleteDetailsInterface {
        void onTabClick(int tabIndex);
        void onTableTitleClick(SheetTitleInfo sheetTitleInfo);

        void onBack();
    }
}
