/*
 * Single host activity whose content fragment is chosen by the type of its jump data, with a
 * right-side drawer managed by DrawerLayoutManager. onCreate builds the drawer, picks the
 * fragment, and closes the page when the data matches no known type. Back presses close an open
 * drawer before leaving the page. close lets the hosted fragment end the page through
 * IFragmentCallback.
 */
package com.melrilio.CarMaid.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.common.jump.JumpDealerDetailModel;
import com.melrilio.CarMaid.common.jump.JumpVisitListModel;
import com.melrilio.CarMaid.my_dealer.DealerDetailFragment;
import com.melrilio.CarMaid.visit.VisitFragment;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

/**
 * 以Fragment为内容的页面，按跳转数据决定显示哪个Fragment，右侧抽屉供筛选使用
 */
public class FragmentRootActivity extends BaseActivity implements IFragmentCallback {

    private DrawerLayoutManager mDrawerLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_root);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // Locked closed so the right drawer cannot be swiped open; it is opened through the
        // manager.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerLayoutManager = new DrawerLayoutManager(this, drawerLayout, (FrameLayout) findViewById(R.id.layout_right));
        // Drawer events go to the manager so it can follow the open and closed state.
        drawerLayout.setDrawerListener(mDrawerLayoutManager.mDrawerListener);

        Fragment fragment = null;
        BaseJumpModel model = getIntentData();
        if (model instanceof JumpDealerDetailModel) {
            fragment = DealerDetailFragment.newInstance((JumpDealerDetailModel) model, this);
        } else if (model instanceof JumpVisitListModel) {
            fragment = VisitFragment.newInstance((JumpVisitListModel) model);
        }
        // Jump data of any other type, or none, ends the page at once.
        if (fragment == null) {
            finish();
            return;
        }
        // After recreation the fragment manager restores the earlier fragment, so the newly built
        // one is added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    @Override
    public DrawerLayoutManager getRightDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // An open right drawer consumes the back press instead of leaving the page.
        if (mDrawerLayoutManager.isRightDrawerOpen()) {
            mDrawerLayoutManager.closedRightMenu();
            return;
        }
        super.onBackPressed();
    }
}
