/*
 * Builds a vertical search-history panel with a title row, a FlowLayout of tag chips, and a
 * clear-records row. setHistoryTagData rebuilds the chips from a list, trimmed to mMaxCount. Taps
 * on chips and on the clear row are forwarded to one OnHistoryTagsClickListener. setMaxCount must
 * be called before data is set, because mMaxCount starts at 0.
 */
package com.melrilio.CarMaid.widget.historyTag;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;

import java.util.LinkedList;

public class HistoryTagView extends LinearLayout {

    private FlowLayout mFlowLayout;
    private TextView mTvClear;
    private OnHistoryTagsClickListener mListener;
    private int mMaxCount;

    public HistoryTagView(Context context) {
        this(context, null);
    }

    public HistoryTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HistoryTagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type. It stores the listener
     * used for both tag and clear clicks.
     */
    public void setOnClickListener(OnHistoryTagsClickListener clickListener) {
        mListener = clickListener;
    }

    private void initView(Context context) {
        //orientation
        setOrientation(LinearLayout.VERTICAL);

        // One params object is shared by all three rows, so each row fills the width and wraps its
        // height.
        LinearLayout.LayoutParams llParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //TextView
        TextView tvTitle = new TextView(context);
        tvTitle.setTextColor(context.getResources().getColor(R.color.colorGrayNormal));
        tvTitle.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tvTitle.setPadding(CommonUtil.dip2px(context, 12), CommonUtil.dip2px(context, 14),
                CommonUtil.dip2px(context, 12), CommonUtil.dip2px(context, 14));
        tvTitle.setText("最近搜索");
        addView(tvTitle, llParams);

        //FlowLayout
        int padding_lr = CommonUtil.dip2px(context, 12);
        int padding_tb = CommonUtil.dip2px(context, 9);

        mFlowLayout = new FlowLayout(context);
        mFlowLayout.setPadding(padding_lr, padding_tb, padding_lr, padding_tb);
        mFlowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        addView(mFlowLayout, llParams);

        //TextView
        mTvClear = new TextView(context);
        mTvClear.setTextColor(context.getResources().getColor(R.color.colorBlue));
        mTvClear.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.public_white_selector));
        mTvClear.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mTvClear.setGravity(Gravity.CENTER);
        mTvClear.setPadding(CommonUtil.dip2px(context, 12), CommonUtil.dip2px(context, 14),
                CommonUtil.dip2px(context, 12), CommonUtil.dip2px(context, 14));
        mTvClear.setText("清空记录");
        addView(mTvClear, llParams);

        mTvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClearClick();
                }
            }
        });

        // Tags with empty text, or taps made before a listener is set, are ignored.
        mFlowLayout.setOnTagClickListener(new FlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                if (mListener == null || EmptyUtil.isEmpty(tag)) {
                    return;
                }

                mListener.onTagClick(tag);
            }
        });
    }

    /**
     * An empty or null list hides the clear row and empties the chips. Otherwise, the caller's
     * list is trimmed in place by removing from its end until it holds at most mMaxCount entries.
     * With mMaxCount still 0, the list is emptied while the clear row stays visible.
     */
    public void setHistoryTagData(LinkedList<String> tags) {
        mTvClear.setVisibility(tags == null || tags.isEmpty() ? GONE : VISIBLE);
        if (tags == null || tags.isEmpty()) {
            mFlowLayout.removeAllViews();
            return;
        }

        mFlowLayout.removeAllViews();

        while (tags.size() > mMaxCount) {
            tags.removeLast();
        }

        for (String tag : tags) {
            mFlowLayout.addFlowTag(tag);
        }
    }

    /**
     * Limits the chips to the first lineNum rows. It relies on row counts from a completed
     * FlowLayout layout, so calling it before layout has no effect.
     */
    public void setHistoryTagLimitLines(int lineNum) {
        mFlowLayout.setLimitLines(lineNum);
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public interface OnHistoryTagsClickListener {
        void onTagClick(String tag);

        void onClearClick();
    }
}
