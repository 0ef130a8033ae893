/*
 * Outer screen of the change-request form, holding the top bar, the picture list, the submit
 * button and a right-side drawer. When a controller is set, initView forwards back, picture and
 * submit events to it. initView always sets up the drawer, which stays locked shut against swipes
 * and is driven through DrawerLayoutManager. The picture view and the drawer manager are exposed
 * so the controller can fill in pictures and open the side panel.
 */
package com.melrilio.CarMaid.dealer_change.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.PictureShow.PictureItem;
import com.melrilio.CarMaid.widget.PictureShow.PictureShowView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

/**
 * Desc: 申请主体 View
 */
public class DealerChangeCreateView extends BaseView {

    @FindView(R.id.layout_right)
    private FrameLayout mRightLayout;
    @FindView(R.id.picture_show_view)
    private PictureShowView mPictureShowView;
    @FindView(R.id.topBar)
    private TopBar topBar;
    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.tv_submit)
    private TextView mTvSubmit;

    /**
     * May be null, in which case no click listeners are attached.
     */
    private DealerChangeCreateViewInterface mController;
    /**
     * Built in initDrawerLayout, so getDrawerLayoutManager returns null until initView has run.
     */
    private DrawerLayoutManager mDrawerManager;

    private Context mContext;

    public DealerChangeCreateView(Context context, DealerChangeCreateViewInterface controller) {
        super(context, R.layout.activity_dealer_change_create);
        mController = controller;
        mContext = context;
    }

    @Override
    public void initView() {
        // One null check guards all three listeners: back, picture click and submit.
        if (mController != null) {
            topBar.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.back();
                }
            });
            mPictureShowView.setPictureClickListener(new PictureShowView.OnPictureItemClickListener() {

                @Override
                public void onPictureClick(PictureItem item) {
                    mController.onPictureItemClick(item);
                }
            });
            mTvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onSubmitClick();
                }
            });

        }
        // Runs whether or not a controller exists, so the drawer manager is built in every case.
        initDrawerLayout();
    }

    private void initDrawerLayout() {
        // Locked closed, the right drawer cannot be opened by a swipe; it can still be opened and
        // closed from code.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
        // Registers the manager's mDrawerListener on the drawer. setDrawerListener replaces any
        // listener set before it.
        mDrawerLayout.setDrawerListener(mDrawerManager.mDrawerListener);
    }

    public PictureShowView getPictureShowView() {
        return mPictureShowView;
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerManager;
    }

    public interface DealerChangeCreateViewInterface {

        void back();

        void onPictureItemClick(PictureItem item);

        void onSubmitClick();
    }

}
