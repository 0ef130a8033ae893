/*
 * Builds a picture cell in code: a vertical LinearLayout with a caption TextView on top and, below
 * it, a RelativeLayout holding a centered hint text and a fixed-size picture. Both texts start
 * GONE; PictureAdapter reaches the three views through the getters and decides what to show.
 */
package com.melrilio.CarMaid.widget.PictureShow;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.UIUtil;

public class PictureItemView extends LinearLayout {

    private TextView mTvTitleDescribe, mTvAddDescribe;
    private ImageView mIvPicture;

    public PictureItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutParams llParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTvTitleDescribe = new TextView(context);
        mTvTitleDescribe.setLayoutParams(llParams);
        mTvTitleDescribe.setVisibility(GONE);
        addView(mTvTitleDescribe);

        LayoutParams llParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Leaves a 5 dp gap between the caption and the picture area, converted to pixels by
        // UIUtil.dip2px.
        llParams1.setMargins(0, UIUtil.dip2px(5), 0, 0);
        RelativeLayout rl = new RelativeLayout(context);
        rl.setLayoutParams(llParams1);
        addView(rl);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTvAddDescribe = new TextView(context);
        mTvAddDescribe.setLayoutParams(rlParams);
        mTvAddDescribe.setVisibility(GONE);
        rl.addView(mTvAddDescribe);

        // The picture is fixed at 150 x 100 dp, and FIT_XY stretches the image to exactly that box
        // without keeping its aspect ratio.
        RelativeLayout.LayoutParams rlParams1 = new RelativeLayout.LayoutParams(UIUtil.dip2px(150), UIUtil.dip2px(100));
        mIvPicture = new ImageView(context);
        mIvPicture.setScaleType(ImageView.ScaleType.FIT_XY);
        mIvPicture.setBackgroundResource(R.drawable.bg_round_gray);
        mIvPicture.setLayoutParams(rlParams1);
        // The picture is added after the hint text, so where the two overlap the picture is drawn
        // on top.
        rl.addView(mIvPicture);
    }

    public TextView getTvTitleDescribe() {
        return mTvTitleDescribe;
    }

    public TextView getTvAddDescribe() {
        return mTvAddDescribe;
    }

    public ImageView getIvPicture() {
        return mIvPicture;
    }
}
