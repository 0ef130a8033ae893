/*
 * Builds a blue KPI header in code, placed with RelativeLayout rules. It holds a large number,
 * plus an optional caption, percentage, progress bar and arrow. Every optional view starts GONE,
 * and setData shows each one only when its argument is present. setData then picks one of two
 * margin sets, depending on whether a caption alone or a caption with a progress bar was given.
 * The shorter setData overloads all pass through to the five-argument form, using null and -1 to
 * mean absent.
 */
package com.melrilio.CarMaid.widget.newcreat;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class CMKpiHeaderView extends RelativeLayout {
    private Context mContext;
    private TextView mTvNumOrMoney;
    private TextView mTvTipName;
    private ImageView mArrow;
    private ProgressBar mProgress;
    private TextView mTvPercentage;

    public CMKpiHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public CMKpiHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        setBackgroundColor(ContextCompat.getColor(mContext, R.color.aColorBlue));
        //数值，金额
        LayoutParams paramsTvNum = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With nothing else shown, the 30 dp margins above and below the number set the header's
        // height.
        paramsTvNum.setMargins(CommonUtil.dip2px(mContext, 20), CommonUtil.dip2px(mContext, 30), 0, CommonUtil.dip2px(mContext, 30));
        mTvNumOrMoney = new TextView(mContext);
        // The number, caption and arrow get ids 1, 2 and 3. The BELOW, ALIGN_BASELINE and LEFT_OF
        // rules below refer to these same numbers, so changing an id means changing the matching
        // rules.
        mTvNumOrMoney.setId(new AtomicInteger(1).get());
        mTvNumOrMoney.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        mTvNumOrMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_super_large));
        mTvNumOrMoney.setLayoutParams(paramsTvNum);
        addView(mTvNumOrMoney);
        //tipName
        LayoutParams paramsTvTipName = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places the caption under the number, which has id 1.
        paramsTvTipName.addRule(RelativeLayout.BELOW, 1);
        mTvTipName = new TextView(mContext);
        mTvTipName.setId(new AtomicInteger(2).get());
        mTvTipName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        mTvTipName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_small));
        mTvTipName.setVisibility(View.GONE);
        mTvTipName.setLayoutParams(paramsTvTipName);
        addView(mTvTipName);
        //完成比
        LayoutParams paramsPer = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsPer.setMargins(0, 0, CommonUtil.dip2px(mContext, 20), 0);
        paramsPer.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Right-aligned and sharing the caption's baseline (id 2), so the percentage lines up with
        // the caption text.
        paramsPer.addRule(RelativeLayout.ALIGN_BASELINE, 2);
        mTvPercentage = new TextView(mContext);
        mTvPercentage.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        mTvPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_small));
        mTvPercentage.setVisibility(View.GONE);
        mTvPercentage.setLayoutParams(paramsPer);
        addView(mTvPercentage);
        //箭头
        LayoutParams paramsArrow = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsArrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The arrow sits at the right edge under the caption, and its id 3 lets the progress bar
        // end at the arrow's left.
        paramsArrow.addRule(RelativeLayout.BELOW, 2);
        mArrow = new ImageView(mContext);
        mArrow.setId(new AtomicInteger(3).get());
        mArrow.setImageResource(R.drawable.arrow_right);
        mArrow.setVisibility(View.GONE);
        mArrow.setLayoutParams(paramsArrow);
        addView(mArrow);
        //进度bar
        LayoutParams paramsProgress = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dip2px(mContext, 25));
        paramsProgress.addRule(RelativeLayout.BELOW, 2);
        // The bar fills the width under the caption up to the arrow.
        paramsProgress.addRule(RelativeLayout.LEFT_OF, 3);
        // The horizontal style attribute makes this a determinate bar rather than a spinner.
        mProgress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progress_white));
        mProgress.setVisibility(View.GONE);
        mProgress.setLayoutParams(paramsProgress);
        addView(mProgress);
    }

    public void setData(String numOrMoney) {
        setData(numOrMoney, null);
    }

    public void setData(String numOrMoney, String tipName) {
        setData(numOrMoney, tipName, null);
    }

    public void setData(String numOrMoney, String tipName, String percentage) {
        // Passing -1 for both progress values keeps the bar and the arrow hidden.
        setData(numOrMoney, tipName, percentage, -1, -1);
    }

    public void setData(String numOrMoney, String tipName, String percentage, int process, int max) {
        // Null or empty text leaves the previous text in place. Nothing here sets a view back to
        // GONE, so a view shown by an earlier call stays visible.
        if (!TextUtils.isEmpty(numOrMoney)) {
            mTvNumOrMoney.setText(numOrMoney);
        }
        if (!TextUtils.isEmpty(tipName)) {
            mTvTipName.setText(tipName);
            mTvTipName.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(percentage)) {
            mTvPercentage.setText(percentage);
            mTvPercentage.setVisibility(View.VISIBLE);
        }
        // Both values must be zero or more; for example, process 60 with max 100 fills the bar to
        // 60%. The arrow appears together with the bar.
        if (max >= 0 && process >= 0) {
            mProgress.setMax(max);
            mProgress.setProgress(process);
            mProgress.setVisibility(View.VISIBLE);
            mArrow.setVisibility(View.VISIBLE);
        }
        //数值和箭头在同一水平线
        if (process >= 0 && max >= 0 && !TextUtils.isEmpty(tipName)) {
            // A caption with progress takes the progress margins, and a caption alone takes the
            // caption margins. Without a caption, the 30 dp margins from initView stay.
            setProgressShowLayout();
        } else if (!TextUtils.isEmpty(tipName)) {//tipName在数值的下面
            setTipNameShowLayout();
        }
    }

    /**
     * Edits the existing LayoutParams in place: 19 dp above the number, 10 dp between the number
     * and the caption, and 19 dp under the caption.
     */
    private void setTipNameShowLayout() {
        ((LayoutParams) mTvNumOrMoney.getLayoutParams()).setMargins(CommonUtil.dip2px(mContext, 20), CommonUtil.dip2px(mContext, 19), 0, 0);
        ((LayoutParams) mTvTipName.getLayoutParams()).setMargins(CommonUtil.dip2px(mContext, 20), CommonUtil.dip2px(mContext, 10), 0, CommonUtil.dip2px(mContext, 19));
    }

    /**
     * The caption loses its vertical gaps. The bar gets 10 dp above, 15 dp on the right and 19 dp
     * below, and the arrow is pushed 18 dp down and held 20 dp from the right edge.
     */
    private void setProgressShowLayout() {
        ((LayoutParams) mTvNumOrMoney.getLayoutParams()).setMargins(CommonUtil.dip2px(mContext, 20), CommonUtil.dip2px(mContext, 19), 0, 0);
        ((LayoutParams) mTvTipName.getLayoutParams()).setMargins(CommonUtil.dip2px(mContext, 20), 0, 0, 0);
        ((LayoutParams) mProgress.getLayoutParams()).setMargins(CommonUtil.dip2px(mContext, 20), CommonUtil.dip2px(mContext, 10), CommonUtil.dip2px(mContext, 15), CommonUtil.dip2px(mContext, 19));
        ((LayoutParams) mArrow.getLayoutParams()).setMargins(0, CommonUtil.dip2px(mContext, 18), CommonUtil.dip2px(mContext, 20), 0);
    }
}
