/*
 * Sets up the visit plan list screen's frame. initView locks the right drawer closed, leaves the
 * left drawer swipeable, and wraps the right panel in a DrawerLayoutManager. It also routes the
 * back button to the controller's onBack. The manager is exposed through getDrawerLayoutManager
 * for the owning controller to use, and it exists only after initView has run.
 */
package com.melrilio.CarMaid.work_visit.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

/**
 * 拜访计划表主页
 */

public class WorkVisitListActivityView extends BaseView {


    @FindView(R.id.topBar)
    private TopBar topBar;
    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.layout_right)
    private FrameLayout mLayoutRight;

    private DrawerLayoutManager mDrawerLayoutManager;
    private WorkVisitListActivityViewInterface mController;

    public WorkVisitListActivityView(Context context, WorkVisitListActivityViewInterface controller) {
        super(context, R.layout.activity_work_visit_list);
        // mContext is not declared here, so it is the field inherited from BaseView.
        mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {
        //DrawerLayout
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        // Unlike the right drawer, the left one stays open to swipe gestures.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mLayoutRight);
        // Registers the manager's listener, replacing any earlier DrawerLayout listener.
        mDrawerLayout.setDrawerListener(mDrawerLayoutManager.mDrawerListener);
        //topBar
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBack is skipped when EmptyUtil.isEmpty reports the controller as empty.
                if (!EmptyUtil.isEmpty(mController)) {
                    mController.onBack();
                }
            }
        });
    }

    /**
     * 获取侧滑布局管理
     *
     * @return
     */
    public DrawerLayoutManager getDrawerLayoutManager() {
        // Returns null if initView has not run yet.
        return mDrawerLayoutManager;
    }

    /**
     * 拜访列表主页
     */
    public interface WorkVisitListActivityViewInterface {
        /**
         * 点击返回键
         */
        void onBack();
    }
}
