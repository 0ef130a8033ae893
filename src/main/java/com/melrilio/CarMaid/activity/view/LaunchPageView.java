/*
 * Launch-screen view built through BaseView's context constructor with R.layout.activity_launch.
 * It keeps the context and a controller that exposes skip, and its initView sets nothing up.
 */
package com.melrilio.CarMaid.activity.view;

import android.content.Context;

import com.melrilio.CarMaid.R;

public class LaunchPageView extends BaseView
{
    private final Context mContext;
    private final LaunchPageViewInterface mController;

    public LaunchPageView(Context context, LaunchPageViewInterface controller)
    {
        super(context, R.layout.activity_launch);
        mContext = context;
        mController = controller;
    }

    @Override
    public void initView()
    {

    }
    public interface LaunchPageViewInterface
    {
        void skip();
    }
}
