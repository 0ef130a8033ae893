/*
 * Shows ranking rows as a vertical list inside a refresh layout: both constructors run initView,
 * which sets a white background and 15dp side padding, installs a LinearLayoutManager, a spacing
 * decoration and a RankingListAdapter. setData and setOnItemClickListener only forward to that
 * adapter, which exists as soon as construction finishes.
 */
package com.melrilio.CarMaid.widget.CMRankingList;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;

import java.util.List;

/**
 * 排行List
 */

public class CMRankingListView extends CMRefreshLayoutNew {
    private RankingListAdapter mListAdapter;
    private Context mContext;

    public CMRankingListView(Context context) {
        super(context);
        initView(context);
    }

    public CMRankingListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        this.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // Horizontal padding only; the vertical spacing between rows comes from the item
        // decoration added below.
        this.setPadding(CommonUtil.dip2px(mContext, 15), 0, CommonUtil.dip2px(mContext, 15), 0);
        this.setLayoutManager(new LinearLayoutManager(mContext));
        this.addItemDecoration(new ItemDecoration(mContext));
        mListAdapter = new RankingListAdapter(mContext);
        this.setAdapter(mListAdapter);
    }

    /**
     * Replaces the rows rather than appending; the adapter copies the list, and null empties it.
     */
    public void setData(List<RankingInfo> list) {
        mListAdapter.setData(list);
    }

    public void setOnItemClickListener(RankingListAdapter.OnItemClickListener listener) {
        mListAdapter.setOnItemClickListener(listener);
    }

    private class ItemDecoration extends RecyclerView.ItemDecoration {
        private Context mContext;

        public ItemDecoration(Context context) {
            mContext = context;
        }


        /**
         * Gives every row 15dp below it and the first row 15dp above as well, so three rows get a
         * 15dp gap at the top, between each pair and after the last.
         */
        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            //第一个item的上分割线为15dp
            if (itemPosition == 0) {
                outRect.set(0, CommonUtil.dip2px(mContext, 15),
                        0, CommonUtil.dip2px(mContext, 15));
            } else {
                outRect.set(0, 0, 0, CommonUtil.dip2px(mContext, 15));
            }
        }
    }
}
