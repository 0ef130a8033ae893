/*
 * Hides the soft keyboard on each touch down that lands outside an optional filter view. The check
 * runs before any child sees the event.
 */
package com.melrilio.CarMaid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.melrilio.CarMaid.utils.UIUtil;

/**
 * 点击过滤区域（如底部输入框）以外的地方时收起软键盘
 */
public class CMKeyboardHideLayout extends LinearLayout {

    private View mFilterView;

    public CMKeyboardHideLayout(Context context) {
        super(context);
    }

    public CMKeyboardHideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置点击时不收起键盘的区域
     */
    public void setFilterView(View filterView) {
        mFilterView = filterView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN
                && (mFilterView == null || !UIUtil.containsEvent(mFilterView, ev))) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        // The event is always passed on, so taps still reach the children while the keyboard
        // closes.
        return super.dispatchTouchEvent(ev);
    }
}
