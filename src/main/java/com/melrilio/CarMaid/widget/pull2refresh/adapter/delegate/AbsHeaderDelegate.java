/*
 * Base header delegate fixed to position 0. Its text, colour and padding setters do nothing here,
 * so only subclasses that override them react.
 */
package com.melrilio.CarMaid.widget.pull2refresh.adapter.delegate;

import android.support.annotation.NonNull;

import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

/**
 * header delegate
 */
public abstract class AbsHeaderDelegate<T> extends AbsAdapterDelegate<T> {

    public AbsHeaderDelegate() {
        // -1 goes to the base constructor in the slot that AbsExpandDelegate fills with its view
        // type.
        super(-1);
    }

    /**
     * 设置头部文本
     *
     * @param headerText
     */
    public void setHeaderText(String headerText) {
    }

    /**
     * 设置文本颜色
     *
     * @param textColor
     */
    public void setHeaderTextColor(int textColor) {
    }

    /**
     * 设置上下padding
     *
     * @param top
     * @param bottom
     */
    public void setHeaderTopBottomPadding(int top, int bottom) {
    }

    @Override
    public boolean isForViewType(@NonNull T items, int position) {
        return position == 0;
    }
}
