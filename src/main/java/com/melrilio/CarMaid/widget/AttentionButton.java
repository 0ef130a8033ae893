/*
 * A TextView styled as a follow button. setAttentionStatus switches the label and text color
 * between the followed and unfollowed states, and construction starts unfollowed.
 */
package com.melrilio.CarMaid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.melrilio.CarMaid.R;

/**
 * 关注自定义按钮
 */
public class AttentionButton extends TextView {
    private final Context mContext;
    /**
     * Raw pixels, not dp: the sides get 40px (PADDING * 2) and the top and bottom 20px.
     */
    private final static int PADDING = 20;

    public AttentionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public AttentionButton(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.font_size_2));
        setBackgroundResource(R.drawable.circle_attention_bg);
        setPadding(PADDING * 2, PADDING, PADDING * 2, PADDING);
        // Every new button starts in the unfollowed state until a caller sets otherwise.
        setAttentionStatus(false);
    }

    public void setAttentionStatus(boolean hasAttention) {
        if (hasAttention) {
            setText("已关注");
            setTextColor(mContext.getResources().getColor(R.color.colorGrayNormal));
        } else {
            setText("+关注");
            setTextColor(mContext.getResources().getColor(R.color.attentionColor));
        }
    }

}
