/*
 * Builds the full-width, 44dp-tall text row that RankingListAdapter places after the ranking rows;
 * the adapter sets its text and gravity at bind time through getTvTitle.
 */
package com.melrilio.CarMaid.widget.CMRankingList;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

/**
 * “展开更多”的ItemView
 */

public class FooterItemView extends LinearLayout {
    private TextView mTvTitle;

    public FooterItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dip2px(context
                , 44));
        mTvTitle = new TextView(context);
        // Only a 15dp left indent; vertical centring comes from the gravity inside the fixed
        // height.
        mTvTitle.setPadding(CommonUtil.dip2px(context, 15), 0, 0, 0);
        mTvTitle.setGravity(Gravity.CENTER_VERTICAL);
        mTvTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.spaceLineColor));
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorGrayNormal));
        // Size is set in raw pixels because getDimensionPixelSize already converted the dimen;
        // passing it as sp would scale it twice.
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R
                .dimen.a_font_middle));
        mTvTitle.setLayoutParams(params);

        addView(mTvTitle);
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }
}
