/*
 * Full-width footer slot for PictureAdapter: a FrameLayout that holds either a Fragment committed
 * through a caller-supplied transaction or a plain View.
 */
package com.melrilio.CarMaid.widget.PictureShow;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicInteger;

public class FooterItemView extends LinearLayout {

    private FrameLayout mFl;
    private static final int CONTAINER_ID = 2;

    public FooterItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mFl = new FrameLayout(context);
        // The id is simply CONTAINER_ID (2), and setChildView(Fragment, ...) adds the fragment to
        // the container with that id.
        mFl.setId(new AtomicInteger(CONTAINER_ID).get());
        mFl.setLayoutParams(params);
        addView(mFl);
    }

    public void setChildView(Fragment childView, FragmentTransaction transaction) {
        transaction.add(CONTAINER_ID, childView).commitAllowingStateLoss();
    }

    public void setChildView(View childView) {
        // A null view is ignored; a non-null one gets full-width, wrap-height RecyclerView params
        // before it is added.
        if (childView != null) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            childView.setLayoutParams(params);
            mFl.addView(childView);
        }
    }
}
