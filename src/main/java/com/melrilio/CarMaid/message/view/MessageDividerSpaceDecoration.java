/*
 * In getItemOffsets, sets each item's offset to space at the top and zero on the other three
 * sides. With n items the list gains n times space of height; for example, 10 items at 8 px add 80
 * px.
 */
package com.melrilio.CarMaid.message.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 消息列表间隔：每条消息上方留出 space 的间距（包括第一条），露出列表背景
 */
public class MessageDividerSpaceDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    public MessageDividerSpaceDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, mSpace, 0, 0);
    }
}
