/*
 * Horizontal bar with fixed previous and next labels at the sides and a middle label that takes
 * the remaining width. Each label is 44dp tall, and callers attach click handling to any of them.
 * No month arithmetic happens here: callers change the month and push the new text through
 * setContentText.
 */
package com.melrilio.CarMaid.widget.calender.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

/**
 * 切换月份：左边上一月，右边下一月，中间显示月份或一个功能按钮
 */
public class MonthSelectorView extends LinearLayout {
    private TextView mPreviousTv;
    private TextView mContentTv;
    private TextView mNextTv;

    public MonthSelectorView(Context context) {
        this(context, null);
    }

    public MonthSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 44dp is converted to pixels once and reused for all three children.
        int height = CommonUtil.dip2px(context, 44);
        mPreviousTv = createTextView("< 上一月", R.color.aColorBlue);
        mContentTv = createTextView(null, R.color.aColorGray1);
        mNextTv = createTextView("下一月 >", R.color.aColorBlue);
        addView(mPreviousTv, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
        // Zero width with weight 1 lets the middle label fill whatever the two wrap-content side
        // labels leave.
        addView(mContentTv, new LayoutParams(0, height, 1));
        addView(mNextTv, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
    }

    /**
     * Shared styling: 15dp horizontal padding, centered 14sp text and a color from a resource id.
     * A null text leaves the label empty until setContentText is called.
     */
    private TextView createTextView(String text, int colorRes) {
        TextView textView = new TextView(getContext());
        int padding = CommonUtil.dip2px(getContext(), 15);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(getResources().getColor(colorRes));
        textView.setText(text);
        return textView;
    }

    public void setContentText(String text) {
        mContentTv.setText(text);
    }

    /**
     * Makes the middle label act as a button; passing null removes the handler.
     */
    public void setContentTextFunction(OnClickListener listener) {
        mContentTv.setOnClickListener(listener);
    }

    public void setOnPreviousClickListener(OnClickListener listener) {
        mPreviousTv.setOnClickListener(listener);
    }

    public void setOnNextClickListener(OnClickListener listener) {
        mNextTv.setOnClickListener(listener);
    }
}
