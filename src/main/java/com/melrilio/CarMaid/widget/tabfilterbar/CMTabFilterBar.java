/*
 * TabLayout subclass for filter tabs, each built from an inflated custom view with text and an
 * optional arrow. Every tab carries a caller-supplied tag. One internal listener forwards select,
 * unselect and reselect events, with that tag, to a single ITabChangeListener. Reselect is
 * reported as a select, so tapping the active filter again reaches the same handler. Text color
 * and size are read when a tab is added, so their setters affect only tabs added afterwards.
 */
package com.melrilio.CarMaid.widget.tabfilterbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;

/**
 * 顶部筛选栏，每个tab可带下拉箭头，点击已选中的tab同样回调
 */

public class CMTabFilterBar extends TabLayout {

    /**
     * Kept for inflating tab views in addTab.
     */
    private Context mContext;

    /**
     * A resource id resolved as a ColorStateList, so a selector can give selected and unselected
     * text different colors.
     */
    private int mTabTextColorResId = R.color.colorGrayNormal;

    private int mTabTextSizeResId = R.dimen.a_font_normal;

    private ITabChangeListener mTabChangeListener;

    public CMTabFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Registered once in the constructor. The listener field can be set or replaced later, and
        // events that arrive before it is set are dropped.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (mTabChangeListener != null) {
                    mTabChangeListener.onTabSelected(tab, tab.getTag());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (mTabChangeListener != null) {
                    mTabChangeListener.onTabUnSelected(tab, tab.getTag());
                }
            }

            @Override
            public void onTabReselected(Tab tab) {
                // 筛选tab再次点击需要重新弹出选择
                if (mTabChangeListener != null) {
                    mTabChangeListener.onTabSelected(tab, tab.getTag());
                }
            }
        });
    }

    /**
     * 添加不带箭头、不选中的tab
     */
    public Tab addTab(String text, Object tag) {
        return addTab(text, tag, false);
    }

    /**
     * 添加不带箭头的tab
     *
     * @param selected 是否默认选中
     */
    public Tab addTab(String text, Object tag, boolean selected) {
        return addTab(text, tag, false, selected);
    }

    /**
     * 添加tab
     *
     * @param showArrow 是否显示下拉箭头
     * @param selected  是否默认选中
     */
    public Tab addTab(String text, Object tag, boolean showArrow, boolean selected) {
        // Inflated with no parent; the tab supplies the layout params when it attaches the custom
        // view.
        View tabView = LayoutInflater.from(mContext).inflate(R.layout.tab_filter_bar_item, null);
        TextView tvText = (TextView) tabView.findViewById(R.id.tab_tv_text);
        tvText.setText(text);
        tvText.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColorResId));
        // The dimension is already in pixels, so PX units prevent a second scaling.
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(mTabTextSizeResId));
        tabView.findViewById(R.id.tab_iv_arrow).setVisibility(showArrow ? View.VISIBLE : View.GONE);

        Tab tab = newTab();
        tab.setTag(tag);
        tab.setCustomView(tabView);
        // Adding with selected set to true selects the tab, which can fire onTabSelected through
        // the listener above.
        addTab(tab, selected);
        return tab;
    }

    /**
     * 之后添加的tab的文字颜色
     *
     * @param colorResId 颜色或颜色selector资源id
     */
    public void setTabTextColor(int colorResId) {
        mTabTextColorResId = colorResId;
    }

    /**
     * 之后添加的tab的文字大小
     *
     * @param dimenResId 尺寸资源id
     */
    public void setTabTextSize(int dimenResId) {
        mTabTextSizeResId = dimenResId;
    }

    /**
     * tab之间的分割线
     */
    public void setDividerDrawable(Drawable divider) {
        // The code treats the first child as the LinearLayout that holds the tab views; dividers
        // are shown only between tabs.
        LinearLayout tabStrip = (LinearLayout) getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerDrawable(divider);
    }

    /**
     * 分割线上下留白
     */
    public void setDividerPadding(int padding) {
        ((LinearLayout) getChildAt(0)).setDividerPadding(padding);
    }

    /**
     * Replaces any earlier listener; null stops forwarding.
     */
    public void setOnTabChangeListener(ITabChangeListener listener) {
        mTabChangeListener = listener;
    }

    public interface ITabChangeListener {
        void onTabSelected(Tab tab, Object tag);

        void onTabUnSelected(Tab tab, Object tag);
    }
}
