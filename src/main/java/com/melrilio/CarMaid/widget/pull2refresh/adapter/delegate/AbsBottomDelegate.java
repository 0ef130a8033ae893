/*
 * Base footer delegate: it matches only the position right after every list item, one later when
 * the wrapping adapter shows a header, and leaves setting the footer text to subclasses.
 */
package com.melrilio.CarMaid.widget.pull2refresh.adapter.delegate;

import android.support.annotation.NonNull;

import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

/**
 * 底部代理
 */
public abstract class AbsBottomDelegate<T> extends AbsAdapterDelegate<T> {

    private AbsWrapListAdapter mAdapter;

    public AbsBottomDelegate(@NonNull AbsWrapListAdapter listAdapter) {
        super(-2);
        mAdapter = listAdapter;
    }

    @Override
    public boolean isForViewType(@NonNull T items, int position) {
        int maxSize = mAdapter.getItemsList().size();
        int height = mAdapter.isShowHeader() ? 1 : 0;
        // With 5 items and a header, the footer is position 6; without a header, it is position 5.
        return position == maxSize + height;
    }

    /**
     * 设置底部文本
     *
     * @param bottomText
     */
    public abstract void setBottomText(String bottomText);
}
