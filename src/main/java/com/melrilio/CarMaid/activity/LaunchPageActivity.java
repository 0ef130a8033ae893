/*
 * Splash page that shows LaunchPageView and after 1.5 seconds calls skip, which opens the home
 * page through JumpPageController and finishes. The view can also call skip earlier.
 */
package com.melrilio.CarMaid.activity;

import android.os.Bundle;

import com.melrilio.CarMaid.activity.view.LaunchPageView;
import com.melrilio.CarMaid.common.jump.JumpPageController;

/**
 * 启动页：展示片刻后进入首页，未登录时进入登录页
 */
public class LaunchPageActivity extends BaseActivity implements LaunchPageView.LaunchPageViewInterface {

    private static final long SHOW_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LaunchPageView view = new LaunchPageView(this, this);
        view.initView();
        setContentView(view.getRootView());
        view.getRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                skip();
            }
        }, SHOW_MILLIS);
    }

    @Override
    public void skip() {
        // The isFinishing guard makes skip idempotent: if the view already skipped, the delayed
        // call does nothing.
        if (!isFinishing()) {
            JumpPageController.getInstance().jump2HomePage(this);
            finish();
        }
    }
}
