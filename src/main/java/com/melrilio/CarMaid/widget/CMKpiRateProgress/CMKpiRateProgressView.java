/*
 * Shows a row of ring-shaped percentage gauges under a heading, scrolling sideways when more
 * gauges exist than fit. initView builds the fixed parts once: a 40dp heading TextView, then a
 * HorizontalScrollView wrapping the horizontal mParentLayout. setData replaces only the children
 * of mParentLayout, so the heading and the scroll view stay. Each non-null KpiRateProgressInfo
 * becomes a column with a ring, its percent text centred over the ring, and the entry's name
 * underneath.
 */
package com.melrilio.CarMaid.widget.CMKpiRateProgress;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.widget.newcreat.CircleProgressBar;

import java.util.List;

public class CMKpiRateProgressView extends LinearLayout {

    private Context mContext;
    /**
     * Horizontal container inside the scroll view; it is the only part that setData clears and
     * refills.
     */
    private LinearLayout mParentLayout;

    public CMKpiRateProgressView(Context context) {
        super(context);
        initView(context);
    }

    public CMKpiRateProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        mContext = context;

        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        //设置标题
        LayoutParams layoutParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, CommonUtil.dip2px(mContext, 40));
        layoutParams.setMargins(CommonUtil.dip2px(mContext, 15), 0, 0, 0);
        TextView mTitle = new TextView(mContext);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_large));
        mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayNormal));
        mTitle.setGravity(Gravity.CENTER_VERTICAL);
        mTitle.setLayoutParams(layoutParams);
        addView(mTitle);
        //设置滑动条
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        HorizontalScrollView mScrollView = new HorizontalScrollView(mContext);
        // The scroll bar and the fading edge are both turned off, so only the columns themselves
        // show while scrolling.
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setHorizontalFadingEdgeEnabled(false);
        mScrollView.setLayoutParams(layoutParams1);
        addView(mScrollView);
        //设置层级
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mParentLayout = new LinearLayout(mContext);
        mParentLayout.setOrientation(HORIZONTAL);
        mParentLayout.setLayoutParams(layoutParams2);
        mScrollView.addView(mParentLayout);
    }

    /**
     * A null list leaves the strip empty and null entries are skipped; the heading is not touched.
     */
    public void setData(List<KpiRateProgressInfo> data){
        mParentLayout.removeAllViews();
        if (data != null) {
            for (int i = 0; i < data.size(); i ++){
                KpiRateProgressInfo info = data.get(i);
                if (info != null) {
                    //设置线性布局
                    int width = (int)(CommonUtil.getScreenWidth(mContext) / 3.0);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, CommonUtil.dip2px(mContext, 110));
                    LinearLayout mLayoutView = new LinearLayout(mContext);
                    mLayoutView.setOrientation(VERTICAL);
                    mLayoutView.setGravity(Gravity.CENTER_HORIZONTAL);
                    mLayoutView.setLayoutParams(layoutParams);
                    mParentLayout.addView(mLayoutView);

                    //设置百分比显示
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(CommonUtil.dip2px(mContext, 70), CommonUtil.dip2px(mContext, 70));
                    RelativeLayout mRateLayout = new RelativeLayout(mContext);
                    mRateLayout.setLayoutParams(layoutParams1);
                    mLayoutView.addView(mRateLayout);
                    //设置百分比圆环
                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    CircleProgressBar mProgress = new CircleProgressBar(mContext);
                    mProgress.setCircleWidth(CommonUtil.dip2px(mContext, 7));
                    // These setters are passed resource ids rather than resolved colours or sizes.
                    mProgress.setCircleColor(R.color.spaceLineColor);
                    mProgress.setCircleProgressColor(R.color.aColorBlue);
                    mProgress.setCircleTextSize(R.dimen.a_font_normal);
                    mProgress.setCircleTextColor(R.color.aColorBlue);
                    // maxValue defaults to 100, so a count of "45%" fills 45 of 100 parts of the
                    // ring.
                    mProgress.setMax(info.maxValue);
                    mProgress.setProgress(info.getProcess());
                    mProgress.setLayoutParams(layoutParams2);
                    mRateLayout.addView(mProgress);
                    //设置百分比文字
                    RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
                    TextView mPercent = new TextView(mContext);
                    // The text comes from getPercent and the ring from getProcess, so the label
                    // can keep decimals that the ring drops; for example, "45.67%" fills the ring
                    // only to 45.
                    mPercent.setText(info.getPercent());
                    mPercent.setTextColor(ContextCompat.getColor(mContext, R.color.aColorBlue));
                    mPercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_middle));
                    mPercent.setLayoutParams(layoutParams3);
                    mRateLayout.addView(mPercent);

                    //设置金额或数量等
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams4.setMargins(0, CommonUtil.dip2px(mContext, 10), 0, 0);
                    TextView mMoneyNum = new TextView(mContext);
                    mMoneyNum.setText(info.name);
                    mMoneyNum.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayNormal));
                    mMoneyNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_middle));
                    mMoneyNum.setLayoutParams(layoutParams4);
                    mLayoutView.addView(mMoneyNum);
                }
            }
        }
    }
}
