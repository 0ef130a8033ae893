/*
 * Sets up the work-task list screen: it locks the right drawer closed while leaving the left one
 * swipeable, and builds a DrawerLayoutManager over the drawer and its right-hand layout. It sends
 * back taps to the controller's onBack when a controller is present. getDrawerLayoutManager
 * returns null until initView has run.
 */
package com.melrilio.CarMaid.work_task.View;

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
 * 任务列表视图
 */
public class WorkTaskListActivityView extends BaseView {

    private WorkTaskListActivityViewInterface mController;

    @FindView(R.id.topBar)
    private TopBar topBar;
    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.layout_right)
    private FrameLayout mLayoutRight;

    private DrawerLayoutManager mDrawerLayoutManager;

    public WorkTaskListActivityView(Context context, WorkTaskListActivityViewInterface controller) {
        super(context, R.layout.activity_work_task_list);
        // mContext is inherited rather than declared here, and it must be set before initView uses
        // it to build the drawer manager.
        mContext = context;
        mController = controller;
    }

    public interface WorkTaskListActivityViewInterface {

        void onBack();

    }

    @Override
    public void initView() {
        //禁止右侧抽屉滑动，左侧可滑动
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        //左滑筛选
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mLayoutRight);
        mDrawerLayout.setDrawerListener(mDrawerLayoutManager.mDrawerListener);
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!EmptyUtil.isEmpty(mController)) {
                    mController.onBack();
                }
            }
        });
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }
}
