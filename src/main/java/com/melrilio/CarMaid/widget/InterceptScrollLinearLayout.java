/*
 * Lets a multi-line EditText scroll itself inside an outer ScrollView. All three setters should be
 * called first. With no ScrollView or EditText set, dispatching adds nothing, and the line
 * threshold starts at zero.
 */
package com.melrilio.CarMaid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 包住多行输入框：输入内容超过指定行数时，按下后由输入框自己滚动，不让外层ScrollView拦截
 */
public class InterceptScrollLinearLayout extends LinearLayout {

    private ScrollView mParentScrollview;
    private EditText mEditText;
    private int mInterceptLineCount;

    public InterceptScrollLinearLayout(Context context) {
        super(context);
    }

    public InterceptScrollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentScrollview(ScrollView parentScrollview) {
        mParentScrollview = parentScrollview;
    }

    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    public void setInterceptLineCount(int interceptLineCount) {
        mInterceptLineCount = interceptLineCount;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mParentScrollview != null && mEditText != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Interception is blocked only on a down, and only when the text has more
                    // lines than the threshold. For example, with a threshold of 3, a four-line
                    // text keeps the drag for the EditText, while a three-line text lets the page
                    // scroll.
                    if (mEditText.getLineCount() > mInterceptLineCount) {
                        mParentScrollview.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Up and cancel always restore interception, so the next gesture starts with
                    // the ScrollView able to scroll again.
                    mParentScrollview.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
