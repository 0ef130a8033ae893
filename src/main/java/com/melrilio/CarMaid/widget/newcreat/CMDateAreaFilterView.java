/*
 * Builds a white horizontal filter bar in code: a date label, a 1 dp divider and an area label,
 * with a right arrow on both labels. Taps on either label are forwarded to the registered
 * OnDateAreaListener. Setters change the label texts, show or remove the area arrow, or hide the
 * date side.
 */
package com.melrilio.CarMaid.widget.newcreat;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

public class CMDateAreaFilterView extends LinearLayout {

    private OnDateAreaListener mOnDateAreaListener;
    private Context mContext;
    private TextView mTvDate;
    private TextView mTvArea;
    private View mLine;
    private boolean mIsShowAreaArrow = true;

    public CMDateAreaFilterView(Context context) {
        super(context);
        initView(context);
    }

    public CMDateAreaFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Both labels share this one params object. A width of 0 with weight 1 splits the width
        // left over after the divider equally between the two labels.
        LayoutParams paramsTv = new LayoutParams(0, CommonUtil.dip2px(mContext, 40));
        paramsTv.weight = 1;
        paramsTv.setMargins(CommonUtil.dip2px(mContext, 15), 0, CommonUtil.dip2px(mContext, 15), 0);
        //时间
        mTvDate = new TextView(mContext);
        mTvDate.setGravity(Gravity.CENTER);
        mTvDate.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayNormal));
        mTvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_large));
        mTvDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
        mTvDate.setLayoutParams(paramsTv);
        addView(mTvDate);
        mTvDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap made before any listener is set does nothing.
                if (mOnDateAreaListener != null) {
                    mOnDateAreaListener.onDateClick();
                }
            }
        });
        //分割线
        LayoutParams lineParams = new LayoutParams(CommonUtil.dip2px(mContext, 1), LayoutParams.MATCH_PARENT);
        // The MATCH_PARENT height makes the divider span the bar's full height.
        mLine = new View(mContext);
        mLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.spaceLineColor));
        mLine.setLayoutParams(lineParams);
        addView(mLine);
        //区域
        mTvArea = new TextView(mContext);
        mTvArea.setGravity(Gravity.CENTER);
        mTvArea.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayNormal));
        mTvArea.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_large));
        mTvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
        mTvArea.setLayoutParams(paramsTv);
        addView(mTvArea);
        mTvArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDateAreaListener != null) {
                    // The area label reports its taps separately from the date label, so the
                    // listener can tell the two apart.
                    mOnDateAreaListener.onAreaClick();
                }
            }
        });
    }

    public void setDateText(String text) {
        mTvDate.setText(text);
    }

    public void setAreaText(String text) {
        mTvArea.setText(text);
    }

    /**
     * 设置是否显示区域选择的右箭头
     *
     * @param isShowAreaArrow 区域右箭头
     */
    public void setIsShowAreaArrow(boolean isShowAreaArrow) {
        // Only the right-hand drawable changes. Passing 0 in every position removes all drawables
        // from the label.
        if (isShowAreaArrow) {
            mTvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
        } else {
            mTvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * 隐藏时间选择
     */
    public void setDateHide() {
        // With the date label and divider GONE, the area label's weight gives it the whole width.
        // Nothing in this class shows them again.
        mTvDate.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
    }

    public void setOnDateAreaListener(OnDateAreaListener onDateAreaListener) {
        mOnDateAreaListener = onDateAreaListener;
    }

    /**
     * Receives a call from whichever label's click listener fires.
     */
    public interface OnDateAreaListener {
        void onDateClick();

        void onAreaClick();
    }

}
