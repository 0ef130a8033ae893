/*
 * Detects soft keyboard changes by listening to global layouts of the Activity's content view and
 * comparing the root view height with the bottom of the visible window frame. The constructor
 * registers the listener at once, and callbacks fire only when the shown state flips. destroy must
 * be called to unregister the listener and drop the callback.
 */
package com.melrilio.CarMaid.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起（页面需为 adjustResize）
 */
public class KeyboardChangeListener {

    private final View mContentView;
    /**
     * Starts false, so nothing is reported until the keyboard first appears.
     */
    private boolean mIsShow;
    private KeyBoardListener mKeyBoardListener;

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            mContentView.getWindowVisibleDisplayFrame(visible);
            int rootHeight = mContentView.getRootView().getHeight();
            int keyboardHeight = rootHeight - visible.bottom;
            // 被遮挡高度超过屏幕的1/4视为软键盘弹出
            boolean isShow = keyboardHeight > rootHeight / 4;
            if (isShow != mIsShow) {
                mIsShow = isShow;
                if (mKeyBoardListener != null) {
                    mKeyBoardListener.onKeyboardChange(isShow, isShow ? keyboardHeight : 0);
                }
            }
        }
    };

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        mKeyBoardListener = keyBoardListener;
    }

    /**
     * 页面销毁时移除监听
     */
    public void destroy() {
        mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        mKeyBoardListener = null;
    }

    public interface KeyBoardListener {
        /**
         * @param isShow         软键盘是否显示
         * @param keyboardHeight 软键盘高度，收起时为0
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
