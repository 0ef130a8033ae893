/*
 * Tab strip on the support TabLayout where every tab is a custom view inflated from tab_item,
 * holding a string tag, an optional text label, an optional font-glyph icon and an optional top
 * drawable. addTab builds that view through createItem and attaches the tag. The selection
 * listener installed at construction then toggles the selected flags of the custom view and its
 * two text views, so their color state lists react. It also reports the tag of each selected or
 * reselected tab to the single ITabChangeListener. Tab width is fixed when the tab is created.
 */
package com.melrilio.CarMaid.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;

@SuppressWarnings("ResourceType")
public class TabFilterView extends TabLayout {

    /**
     * Divisor for tab width, read only in createItem, so setTabCount changes tabs added after the
     * call and leaves existing tabs at their width.
     */
    private float tabCount = 3.5F;

    private ITabChangeListener mTabChangeListener;

    private Context mContext;

    public TabFilterView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here through the three-argument one, so the selection listener is
        // installed exactly once.
        initView(context);
    }

    public TabFilterView(Context context) {
        this(context, null);
    }

    public TabFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        mContext = context;
        // Selection and unselection update the custom view's selected flags. Only selection and
        // reselection reach mTabChangeListener, and reselection leaves view state alone. Both read
        // the tag with toString, so each tab needs a non-null tag, which addTab sets.
        setOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(Tab tab) {
                        updateTabViewSelectedState(true, tab);

                        if (mTabChangeListener != null) {
                            mTabChangeListener.onTabChange(tab,
                                    tab.getTag().toString());
                        }
                    }

                    @Override
                    public void onTabUnselected(Tab tab) {
                        updateTabViewSelectedState(false, tab);
                    }

                    @Override
                    public void onTabReselected(Tab tab) {
                        if (mTabChangeListener != null) {
                            mTabChangeListener.onTabChange(tab,
                                    tab.getTag().toString());
                        }
                    }
                }
        );

    }

    /**
     * Passes iconResId 0, which createItem treats as no top drawable.
     */
    public Tab addTab(String tag, String tabName, int textColorResId,
                      int iconStringId) {
        return addTab(tag, tabName, textColorResId, iconStringId, 0);
    }

    public Tab addTab(String tag, String tabName, int textColorResId,
                      int iconStringId, int iconResId) {
        // The view is built before the tab is added, so createItem sees the tab count without this
        // tab when deciding divider visibility.
        View tabView = createItem(tabName, textColorResId, iconStringId,
                iconResId);
        Tab tab = newTab();
        tab.setTag(tag);
        tab.setCustomView(tabView);
        addTab(tab);
        return tab;
    }

    public void setTabCount(float tabCount) {
        this.tabCount = tabCount;
    }

    private View createItem(String tabName, int textColorResId,
                            int iconStringId, int iconResId) {
        LinearLayout v = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.tab_item, null);

        // Screen width over tabCount, truncated to int: for example 1080 / 3.5 = 308.57, giving
        // 308 px per tab.
        int cellWidth = (int) (CommonUtil.getScreenWidth(mContext) / tabCount);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(cellWidth,
                ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(params);

        TextView tabText = (TextView) v.findViewById(R.id.tab_tv_text);

        TextView tabStringIcon = (TextView) v.findViewById(R.id.tab_tv_icon);

        View line = v.findViewById(R.id.tab_tv_divider);
        // Shows the divider on every tab but the first one added, because the count does not yet
        // include the tab being built.
        line.setVisibility(getTabCount() > 0 ? View.VISIBLE : View.GONE);

        v.setPadding(0, CommonUtil.dip2px(mContext, 5), 0,
                CommonUtil.dip2px(mContext, 5));

        tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
                .getResources().getDimensionPixelSize(R.dimen.font_size_1));

        // Ids of zero or less mean absent, for the drawable, the glyph icon and the text color
        // alike.
        if (iconResId > 0) {
            Drawable drawable = mContext.getResources().getDrawable(iconResId);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tabText.setCompoundDrawables(null, drawable, null, null);
            }

        }

        if (iconStringId > 0) {
            // The glyph text view is only made visible here, when an icon string id is given.
            tabStringIcon.setText(iconStringId);
            tabStringIcon.setVisibility(View.VISIBLE);
            tabStringIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
                    .getResources().getDimensionPixelSize(R.dimen.font_size_1));
            // The glyph uses TypefaceManager's shared font, which is non-null only after
            // TypefaceManager.init has run.
            TypefaceManager.applyTypeface(tabStringIcon);
        }

        if (!EmptyUtil.isEmpty(tabName)) {
            tabText.setText(tabName);
        }

        // Both text views get the same color state list, so the selected flags set in
        // updateTabViewSelectedState switch their colors together.
        if (textColorResId > 0) {
            tabText.setTextColor(getResources()
                    .getColorStateList(textColorResId));
            tabStringIcon.setTextColor(
                    getResources().getColorStateList(textColorResId));
        }


        return v;
    }

    /**
     * Expects the tab's custom view to come from createItem and hold both text views. A null tab
     * is skipped.
     */
    private void updateTabViewSelectedState(boolean isSelected, Tab tab) {
        if (tab != null) {
            View customView = tab.getCustomView();

            TextView tabTextView = (TextView) customView
                    .findViewById(R.id.tab_tv_text);

            TextView tabStringIconView = (TextView) customView
                    .findViewById(R.id.tab_tv_icon);

            customView.setSelected(isSelected);

            tabTextView.setSelected(isSelected);

            tabStringIconView.setSelected(isSelected);
        }
    }

    public void setCurrentItem(int position) {
        // Positions at or beyond the tab count are ignored. A valid position goes through select,
        // which drives the listener installed in initView.
        if (position < getTabCount()) {
            getTabAt(position).select();
        }
    }

    public void setOnTabChangeListener(ITabChangeListener listener) {
        mTabChangeListener = listener;
    }

    /**
     * Receives the tab and the tag it was added with, on both selection and reselection.
     */
    public interface ITabChangeListener {
        void onTabChange(Tab tab, String tag);
    }

}
