/*
 * Builds a horizontally scrolling row of fixed-size blue cards from a list of HorizontalCardInfo.
 * Each card shows a formatted value, a name, a progress bar of value against goal, and an optional
 * right arrow. The constructors set up one horizontal LinearLayout inside the scroll view. Each
 * call to setData clears that row and rebuilds it. Clicks on a card go to the listener held at
 * click time, which gets the card's HorizontalCardInfo.
 */
package com.melrilio.CarMaid.widget.CMHorizontalCard;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

import java.util.List;

public class CMHorizontalCardView extends HorizontalScrollView {
    private Context mContext;

    /**
     * Horizontal row holding every card. A HorizontalScrollView accepts only one direct child, so
     * all cards must go in here, never straight into this view.
     */
    private LinearLayout mParentLayout;
    /**
     * 卡片点击 事件监听
     */
    private OnItemClickListener mOnItemClickListener;

    public CMHorizontalCardView(Context context) {
        super(context);
        initView(context);
    }

    public CMHorizontalCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Shared by both constructors. The row gets FrameLayout params because HorizontalScrollView
     * lays out its child as a FrameLayout does. Scroll bar and fading edges are turned off so only
     * the cards are visible.
     */
    private void initView(Context context) {
        mContext = context;
        FrameLayout.LayoutParams hvParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //水平滑动容器
        mParentLayout = new LinearLayout(mContext);
        mParentLayout.setOrientation(LinearLayout.HORIZONTAL);
        mParentLayout.setLayoutParams(hvParams);
        addView(mParentLayout);
        this.setHorizontalScrollBarEnabled(false);
        this.setHorizontalFadingEdgeEnabled(false);
    }


    /**
     * 设置数据 并绘制 View
     *
     * @param list
     */
    public void setData(List<HorizontalCardInfo> list) {
        // A null list leaves the cards already shown unchanged. An empty list clears the row and
        // adds nothing.
        if (list != null) {
            // Clearing first makes each call replace the previous cards instead of appending to
            // them.
            mParentLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                final HorizontalCardInfo info = list.get(i);

                // Null entries are skipped but still counted in i. If the last element is null, no
                // card gets the 15dp right margin.
                if (info != null) {
                    //第一个卡片 x轴 缩进15dp
                    LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                            CommonUtil.dip2px(mContext, 160), CommonUtil.dip2px(mContext, 100));

                    // Card margins: the first card gets 15dp left and 5dp right, the last gets
                    // 15dp right, and each middle card gets 5dp right. A one-item list takes this
                    // first branch, so its only card gets 15dp left and 5dp right.
                    if (i == 0) {
                        llParams.setMargins(CommonUtil.dip2px(mContext, 15), 0, CommonUtil.dip2px(mContext, 5), 0);
                    } else if (i == list.size() - 1) {
                        //最后一个卡片 右侧 缩进15dp
                        llParams.setMargins(0, 0, CommonUtil.dip2px(mContext, 15), 0);
                    } else {
                        llParams.setMargins(0, 0, CommonUtil.dip2px(mContext, 5), 0);
                    }

                    RelativeLayout rlLayout = new RelativeLayout(mContext);
                    rlLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.aColorBlue));
                    rlLayout.setLayoutParams(llParams);
                    mParentLayout.addView(rlLayout);
                    //卡片点击 事件监听
                    rlLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                        public void onClick(View v) {
                            // The listener is read when the click happens, so it may be set before
                            // or after setData. If no listener is set, the click does nothing.
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(info);
                            }
                        }
                    });
                    //卡片内容
                    RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // The value, name and progress column is centred in the card. The arrow added
                    // later is positioned on its own against the card's right edge.
                    rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    LinearLayout llLayout = new LinearLayout(mContext);
                    llLayout.setOrientation(LinearLayout.VERTICAL);
                    llLayout.setLayoutParams(rlParams);
                    rlLayout.addView(llLayout);
                    // 卡片添加 关键字 value值
                    llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    TextView tvMoney = new TextView(mContext);
                    tvMoney.setText(info.getShowValue());
                    tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    // The dimension resource is already in pixels, so the unit is given as PX so
                    // it is not scaled a second time.
                    tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_super_large));
                    tvMoney.setLayoutParams(llParams);
                    llLayout.addView(tvMoney);
                    //卡片添加 关键字 中文字符串
                    llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    TextView tvName = new TextView(mContext);
                    tvName.setText(info.getName());
                    tvName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_small));
                    tvName.setLayoutParams(llParams);
                    llLayout.addView(tvName);
                    // 卡片添加 关键字 进度条
                    llParams = new LinearLayout.LayoutParams(
                            CommonUtil.dip2px(mContext, 100), CommonUtil.dip2px(mContext, 4));
                    llParams.setMargins(0, CommonUtil.dip2px(mContext, 15), 0, 0);
                    // The horizontal style must be passed as defStyleAttr at construction; the
                    // default ProgressBar style is the spinning indicator.
                    ProgressBar progress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
                    progress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progress_white));
                    progress.setMinimumHeight(CommonUtil.dip2px(mContext, 20));
                    // Both casts truncate: a goal of 99.9f gives max 99, and a value of 42.8 gives
                    // progress 42.
                    progress.setMax((int) info.getGoalvalue());
                    progress.setProgress((int) info.getValue());
                    progress.setLayoutParams(llParams);
                    llLayout.addView(progress);
                    //右侧 指向箭头
                    rlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    rlParams.setMargins(0, 0, CommonUtil.dip2px(mContext, 15), 0);
                    rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ImageView mArrow = new ImageView(mContext);
                    mArrow.setImageResource(R.drawable.arrow_right);
                    mArrow.setLayoutParams(rlParams);
                    rlLayout.addView(mArrow);
                    // Only hasdetai == 0 hides the arrow; any other value keeps it. GONE also
                    // drops it from the layout.
                    if (info.getHasdetai() == 0) {
                        //无详情时隐藏箭头
                        mArrow.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Replaces any earlier listener. Passing null stops click callbacks.
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(HorizontalCardInfo info);
    }
}
