/*
 * A white panel with a title line above a horizontally scrolling row of KPI items. Each item is an
 * icon with a label under it. initView builds the title, the scroll view and its inner row, and
 * works out a spacing from the screen width. setData rebuilds the row from a list of KpiBoardInfo,
 * laying the items out so that four of them with even gaps fill the screen width. A tapped item is
 * passed to the listener set through setOnItemClickListener.
 */
package com.melrilio.CarMaid.widget.CMKpiBoard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

import java.util.List;

public class CMKpiBoardView extends LinearLayout {
    //Item 除去间距 剩余宽度
    private static final int ITEM_WITH = 60;

    private Context mContext;
    /**
     * Title
     */
    private TextView mTvTitle;
    /**
     * 顶部 水平滑动Layout 容器
     */
    private LinearLayout mParentLayout;
    /**
     * Gap in pixels between items and at the row's start. It is computed once in initView, so it
     * reflects the screen width at construction time.
     */
    private int mItemSpce;

    public CMKpiBoardView(Context context) {
        super(context);
        initView(context);
    }


    /**
     * 点击监听
     */
    private OnItemClickListener mOnItemClickListener;

    public CMKpiBoardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * This view is a vertical LinearLayout, so the title sits above a nested HorizontalScrollView.
     * The scroll view's only child is mParentLayout.
     */
    private void initView(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        LinearLayout.LayoutParams lLParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, CommonUtil.dip2px(mContext, 40));
        lLParams.setMargins(CommonUtil.dip2px(mContext, 15), 0, 0, 0);
        mTvTitle = new TextView(mContext);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_large));
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayNormal));
        mTvTitle.setGravity(Gravity.CENTER_VERTICAL);
        mTvTitle.setLayoutParams(lLParams);
        addView(mTvTitle);

        lLParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        HorizontalScrollView hsvLayout = new HorizontalScrollView(mContext);
        hsvLayout.setHorizontalScrollBarEnabled(false);
        hsvLayout.setHorizontalFadingEdgeEnabled(false);
        hsvLayout.setLayoutParams(lLParams);
        addView(hsvLayout);

        FrameLayout.LayoutParams hvParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParentLayout = new LinearLayout(mContext);
        mParentLayout.setOrientation(LinearLayout.HORIZONTAL);
        mParentLayout.setLayoutParams(hvParams);
        hsvLayout.addView(mParentLayout);

        // Four items and five gaps fill the screen. For example, a 1080 px screen with 180 px
        // items leaves 1080 - 720 = 360 px, and 360 / 5 = 72 px per gap. A fifth item or more
        // scrolls off the right edge.
        mItemSpce = (int) ((CommonUtil.getScreenWidth(mContext) - CommonUtil.dip2px(mContext, ITEM_WITH) * 4) / 5.0);
    }


    /**
     * 设置数据并绘制
     *
     * @param list
     */
    public void setData(List<KpiBoardInfo> list) {
        // A null list keeps the current items. Otherwise the old items are removed before new ones
        // are added.
        if (list != null) {
            //清除之前的 UI
            mParentLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                final KpiBoardInfo info = list.get(i);
                if (info != null) {
                    LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                            CommonUtil.dip2px(mContext, ITEM_WITH), CommonUtil.dip2px(mContext, 130));
                    //间距 （屏宽-（4*Item_wigt））/5

                    if (i == 0) {
                        // 第一个 x轴 间隔 = spce
                        llParams.setMargins(mItemSpce, 0,
                                mItemSpce, 0);
                    } else {
                        // Only the first item has a left gap. Every other item relies on the right
                        // gap of the item before it.
                        llParams.setMargins(0, 0, mItemSpce, 0);
                    }

                    LinearLayout llLayout = new LinearLayout(mContext);
                    llLayout.setOrientation(LinearLayout.VERTICAL);
                    llLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    llLayout.setLayoutParams(llParams);
                    mParentLayout.addView(llLayout);
                    // The listener is looked up when the click happens. A click with no listener
                    // set is ignored.
                    llLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(info);
                            }
                        }
                    });

                    // The icon is a 50dp square. FIT_XY stretches the drawable to it without
                    // keeping its aspect ratio.
                    llParams = new LinearLayout.LayoutParams(CommonUtil.dip2px(mContext, 50), CommonUtil.dip2px(mContext, 50));
                    ImageView ivIcon = new ImageView(mContext);
                    ivIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                    ivIcon.setImageResource(info.resId);
                    ivIcon.setLayoutParams(llParams);
                    llLayout.addView(ivIcon);

                    llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    llParams.setMargins(0, CommonUtil.dip2px(mContext, 10), 0, 0);
                    // Despite the variable name, this TextView shows the item's name.
                    TextView tvMoney = new TextView(mContext);
                    tvMoney.setText(info.name);
                    tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayNormal));
                    tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_normal));
                    tvMoney.setLayoutParams(llParams);
                    llLayout.addView(tvMoney);
                }
            }
        }
    }

    /**
     * The title starts empty until this is called.
     */
    public void setTitleText(String val) {
        mTvTitle.setText(val);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(KpiBoardInfo info);
    }
}
