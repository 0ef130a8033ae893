/*
 * Builds a white, vertical list of KPI progress rows, each showing a name above a horizontal bar
 * that compares a finished amount with a planned one. setData throws away existing rows. For each
 * non-null KpiProgressInfo it adds a RelativeLayout row with a title, an optional right arrow and
 * a bar. The arrow setting is read during setData, so setIsShowArrow only affects rows built after
 * it is called. Row taps reach the OnItemClickListener that is current when the tap happens.
 */
package com.melrilio.CarMaid.widget.CMKpiProgress;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CMKpiProgressView extends LinearLayout {

    /**
     * Ids for the title and the arrow inside each row. The RelativeLayout rules below refer to
     * them, and because every row is its own RelativeLayout, they resolve within that row.
     */
    private static final int TYPE_NAME_ID = 1;
    private static final int ARROW_ID = 2;

    private Context mContext;
    /**
     * True by default; read only inside setData, so changing it does not alter rows already built.
     */
    private boolean mIsShowArrow = true;

    public CMKpiProgressView(Context context) {
        super(context);
        initView(context);
    }

    public CMKpiProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        mContext = context;

        setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        setOrientation(VERTICAL);
        setPadding(CommonUtil.dip2px(mContext, 20), 0, CommonUtil.dip2px(mContext, 20), 0);
    }

    /**
     * A null list leaves the view empty after clearing, and null entries add no row.
     */
    public void setData(List<KpiProgressInfo> data){
        removeAllViews();
        if (data != null) {
            for (int i = 0; i < data.size(); i ++){
                final KpiProgressInfo info = data.get(i);
                if (info != null) {
                    //设置相对布局
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    RelativeLayout mLayoutView = new RelativeLayout(mContext);
                    mLayoutView.setLayoutParams(layoutParams);
                    addView(mLayoutView);
                    // Reads the listener field at tap time, so it can be set after setData; with
                    // no listener, taps are ignored.
                    mLayoutView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(info);
                            }
                        }
                    });

                    //设置标题
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams1.setMargins(0, CommonUtil.dip2px(mContext, 15), 0, 0);
                    TextView mTitle = new TextView(mContext);
                    mTitle.setId(new AtomicInteger(TYPE_NAME_ID).get());
                    mTitle.setText(info.name);
                    mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayNormal));
                    mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_large));
                    mTitle.setLayoutParams(layoutParams1);
                    mLayoutView.addView(mTitle);

                    //设置箭头
                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams2.setMargins(0, CommonUtil.dip2px(mContext, 8), 0, 0);
                    layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // Placed at the right edge and under the title, so the arrow lines up with the
                    // bar rather than with the title.
                    layoutParams2.addRule(RelativeLayout.BELOW, TYPE_NAME_ID);
                    ImageView mArrow = new ImageView(mContext);
                    mArrow.setId(new AtomicInteger(ARROW_ID).get());
                    mArrow.setImageResource(R.drawable.arrow_right);
                    mArrow.setLayoutParams(layoutParams2);
                    mLayoutView.addView(mArrow);
                    //判断是否显示箭头
                    if (!mIsShowArrow || info.hasdetai == 0) {
                        mArrow.setVisibility(GONE);
                    }

                    //设置进度条
                    RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(mContext, 10));
                    layoutParams3.setMargins(0, CommonUtil.dip2px(mContext, 10), CommonUtil.dip2px(mContext, 15), CommonUtil.dip2px(mContext, 15));
                    layoutParams3.addRule(RelativeLayout.BELOW, TYPE_NAME_ID);
                    layoutParams3.addRule(RelativeLayout.LEFT_OF, ARROW_ID);
                    // The horizontal style attribute makes this a flat bar rather than a spinner;
                    // progress_blue then replaces its drawable.
                    ProgressBar mProgress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
                    mProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progress_blue));
                    // The filled share is progress over max. For example, a plan of 200 and a
                    // finished 50.6, truncated to 50 by the int cast, fill a quarter of the bar.
                    mProgress.setMax(info.plantMoneyOrNum);
                    mProgress.setProgress((int)info.finishMoneyOrNum);
                    mProgress.setLayoutParams(layoutParams3);
                    mLayoutView.addView(mProgress);
                }
            }
        }
    }

    public void setIsShowArrow(boolean isShowArrow){
        this.mIsShowArrow = isShowArrow;
    }

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(KpiProgressInfo kpiProgressInfo);
    }
}
