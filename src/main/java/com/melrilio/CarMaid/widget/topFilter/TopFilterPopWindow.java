/*
 * A PopupWindow whose content is a vertical white LinearLayout, rebuilt each time a tab is chosen.
 * updatePopWindowByTab clears it and, for each of the tab's items, adds an optional 1dp divider
 * and the adapter's item view. Each item view is tagged with its tab and item positions, and
 * clicks report those through ITabItemClickListener. The adapter and listener are set through
 * protected setters, which TopFilterLayout calls, and touch-modal mode is switched off at
 * construction.
 */
package com.melrilio.CarMaid.widget.topFilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;

import java.lang.reflect.Method;

public class TopFilterPopWindow extends PopupWindow {

    private Context mContext;
    private TopFilterAdapter mAdapter;
    private LinearLayout mContentView;
    /**
     * When true, a divider precedes every item, including the first.
     */
    private boolean mDividersEnabled = true;
    private static final int KEY_TAB = 1;
    private static final int KEY_ITEM = 2;

    private ITabItemClickListener mListener;


    public TopFilterPopWindow(Context context) {
        this(context, null);
    }

    public TopFilterPopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopFilterPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TopFilterPopWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public TopFilterPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        init(contentView.getContext());
    }

    private void init(Context context) {
        mContext = context;
        // Called before the content is built, so every constructor path turns touch-modal mode
        // off.
        setPopupWindowTouchModal(this, false);
        mContentView = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setLayoutParams(lp);
        mContentView.setGravity(Gravity.CENTER_HORIZONTAL);
        mContentView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        setContentView(mContentView);
    }


    public boolean isDividersEnabled() {
        return mDividersEnabled;
    }

    /**
     * 设置item是否包含分割线
     */
    public void setDividersEnabled(boolean dividersEnabled) {
        mDividersEnabled = dividersEnabled;
    }

    /**
     * 设置适配器
     * @param adapter
     */
    protected void setAdapter(TopFilterAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * 添加子项目的响应函数
     * @param listener
     */
    protected void setTabItemClickListener(ITabItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Leaves the old contents in place when no adapter is set. With dividers on and 3 items, the
     * result is 6 children in the order line, item, line, item, line, item.
     */
    public void updatePopWindowByTab(int pos) {
        if (mAdapter != null) {
            mContentView.removeAllViews();
            int size = mAdapter.getItemSize(pos);
            for (int i = 0; i < size; i++) {
                if (mDividersEnabled) {
                    View lineView = new View(mContext);
                    LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(mContext, 1));
                    lineView.setBackgroundColor(mContext.getResources().getColor(R.color.aLine));
                    mContentView.addView(lineView, lineLayoutParams);
                }
                View view = mAdapter.getItemView(pos, i, mContentView);
                mContentView.addView(view);
                // Positions are stored on the view and read back when clicked, rather than
                // captured from the loop.
                view.setTag(R.id.top_filter_tab_id, pos);
                view.setTag(R.id.top_filter_item_id, i);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            if (mListener != null) {
                                // Any exception from a bad tag cast or the listener itself is
                                // printed and swallowed, so a click never propagates it.
                                mListener.onTabItemClick(mAdapter, v, (Integer) v.getTag(R.id.top_filter_tab_id), (Integer) v.getTag(R.id.top_filter_item_id));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    public void dismiss() {
        super.dismiss();
    }

    /**
     * tab子级item点击事件
     */
    public interface ITabItemClickListener {
        void onTabItemClick(TopFilterAdapter adapter, View view, int pos, int childPos);
    }

    /**
     * Invokes PopupWindow's non-public setTouchModal(boolean) through reflection; if the lookup or
     * call fails, the error is printed and the popup keeps its default. Returns early when
     * EmptyUtil judges the popup empty.
     */
    public static void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (EmptyUtil.isEmpty(popupWindow))
            return;

        Method method;
        try {
            method = PopupWindow.class.getDeclaredMethod("setTouchModal",
                    boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
