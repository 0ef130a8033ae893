/*
 * Grid image spacing. Under GridLayoutManager each item takes its column's share of the horizontal
 * gap, and rows after the first get a top gap. Any other layout manager gets a left gap before
 * every item except the first.
 */
package com.melrilio.CarMaid.widget.selectImage;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 图片间距：列与列、行与行之间留出 space，四周不留
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpanCount;
    private int mSpace;

    public SpaceItemDecoration(int spanCount, int space) {
        mSpanCount = spanCount;
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // 每格共分摊 (mSpanCount - 1) * mSpace / mSpanCount，使各列宽度相同
            int column = position % mSpanCount;
            // With 3 columns and space 30: column 0 gets left 0 and right 20, column 1 gets 10 and
            // 10, and column 2 gets 20 and 0. Each gap between columns then totals 30.
            outRect.left = column * mSpace / mSpanCount;
            outRect.right = mSpace - (column + 1) * mSpace / mSpanCount;
            if (position >= mSpanCount) {
                outRect.top = mSpace;
            }
        } else if (position > 0) {
            // 横向单行
            outRect.left = mSpace;
        }
    }
}
