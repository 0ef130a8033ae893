/*
 * Builds a standalone follow-up list screen inside a DrawerLayout. initView locks the right drawer
 * closed, leaves the left one swipeable, and wraps the right frame in a DrawerLayoutManager whose
 * listener is registered on the layout. The back button is forwarded to the owner's onBack.
 * getDrawerLayoutManager returns null until initView has run.
 */
package com.melrilio.CarMaid.talking_record.view;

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
 * 跟进列表单独页展示界面
 */
public class TalkingRecordActivityView extends BaseView {

    private TalkingRecordActivityViewInterface mController;
    private DrawerLayoutManager mDrawerLayoutManager;
    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.layout_right)
    private FrameLayout mLayoutRight;
    @FindView(R.id.topBar)
    private TopBar topBar;

    public TalkingRecordActivityView(Context context, TalkingRecordActivityViewInterface controller) {
        super(context, R.layout.activity_talking_record);
        this.mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {
        // With the lock closed, the user cannot swipe the right drawer open, though the app can
        // still open it in code.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mLayoutRight);
        // setDrawerListener keeps a single listener, so this replaces any listener set earlier.
        mDrawerLayout.setDrawerListener(mDrawerLayoutManager.mDrawerListener);
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is skipped when EmptyUtil reports the controller as empty.
                if (!EmptyUtil.isEmpty(mController)){
                    mController.onBack();
                }
            }
        });
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    public interface TalkingRecordActivityViewInterface {
        public void onBack();
    }
}
