/*
 * Fragment that shows grouped SlidingSection options in a MutableListView, keeping the checked
 * state on the SlidingItem objects themselves. Setters store values before the view exists.
 * onViewCreated builds the adapter through the overridable createAdapter and then pushes every
 * stored value into it. Only setDataSource reaches an existing adapter, so the other setters take
 * effect only if called before the view is created. Single-select clicks report the clicked
 * section's checked items to the listener at once; multi-select clicks only toggle and refresh.
 */
package com.melrilio.CarMaid.widget.slidingbox;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calbedor.ahview.mutablelist.MutableListView;
import com.melrilio.CarMaid.activity.BaseFragment;

import java.util.List;

/**
 * 侧滑菜单中的分组选择框，单选点击即回调，多选点击标题栏的确认后回调
 */
public class SlidingBoxFragment<T> extends BaseFragment implements MutableListView.OnMutableItemClickListener {

    protected Context mContext;
    /**
     * Null until onViewCreated, which is why setDataSource and notifyDataSetChanged check it.
     */
    protected SlidingBoxAdapter mAdapter;
    private MutableListView mListView;
    private List<SlidingSection> mData;
    private String mTopTitle;
    private boolean isMultiSelect;
    private boolean isShowSectionView;
    private boolean isShowAllButton;
    private SlidingBoxAdapter.Listener mListener;

    public void setTopTitle(String topTitle) {
        this.mTopTitle = topTitle;
    }

    public void setDataSource(List<SlidingSection> data) {
        // The list is kept so a later onViewCreated can hand it to a new adapter.
        this.mData = data;
        if (mAdapter != null) {
            mAdapter.setDatas(data);
        }
    }

    public void setIsMultiSelect(boolean isMultiSelect) {
        this.isMultiSelect = isMultiSelect;
    }

    public void setShowSectionView(boolean isShowSectionView) {
        this.isShowSectionView = isShowSectionView;
    }

    public void setShowAllButton(boolean isShowAllButton) {
        this.isShowAllButton = isShowAllButton;
    }

    public void setListener(SlidingBoxAdapter.Listener listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is taken here because the list view is built in code, not inflated.
        mContext = getContext();
        mListView = new MutableListView(mContext);
        return mListView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mListView.setOnMutableItemClickListener(this);
        // The adapter must exist before initAdapter configures it.
        createAdapter();
        initAdapter();
    }

    /**
     * 子类可替换成自己的Adapter
     */
    protected void createAdapter() {
        mAdapter = new SlidingBoxAdapter(mContext);
    }

    private void initAdapter() {
        mAdapter.setTopTitle(mTopTitle);
        mAdapter.setDatas(mData);
        mAdapter.setmListener(mListener);
        mAdapter.setIsMultiselect(isMultiSelect);
        mAdapter.setShowSectionView(isShowSectionView);
        mAdapter.setShowAllButton(isShowAllButton);
        mListView.setMutableListAdapter(mAdapter);
    }

    /**
     * 刷新列表
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(MutableListView mutableList, AdapterView<?> parent, View view, int level, int section, int position, long id) {
        // The cast assumes the adapter returns SlidingItem objects for item rows.
        SlidingItem item = (SlidingItem) mAdapter.getItem(level, section, position);
        if (isMultiSelect) {
            // Multi-select only toggles the flag; no listener call happens here.
            item.changeChecked();
            notifyDataSetChanged();
        } else {
            // 单选：所有分组中只选中点击的一项
            for (int i = 0; i < mAdapter.getSectionCount(level); i++) {
                ((SlidingSection) mAdapter.getSection(level, i)).clearCheckedItem();
            }
            // Every section on this level was cleared above. If the section is single-choice,
            // checkItem leaves only the clicked item checked. If isMultiple is set, it toggles the
            // item instead, which turns it on because it was just cleared.
            SlidingSection itemSection = (SlidingSection) mAdapter.getSection(level, section);
            itemSection.checkItem(item);
            notifyDataSetChanged();
            if (mListener != null) {
                // Only the clicked section's checked items are reported.
                mListener.onCheckFinished(itemSection.getCheckedItems());
            }
        }
    }

    /**
     * Section header clicks do nothing.
     */
    @Override
    public void onSectionClick(MutableListView mutableList, AdapterView<?> parent, View view, int level, int section, long id) {

    }

    /**
     * Returning false leaves long clicks unconsumed.
     */
    @Override
    public boolean onItemLongClick(MutableListView mutableList, AdapterView<?> parent, View view, int level, int section, int position, long id) {
        return false;
    }
}
