/*
 * Spacing decoration that opens an mItemSize gap before every item except the first and fills each
 * gap with the colorBg color. Offsets and drawing use the same position test.
 */
package com.melrilio.CarMaid.widget.pull2refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melrilio.CarMaid.R;

/**
 * 条目间隔：相邻条目之间留出 itemSize 的间距，并以背景色填充
 */
public class DividerSpaceDecoration extends RecyclerView.ItemDecoration {

    private int mOrientation;
    private int mItemSize;
    private Paint mPaint;

    public DividerSpaceDecoration(Context context, int orientation, int itemSize) {
        mOrientation = orientation;
        mItemSize = itemSize;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The fill color is resolved once, at construction.
        mPaint.setColor(ContextCompat.getColor(context, R.color.colorBg));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 has nothing before it. A removed view reports NO_POSITION (-1), and the same
        // <= 0 test skips it too.
        if (parent.getChildAdapterPosition(view) <= 0) {
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, mItemSize, 0, 0);
        } else {
            outRect.set(mItemSize, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) <= 0) {
                continue;
            }
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The gap lies directly above the child's top edge and spans the parent's width
                // inside its padding. For example, with mItemSize 8 and a child top at 120, the
                // rectangle covers 112 to 120.
                int top = child.getTop() - mItemSize;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), child.getTop(), mPaint);
            } else {
                int left = child.getLeft() - mItemSize;
                // In the horizontal case the gap lies left of the child and spans the parent's
                // height inside its padding.
                c.drawRect(left, parent.getPaddingTop(), child.getLeft(), parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
