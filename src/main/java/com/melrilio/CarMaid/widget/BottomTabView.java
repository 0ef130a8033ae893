/*
 * A horizontal RadioGroup used as a bottom tab bar. addTab builds a RadioButton tagged with a
 * string and appends it to both the group and mTabs, so tab positions follow insertion order. When
 * the checked button changes, the group logs its tag and passes it to the ITabChangeListener.
 * setCurrentItem selects by position by clicking the stored button, which goes through that same
 * listener path.
 */
package com.melrilio.CarMaid.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.AssertUtils;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.LogUtil;

import java.util.ArrayList;

/**
 * 底部导航
 */
public class BottomTabView extends RadioGroup {
    private static final String TAG = "BottomTabView";

    private Context mContext;

    private ArrayList<RadioButton> mTabs;

    public BottomTabView(Context context) {
        super(context);
        mContext = context;
        mTabs = new ArrayList<>();

        initView();
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mTabs = new ArrayList<>();

        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tag is read as a String because addTab always sets a String tag.
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                AssertUtils.listSizeNotEmpty(mTabs);
                LogUtil.d(TAG, (String) rb.getTag());
                if (mTabChangeListener != null) {
                    mTabChangeListener.onTabChange((String) rb.getTag());
                }
            }
        });
    }

    /**
     * May stay null, and the check-change handler then only logs the tag.
     */
    private ITabChangeListener mTabChangeListener;

    private RadioButton createItem(String tag, String name, int color, int drawable) {
        RadioButton rb = new RadioButton(mContext);
        rb.setGravity(Gravity.CENTER);
        rb.setTag(tag);
        rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.font_size_bottom));
        rb.setPadding(0, CommonUtil.dip2px(mContext, 5), 0, CommonUtil.dip2px(mContext, 5));
        // A transparent button drawable hides the radio circle, leaving only icon, text and
        // background.
        rb.setButtonDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        rb.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tab_bg_selector));
        Drawable drawableTab = mContext.getResources().getDrawable(drawable);
        if (drawableTab != null) {
            // The icon is sized to its minimum dimensions and placed above the text.
            drawableTab.setBounds(0, 0, drawableTab.getMinimumWidth(), drawableTab.getMinimumHeight());
            rb.setCompoundDrawables(null, drawableTab, null, null);
        }
        if (!EmptyUtil.isEmpty(name)) {
            rb.setText(name);
        }
        // color is taken as a color state list resource id only when positive. A value of 0 keeps
        // the default text color.
        if (color > 0) {
            rb.setTextColor(getResources().getColorStateList(color));
        }
        // Width 0 with weight 1 gives every tab an equal share of the bar.
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        lp.gravity = Gravity.CENTER;
        rb.setLayoutParams(lp);
        return rb;
    }

    public void addTab(String tag, String name, int color, int drawable) {
        RadioButton rb = createItem(tag, name, color, drawable);
        mTabs.add(rb);
        addView(rb);
    }

    public void setCurrentItem(int position) {
        // position must be in [0, number of added tabs). Clicking an unchecked tab checks it and
        // fires the group listener. Clicking the tab that is already checked changes nothing, so
        // the listener is not called again.
        mTabs.get(position).performClick();
    }

    public void setOnTabChangeListener(ITabChangeListener tabChangeListener) {
        this.mTabChangeListener = tabChangeListener;
    }

    public interface ITabChangeListener {
        void onTabChange(String tag);
    }
}
