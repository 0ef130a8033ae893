/*
 * Adds spacing around cells of a RecyclerView grid, based on each child's adapter position and its
 * column.
 */
package com.melrilio.CarMaid.widget.PictureShow;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpanCount;
    private int mHSpace, mVSpace;
    private boolean mHasHeader, mHasFooter;

    public GridItemDecoration(int spanCount, int hSpace, int vSpace, boolean hasHeader, boolean hasFooter) {
        mSpanCount = spanCount;
        mHSpace = hSpace;
        mVSpace = vSpace;
        mHasHeader = hasHeader;
        mHasFooter = hasFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % mSpanCount; // item column

        // Position 0 gets no offsets. Other cells get a top gap of mHSpace, and column 0 gets half
        // of it on the left while column 1 gets half on the right, e.g. 40 gives 20.
        if (position > 0) {
            if (column == 0) {
                outRect.left = (int) (mHSpace / 2.0);
            } else if (column == 1) {
                outRect.right = (int) (mHSpace / 2.0);
            }
            outRect.top = mHSpace; // item top
        }
    }
}
