/*
 * Full-width header slot for PictureAdapter: a FrameLayout with id CONTAINER_ID (1) that holds
 * either a Fragment added through the given transaction or a plain View.
 */
package com.melrilio.CarMaid.widget.PictureShow;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicInteger;

public class HeaderItemView extends LinearLayout {

    private FrameLayout mFl;
    private static final int CONTAINER_ID = 1;

    public HeaderItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mFl = new FrameLayout(context);
        mFl.setId(new AtomicInteger(CONTAINER_ID).get());
        mFl.setLayoutParams(params);
        addView(mFl);
    }

    public void setChildView(Fragment childView, FragmentTransaction transaction) {
        transaction.add(CONTAINER_ID, childView).commitAllowingStateLoss();
    }

    /**
     * Adds the view as given, without a null check or new layout params.
     */
    public void setChildView(View childView) {
        mFl.addView(childView);
    }
}
