/*
 * Builds one ranking row in code as a RelativeLayout. The rank number sits at top left with the
 * name beside it, while the amount and the up/down icon end that line at the bar's right edge.
 * Below them a progress bar spans from the rank column to a right arrow pinned to the right edge.
 * Children find each other through the fixed ids 1 to 6 named in the layout rules, and the getters
 * hand the views to the adapter's holder, which fills them on each bind.
 */
package com.melrilio.CarMaid.widget.CMRankingList;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 排行item
 */
public class RankingItemView extends RelativeLayout {
    /**
     * Each constant is both set on a child and named in the rules, so it must match its view; the
     * ids only need to be unique within this row. ARROW_UP_ID belongs to the up/down icon.
     */
    private static final int INDEX_ID = 1;
    private static final int TITLE_ID = 2;
    private static final int NUM_ID = 3;
    private static final int ARROW_UP_ID = 4;
    private static final int PB_ID = 5;
    private static final int ARROW_RIGHT_ID = 6;

    private TextView mTvIndex;
    private ImageView mIvUpDown;
    private TextView mTvName;
    private TextView mTvMoney;
    private ProgressBar mProgress;

    public RankingItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        //序号
        LayoutParams indexParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        indexParams.setMargins(0, 0, CommonUtil.dip2px(context, 20), 0);
        mTvIndex = new TextView(context);
        // Creating an AtomicInteger and reading it back just yields INDEX_ID, so the view id
        // equals the value the rules refer to.
        mTvIndex.setId(new AtomicInteger(INDEX_ID).get());
        mTvIndex.setTextColor(ContextCompat.getColor(context, R.color.colorBlue));
        mTvIndex.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R
                .dimen.a_font_normal));
        mTvIndex.setLayoutParams(indexParams);

        addView(mTvIndex);

        //名称
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, INDEX_ID);
        mTvName = new TextView(context);
        mTvName.setId(new AtomicInteger(TITLE_ID).get());
        mTvName.setTextColor(ContextCompat.getColor(context, R.color.colorGrayNormal));
        mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R
                .dimen.a_font_large));
        mTvName.setLayoutParams(titleParams);

        addView(mTvName);

        //右箭头
        LayoutParams arrowParams = new LayoutParams
                (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Placed below the rank number with an 8dp top margin, the arrow lines up with the
        // progress bar row rather than the text row.
        arrowParams.setMargins(0, CommonUtil.dip2px(context, 8), 0, 0);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.addRule(RelativeLayout.BELOW, INDEX_ID);
        ImageView mArrow = new ImageView(context);
        mArrow.setId(new AtomicInteger(ARROW_RIGHT_ID).get());
        mArrow.setImageResource(R.drawable.arrow_right);
        mArrow.setLayoutParams(arrowParams);

        addView(mArrow);

        //进度
        LayoutParams progressParams = new LayoutParams
                (LayoutParams.MATCH_PARENT, CommonUtil.dip2px(context, 10));
        // The 10dp top margin separates the bar from the text, the 15dp right margin keeps it off
        // the arrow, and the 15dp bottom margin gives the row its bottom space.
        progressParams.setMargins(0, CommonUtil.dip2px(context, 10),
                CommonUtil.dip2px(context, 15), CommonUtil.dip2px(context, 15));
        progressParams.addRule(RelativeLayout.BELOW, INDEX_ID);
        // The LEFT_OF and RIGHT_OF rules bound the MATCH_PARENT width, so the bar fills only the
        // space between the rank column and the arrow.
        progressParams.addRule(RelativeLayout.LEFT_OF, ARROW_RIGHT_ID);
        progressParams.addRule(RelativeLayout.RIGHT_OF, INDEX_ID);
        // The horizontal style is needed for setMax and setProgress to draw a filled bar instead
        // of a spinning indicator.
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable
                .progress_blue_gray_bg));
        mProgress.setId(new AtomicInteger(PB_ID).get());
        mProgress.setLayoutParams(progressParams);

        addView(mProgress);

        //上升或下降箭头
        LayoutParams upDownParams = new LayoutParams
                (CommonUtil.dip2px(context, 10), CommonUtil.dip2px(context, 10));
        upDownParams.setMargins(CommonUtil.dip2px(context, 5), 0, 0,
                CommonUtil.dip2px(context, 5));
        // Right edge aligned with the bar's right edge and bottom with the name's bottom, so the
        // icon closes the text line directly above the bar's end.
        upDownParams.addRule(RelativeLayout.ALIGN_RIGHT, PB_ID);
        upDownParams.addRule(RelativeLayout.ALIGN_BOTTOM, TITLE_ID);
        mIvUpDown = new ImageView(context);
        mIvUpDown.setId(new AtomicInteger(ARROW_UP_ID).get());
        // Placeholder image; the adapter replaces it with an up, down or level icon on every bind.
        mIvUpDown.setImageResource(R.drawable.arrow_right);
        mIvUpDown.setScaleType(ImageView.ScaleType.FIT_XY);
        mIvUpDown.setLayoutParams(upDownParams);

        addView(mIvUpDown);

        //金额
        LayoutParams moneyParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        moneyParams.addRule(RelativeLayout.LEFT_OF, ARROW_UP_ID);
        moneyParams.addRule(RelativeLayout.ABOVE, PB_ID);
        mTvMoney = new TextView(context);
        mTvMoney.setId(new AtomicInteger(NUM_ID).get());
        mTvMoney.setTextColor(ContextCompat.getColor(context, R.color.colorGrayNormal));
        mTvMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R
                .dimen.a_font_large));
        mTvMoney.setLayoutParams(moneyParams);

        addView(mTvMoney);
    }

    public TextView getTvIndex() {
        return mTvIndex;
    }

    public TextView getTvName() {
        return mTvName;
    }

    public ProgressBar getProgress() {
        return mProgress;
    }

    public ImageView getIvUpDown() {
        return mIvUpDown;
    }

    public TextView getTvMoney() {
        return mTvMoney;
    }
}
