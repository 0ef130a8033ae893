/*
 * Sets up the "my dealers" activity screen as a drawer layout whose right panel is driven by a
 * DrawerLayoutManager, and passes the top bar's back press to the controller. initView sets up the
 * drawer and back button; until it runs, getDrawerLayoutManager returns null.
 */
package com.melrilio.CarMaid.my_dealer.view;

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
 * 我的商家页面的View
 */

public class MyDealerActivityView extends BaseView {

    /**
     * Receives back presses; checked with EmptyUtil before each call.
     */
    private MyDealerActivityViewInterface mController;
    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.topBar)
    private TopBar topBar;
    @FindView(R.id.layout_right)
    private FrameLayout mLayoutRight;


    /**
     * Created in initView; other views get the right drawer through getDrawerLayoutManager.
     */
    private DrawerLayoutManager mDrawerLayoutManager;


    public MyDealerActivityView(Context context, MyDealerActivityViewInterface controller) {
        super(context, R.layout.activity_my_dealer);
        this.mContext = context;
        this.mController = controller;
    }

    @Override
    public void initView() {
        //滑动布局设置
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        // The manager wraps the drawer and the right-side container, and its listener is
        // registered on the drawer.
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

    /**
     * 交互的接口
     */
    public interface MyDealerActivityViewInterface {
        void onBack();
    }
}
