/*
 * Sets up a statement-style list on top of CMRefreshLayoutNew. Both constructors run initView,
 * which installs a vertical LinearLayoutManager, a spacing decoration and one
 * StatementListAdapter. Every public setter passes its value straight to that adapter, so callers
 * configure the header, footer, arrow and click handling here and then push rows with setData or
 * addData. The gray background shows through the gaps that the decoration leaves between rows.
 */
package com.melrilio.CarMaid.widget.CMStatementList;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;

import java.util.List;

/**
 * 表格类型的列表
 */

public class CMStatementListView extends CMRefreshLayoutNew {

    private Context mContext;
    private StatementListAdapter mListAdapter;

    public CMStatementListView(Context context) {
        super(context);
        initView(context);
    }

    public CMStatementListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Runs from both constructors, so mListAdapter is assigned before any public setter can be
     * called; the forwarding methods below rely on this.
     */
    private void initView(Context context) {
        mContext = context;

        setBackgroundColor(ContextCompat.getColor(mContext, R.color.spaceLineColor));

        setLayoutManager(new LinearLayoutManager(mContext));
        addItemDecoration(new ItemDecoration(mContext));

        mListAdapter = new StatementListAdapter(mContext);
        setAdapter(mListAdapter);
    }

    /**
     * 设置标题
     * @param header
     */
    public void setHeaderText(String header) {
        if (mListAdapter != null) {
            mListAdapter.setHeaderText(header);
        }
    }

    /**
     * 是否显示footer
     * @param isShowFooter
     */
    public void setIsShowFooter(boolean isShowFooter) {
        mListAdapter.setIsShowFooter(isShowFooter);
    }

    /**
     * 设置分页加载还有数据，用于在footer显示的时候显示加载还是没有数据
     */
    public void setIsMoreData(boolean isMoreData) {
        // Only stores the flag; the footer text changes the next time the adapter binds the footer
        // row.
        mListAdapter.setIsMoreData(isMoreData);
    }

    /**
     * 是否显示箭头
     * @param isShowArrow
     */
    public void setShowArrow(boolean isShowArrow) {
        mListAdapter.setIsShowArrow(isShowArrow);
    }

    /**
     * 设置列表数据
     * @param list
     */
    public void setData(List<StatementInfo> list) {
        mListAdapter.setData(list);
    }

    /**
     * 追加列表数据
     * @param list
     */
    public void addData(List<StatementInfo> list) {
        mListAdapter.addData(list);
    }

    /**
     * 点击
     *
     * @param listener
     */
    public void setOnItemClickListener(StatementListAdapter.OnItemClickListener listener) {
        mListAdapter.setOnItemClickListener(listener);
    }

    private class ItemDecoration extends RecyclerView.ItemDecoration {

        private Context mContext;

        public ItemDecoration(Context context) {
            mContext = context;
        }

        /**
         * Leaves positions 0 and 1 flush and gives every later position a 10dp top offset. For
         * example, position 2 starts 10dp below position 1, which exposes the spaceLineColor
         * background as a separator.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int curPosition = parent.getChildLayoutPosition(view);

            if (0 != curPosition && 1 != curPosition) {
                outRect.top = CommonUtil.dip2px(mContext, 10);
            }
        }
    }

}
