/*
 * Builds a white card with a title, an optional right-aligned "more" link and a two-column grid of
 * clickable indicator cells. Both constructors build the fixed children once. setData then clears
 * and refills only the grid container, pairing list entries two per row. Each cell shows the
 * entry's name, its number when num is 0 or more, and an arrow, and reports the entry to the
 * OnItemClickListener when tapped. The title text, the link's visibility and its click handler
 * each have their own setter, callable at any time.
 */
package com.melrilio.CarMaid.widget.CMTargetIndicator;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Des:目标指标view
 */

public class CMTargetIndicatorView extends RelativeLayout {

    private Context mContext;
    private LinearLayout mParentLayout;
    private TextView mTvTitle, mTvMore;
    /**
     * Read at click time rather than copied into each cell, so a listener set after setData still
     * applies to the cells already built.
     */
    private OnItemClickListener mOnItemClickListener;

    public CMTargetIndicatorView(Context context) {
        super(context);
        initView(context);
    }

    public CMTargetIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Creates only the parts that never change. setData replaces the grid container's children and
     * leaves the title and link in place.
     */
    private void initView(Context context) {
        mContext = context;
        setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // The 15dp side padding applies to every child, so the title, the link and all grid rows
        // share the same inset.
        setPadding(CommonUtil.dip2px(mContext, 15), 0, CommonUtil.dip2px(mContext, 15), 0);

        /**标题*/
        RelativeLayout.LayoutParams rLParams
                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , CommonUtil.dip2px(mContext, 40));
        mTvTitle = new TextView(mContext);
        // This always yields id 1, and the grid container's BELOW rule anchors to id 1. Changing
        // one without the other breaks the layout.
        mTvTitle.setId(new AtomicInteger(1).get());
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.a_font_large));
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayNormal));
        mTvTitle.setGravity(Gravity.CENTER_VERTICAL);
        mTvTitle.setLayoutParams(rLParams);
        addView(mTvTitle);

        /**更多*/
        RelativeLayout.LayoutParams rLParams1
                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , CommonUtil.dip2px(mContext, 40));
        // Both the link and the title are 40dp tall at the top, so the link shares the title's row
        // on its right end.
        rLParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mTvMore = new TextView(mContext);
        mTvMore.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.a_font_large));
        mTvMore.setTextColor(ContextCompat.getColor(mContext, R.color.aColorBlue));
        mTvMore.setGravity(Gravity.CENTER_VERTICAL);
        // Hidden until setIsShowMoreBtn(true) is called.
        mTvMore.setVisibility(GONE);
        mTvMore.setLayoutParams(rLParams1);
        mTvMore.setText("更多>>");
        addView(mTvMore);

        /**父容器*/
        RelativeLayout.LayoutParams rLParams2
                = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        rLParams2.addRule(RelativeLayout.BELOW, 1);
        mParentLayout = new LinearLayout(mContext);
        mParentLayout.setOrientation(LinearLayout.VERTICAL);
        mParentLayout.setLayoutParams(rLParams2);
        addView(mParentLayout);
    }

    /**
     * 绑定数据
     */
    public void setData(List<TargetIndicatorInfo> list) {
        // Clearing first keeps repeated calls from stacking rows. A null list leaves the grid
        // empty.
        mParentLayout.removeAllViews();
        if (list != null) {


            //奇数时添加空占位数据
            if (list.size() % 2 == 1) {
                list.add(new TargetIndicatorInfo());
            }

            LinearLayout hLayout = null;//一行容器
            for (int i = 0; i < list.size(); i++) {
                final TargetIndicatorInfo info = list.get(i);
                // A null entry adds no cell.
                if (info != null) {
                    //创建一行容器
                    if ((i + 1) % 2 == 1) {
                        LinearLayout.LayoutParams params
                                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                                , CommonUtil.dip2px(mContext, 40));
                        hLayout = new LinearLayout(mContext);
                        hLayout.setOrientation(LinearLayout.HORIZONTAL);
                        hLayout.setGravity(Gravity.CENTER_VERTICAL);
                        hLayout.setLayoutParams(params);
                        mParentLayout.addView(hLayout);
                    }

                    //创建每一项的容器（半行）
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.weight = 1;
                    LinearLayout lLItemLayout = new LinearLayout(mContext);
                    lLItemLayout.setOrientation(LinearLayout.HORIZONTAL);
                    lLItemLayout.setGravity(Gravity.CENTER_VERTICAL);
                    lLItemLayout.setLayoutParams(params);
                    hLayout.addView(lLItemLayout);
                    // The listener captures this entry, so the padding cell is clickable too and
                    // reports an empty entry whose name is null.
                    lLItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(info);
                            }
                        }
                    });


                    // A null name leaves the half-row blank, which is how the padding cell stays
                    // invisible.
                    if (info.name != null) {
                        //名字
                        LinearLayout.LayoutParams params1
                                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The weight lets the name take all the leftover width, pushing the number
                        // and arrow to the cell's right end. A long name is cut to one line with
                        // an ellipsis.
                        params1.weight = 1;
                        TextView tvName = new TextView(mContext);
                        tvName.setText(info.name);
                        tvName.setMaxLines(1);
                        tvName.setEllipsize(TextUtils.TruncateAt.END);
                        tvName.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayNormal));
                        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimensionPixelSize(R.dimen.a_font_normal));
                        tvName.setLayoutParams(params1);
                        lLItemLayout.addView(tvName);

                        // num defaults to -1, so only values of 0 and above are shown.
                        if (info.num > -1) {
                            //数字
                            LinearLayout.LayoutParams params2
                                    = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params2.setMargins(0, 0, CommonUtil.dip2px(mContext, 3), 0);
                            TextView tvNum = new TextView(mContext);
                            tvNum.setText(info.num + "");
                            tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayNormal));
                            tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    getResources().getDimensionPixelSize(R.dimen.a_font_normal));
                            tvNum.setLayoutParams(params2);
                            lLItemLayout.addView(tvNum);
                        }

                        //箭头
                        LinearLayout.LayoutParams params2
                                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params2.setMargins(0, 0, CommonUtil.dip2px(mContext, 10), 0);
                        ImageView ivArrow = new ImageView(mContext);
                        ivArrow.setImageResource(R.drawable.arrow_right);
                        ivArrow.setLayoutParams(params2);
                        lLItemLayout.addView(ivArrow);
                    }
                }
            }
        }
    }

    /**
     * 设置title
     */
    public void setTitleText(String val) {
        mTvTitle.setText(val);
    }

    /**
     * 是否设置更多
     */
    public void setIsShowMoreBtn(boolean isShowMore) {
        mTvMore.setVisibility(isShowMore ? VISIBLE : GONE);
    }

    /**
     * 更多的点击事件
     */
    public void setOnMoreClickListener(OnClickListener onMoreClickListener) {
        // A null argument is ignored, so this cannot clear a handler that was set earlier.
        if (onMoreClickListener != null)
            mTvMore.setOnClickListener(onMoreClickListener);
    }

    /**
     * 点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Passing null turns item clicks into no-ops.
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 数据项点击
     */
    public interface OnItemClickListener {
        void onItemClick(TargetIndicatorInfo info);
    }
}
