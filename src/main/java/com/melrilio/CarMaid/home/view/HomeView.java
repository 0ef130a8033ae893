/*
 * Builds the home screen around a DrawerLayout whose left drawer holds a tab list fragment and
 * whose right drawer stays locked closed. initView creates the DrawerLayoutManager and registers
 * its listener, so it must run before toggleTabs or getDrawerLayoutManager returns anything
 * usable. The starting tab is reported to the controller, and the tab list fragment is created
 * lazily once and then reused by both entry points.
 */
package com.melrilio.CarMaid.home.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.home.TabListFragment;
import com.melrilio.CarMaid.home.TabType;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

public class HomeView extends BaseView {
    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.layout_left)
    private FrameLayout mLayoutLeft;
    @FindView(R.id.layout_right)
    private FrameLayout mLayoutRight;
    private final Context mContext;
    /**
     * May be null, in which case initView skips the initial tab report.
     */
    private final HomeViewInterface mController;
    private DrawerLayoutManager mDrawerLayoutManager;
    /**
     * Created at most once; initView and toggleTabs share the same instance.
     */
    private TabListFragment mTabs;

    public HomeView(Context context, HomeViewInterface controller) {
        super(context, R.layout.activity_home);
        mContext = context;
        mController = controller;
    }

    public void initView(TabType tabType) {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mLayoutRight);
        mDrawerLayoutManager.setLeftLayout(mLayoutLeft);
        mDrawerLayout.setDrawerListener(mDrawerLayoutManager.mDrawerListener);
        if (mController != null) {
            // Reports the starting tab with the second argument false, before the left drawer
            // content is set.
            mController.onTabChange(tabType, false);
        }
        if (mTabs == null) {
            mTabs = new TabListFragment();
            mDrawerLayoutManager.setLayoutLeftContent(mTabs);
        }
    }

    @Override
    public void initView() {
        // Default start uses TabType.GZT.
        initView(TabType.GZT);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    /**
     * 展开标签列表
     */
    public void toggleTabs() {
        if (mTabs == null) {
            mTabs = new TabListFragment();
        }
        // Relies on initView having set mDrawerLayoutManager; before that, this call throws a
        // NullPointerException.
        mDrawerLayoutManager.setLayoutLeftContent(mTabs);
        getDrawerLayoutManager().changeMenuVisible(3);
    }

    public interface HomeViewInterface {
        void onTabChange(TabType type);

        void onTabChange(TabType type, boolean isFromHelp);
    }
}
