/*
 * A horizontal white LinearLayout that adds one tab per adapter tab view, with a 2dp vertical
 * divider between neighbours. Tabs are also kept in order in mTabs, so a clicked view's index
 * there is its tab position. Clicks are forwarded to the ITabButtonListener that TopFilterLayout
 * sets.
 */
package com.melrilio.CarMaid.widget.topFilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;

import java.util.ArrayList;

public class TopFilterTabView extends LinearLayout {

    private Context mContext;
    /**
     * Holds tabs only, not dividers, so an index here matches the adapter's tab position while a
     * child index does not.
     */
    private ArrayList<View> mTabs;
    private ITabButtonListener mTabButtonClickListener;
    private TopFilterAdapter mAdapter;
    private static final String TAG = "TopTabView";

    public TopFilterTabView(Context context) {
        this(context, null);
    }

    public TopFilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mTabs = new ArrayList<View>();
        setOrientation(HORIZONTAL);

        setBackgroundColor(mContext.getResources().getColor(R.color.white));
    }

    /**
     * Appends the adapter's tabs without removing any existing ones; a null adapter adds nothing.
     */
    public void setAdapter(TopFilterAdapter adapter) {
        this.mAdapter = adapter;
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getTabCount(); i++) {
                addTab(mAdapter.getTabView(i, this));
            }
        }
    }

    protected void addTab(View view) {
        mTabs.add(view);
        view.setOnClickListener(mClickListener);
        // divider only between tabs, not before the first one
        if (mTabs.size() > 1) {
            View line = new View(mContext);
            // A 2dp-wide line filling the row height, minus a 12dp margin at top and bottom.
            LayoutParams lookParams = new LayoutParams(
                    CommonUtil.dip2px(mContext, 2), ViewGroup.LayoutParams.MATCH_PARENT);
            lookParams.setMargins(0, CommonUtil.dip2px(mContext, 12), 0, CommonUtil.dip2px(mContext, 12));
            line.setBackgroundColor(mContext.getResources().getColor(R.color.aLine));
            addView(line, lookParams);
        }
        addView(view);
    }

    /**
     * Returns null when there are no tabs or pos is at or past their count.
     */
    protected View getTab(int pos) {
        if (!EmptyUtil.isEmpty(mTabs) && pos < mTabs.size()) {
            return mTabs.get(pos);
        }
        return null;
    }

    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mTabButtonClickListener != null) {
                // indexOf skips the dividers, e.g. the third tab is child 4 but reports pos 2.
                mTabButtonClickListener.onTabButtonClick(TopFilterTabView.this, v, mTabs.indexOf(v));
            }
        }
    };

    protected void setOnTabButtonListener(ITabButtonListener listener) {
        mTabButtonClickListener = listener;
    }

    public interface ITabButtonListener {
        void onTabButtonClick(ViewGroup parent, View view, int pos);
    }
}
