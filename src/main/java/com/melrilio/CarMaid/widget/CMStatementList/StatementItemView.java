/*
 * Builds one statement row in code as a white RelativeLayout with four TextViews. The amount is
 * pinned to the right and centered vertically, the name fills the space to its left, the time sits
 * below the name, and a type label beside the time starts hidden. Child ids come from the
 * constants below so the relative rules can refer to siblings. StatementListAdapter reads the
 * TextViews through the getters and calls setIsShowArrow after construction to add or remove the
 * right arrow on the amount.
 */
package com.melrilio.CarMaid.widget.CMStatementList;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 表格类型的Item
 */

public class StatementItemView extends RelativeLayout {

    /**
     * Fixed child ids used by the LEFT_OF, BELOW and RIGHT_OF rules; each must be distinct within
     * this layout for the rules to resolve.
     */
    private static final int ADDRESS_ID = 1;
    private static final int TIME_ID = 2;
    private static final int TYPE_ID = 3;
    private static final int MONEY_ID = 4;

    private Context mContext;

    /**
     * 是否显示右箭头
     */
    private boolean mIsShowArrow;

    private TextView mTvName;
    private TextView mTvTime;
    private TextView mTvType;
    private TextView mTvMoney;

    public StatementItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;

        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        setPadding(CommonUtil.dip2px(mContext, 15), CommonUtil.dip2px(mContext, 20),
                CommonUtil.dip2px(mContext, 15), CommonUtil.dip2px(mContext, 20));

        RelativeLayout.LayoutParams layoutParams;

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        mTvMoney = new TextView(mContext);
        // The id equals MONEY_ID, which the name's LEFT_OF rule refers to.
        mTvMoney.setId(new AtomicInteger(MONEY_ID).get());
        mTvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayNormal));
        mTvMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_large));
        if (mIsShowArrow) {
            mTvMoney.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
            mTvMoney.setCompoundDrawablePadding(CommonUtil.dip2px(mContext, 10));
        }
        mTvMoney.setLayoutParams(layoutParams);
        addView(mTvMoney);

        // MATCH_PARENT combined with LEFT_OF makes the name take all the width left of the amount.
        // With one line and an end ellipsis, a long dealer name is cut off rather than pushing the
        // amount aside.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(LEFT_OF, MONEY_ID);
        // The 20dp right margin keeps the name clear of the amount, and the 5dp bottom margin
        // separates it from the time line.
        layoutParams.setMargins(0, 0, CommonUtil.dip2px(mContext, 20), CommonUtil.dip2px(mContext, 5));
        mTvName = new TextView(mContext);
        mTvName.setId(new AtomicInteger(ADDRESS_ID).get());
        mTvName.setMaxLines(1);
        mTvName.setEllipsize(TextUtils.TruncateAt.END);
        mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayNormal));
        mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_large));
        mTvName.setLayoutParams(layoutParams);
        addView(mTvName);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(BELOW, ADDRESS_ID);
        layoutParams.setMargins(0, 0, CommonUtil.dip2px(mContext, 20), 0);
        mTvTime = new TextView(mContext);
        mTvTime.setId(new AtomicInteger(TIME_ID).get());
        mTvTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayLight));
        mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_middle));
        mTvTime.setLayoutParams(layoutParams);
        addView(mTvTime);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RIGHT_OF, TIME_ID);
        layoutParams.addRule(BELOW, ADDRESS_ID);
        mTvType = new TextView(mContext);
        mTvType.setId(new AtomicInteger(TYPE_ID).get());
        mTvType.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayNormal));
        mTvType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_middle));
        mTvType.setLayoutParams(layoutParams);
        // Hidden with GONE, so it takes no space until a caller makes it visible through
        // getTvType.
        mTvType.setVisibility(View.GONE);
        addView(mTvType);
    }

    /**
     * 是否显示右箭头
     *
     * @param isShowArrow false:隐藏 true:显示
     */
    public void setIsShowArrow(boolean isShowArrow) {
        // Sets or clears the right-hand compound drawable and its 10dp gap together, so turning
        // the arrow off also removes the padding and the amount stays flush with the right edge.
        mIsShowArrow = isShowArrow;
        mTvMoney.setCompoundDrawablesWithIntrinsicBounds(0, 0, mIsShowArrow ? R.drawable.arrow_right : 0, 0);
        mTvMoney.setCompoundDrawablePadding(mIsShowArrow ? CommonUtil.dip2px(mContext, 10) : 0);
    }

    public TextView getTvMoney() {
        return mTvMoney;
    }

    public TextView getTvName() {
        return mTvName;
    }

    public TextView getTvTime() {
        return mTvTime;
    }

    public TextView getTvType() {
        return mTvType;
    }
}
