/*
 * RecyclerView divider for LinearLayoutManager orientations. getItemOffsets reserves room for a
 * divider after each item except the last, and also before the first and after the last when those
 * flags are on. onDraw paints the drawable into exactly those gaps, so the two methods must keep
 * the same conditions. Divider thickness is the drawable's intrinsic height for vertical lists and
 * its intrinsic width for horizontal ones.
 */
package com.melrilio.CarMaid.widget.pull2refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melrilio.CarMaid.R;

/**
 * 列表分割线：默认只画在相邻条目之间，可选在第一条之前、最后一条之后也画
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mOrientation;
    private boolean mShowFirstDivider;
    private boolean mShowLastDivider;

    /**
     * Uses the app's list divider drawable.
     */
    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, ContextCompat.getDrawable(context, R.drawable.list_divider_line));
    }

    public DividerItemDecoration(Context context, int orientation, Drawable drawable) {
        mOrientation = orientation;
        mDivider = drawable;
    }

    /**
     * The flags are read on every layout and draw pass, so a change shows on the next pass.
     */
    public void setShowFirstDivider(boolean showFirstDivider) {
        mShowFirstDivider = showFirstDivider;
    }

    public void setShowLastDivider(boolean showLastDivider) {
        mShowLastDivider = showLastDivider;
    }

    private boolean isVertical() {
        // Any orientation other than vertical is treated as horizontal.
        return mOrientation == LinearLayoutManager.VERTICAL;
    }

    private int getDividerSize() {
        return isVertical() ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed can report no adapter position; it gets no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int size = getDividerSize();
        int before = position == 0 && mShowFirstDivider ? size : 0;
        // With 3 items and a 2px divider, positions 0 and 1 get 2px after them. Position 2 gets 0
        // unless mShowLastDivider is set.
        int after = position < state.getItemCount() - 1 || mShowLastDivider ? size : 0;
        if (isVertical()) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = getDividerSize();
        // The state's item count decides which item is last; the child count would not, because
        // only laid-out items are children.
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (isVertical()) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Margins widen the item box, and translation follows item animations, so the
                // divider moves with the item.
                int top = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
                int bottom = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                if (position == 0 && mShowFirstDivider) {
                    // The first divider fills the space reserved above the item, from top - size
                    // to top.
                    mDivider.setBounds(left, top - size, right, top);
                    mDivider.draw(c);
                }
                if (position < itemCount - 1 || mShowLastDivider) {
                    // Drawn just past the bottom margin, matching the offset given after the item.
                    mDivider.setBounds(left, bottom, right, bottom + size);
                    mDivider.draw(c);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                // The same bounds logic turned for horizontal lists; these dividers span the
                // parent's height inside its padding.
                int left = child.getLeft() - params.leftMargin + Math.round(child.getTranslationX());
                int right = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                if (position == 0 && mShowFirstDivider) {
                    mDivider.setBounds(left - size, top, left, bottom);
                    mDivider.draw(c);
                }
                if (position < itemCount - 1 || mShowLastDivider) {
                    mDivider.setBounds(right, top, right + size, bottom);
                    mDivider.draw(c);
                }
            }
        }
    }
}
