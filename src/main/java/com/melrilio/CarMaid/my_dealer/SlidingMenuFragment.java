/*
 * Fragment that shows a sectioned, selectable list in a drawer. Callers configure it through the
 * setters. onViewCreated copies those settings into a new SlidingMenuAdapter once, so a setter
 * called after that point does not reach the adapter. On an item click, the section marks the item
 * as checked and that group's list is redrawn. In single-choice mode the checked items then go to
 * the listener, followed by back(), so one tap completes the choice.
 */
package com.melrilio.CarMaid.my_dealer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calbedor.ahview.mutablelist.MutableListView;
import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.my_dealer.adapter.SlidingMenuAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.List;

/**
 * 抽屉中的使用的fragment
 */
@Deprecated
public class SlidingMenuFragment<T> extends BaseFragment implements MutableListView.OnMutableItemClickListener {
    private MutableListView mListView;
    /**
     * Held by reference. Checking an item changes these sections directly.
     */
    private List<SlidingSection> mData;
    /**
     * In multi-select mode clicks only toggle items, and the listener is not called from this
     * fragment.
     */
    private boolean isMultiselect;
    private String mTopTitle;
    private boolean isShowSectionView;
    private boolean isShowIndexBar;
    private boolean isShowIcon;
    private Context mContext;
    private SlidingMenuAdapter.Listener mListener;
    private SlidingMenuAdapter mAdapter;

    /**
     * No-argument constructor, which the framework needs to recreate the fragment.
     */
    public SlidingMenuFragment() {
    }

    public void setTopTitle(String topTitle) {
        this.mTopTitle = topTitle;
    }

    public void setDataSource(List<SlidingSection> data) {
        this.mData = data;
    }

    public void setIsMultiselect(boolean isMultiselect) {
        this.isMultiselect = isMultiselect;
    }

    public void setShowSectionView(boolean isShowSectionView) {
        this.isShowSectionView = isShowSectionView;
    }

    public void setShowIcon(boolean isShowIcon) {
        this.isShowIcon = isShowIcon;
    }

    public void setShowIndexBar(boolean isShowIndexBar) {
        this.isShowIndexBar = isShowIndexBar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        // The list is created in code with no layout file, and it is the fragment's whole view.
        mListView = new MutableListView(mContext);
        return mListView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mListView.setOnMutableItemClickListener(this);
        // Runs after onCreateView, so mListView already exists when the adapter is given it.
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new SlidingMenuAdapter(getActivity());

        // Without a listener, the adapter is left without one.
        if (mListener != null) {
            mAdapter.setmListener(mListener);
        }
        mAdapter.setTopTitle(mTopTitle);
        mAdapter.setShowSectionView(isShowSectionView);
        mAdapter.setShowIcon(isShowIcon);
        mAdapter.setDatas(mData);
        mAdapter.setIsMultiselect(isMultiselect);
        // The adapter also keeps a reference to the list view it is attached to.
        mAdapter.setMutableListView(mListView);
        mAdapter.setShowIndexBar(isShowIndexBar);

        mListView.setMutableListAdapter(mAdapter);
    }

    /**
     * Must be called before onViewCreated to reach the adapter. onItemClick reads this field
     * directly, so a later call still affects single-choice callbacks.
     */
    public void setListener(SlidingMenuAdapter.Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void onItemClick(MutableListView listview, AdapterView<?> parent, View contentView, int group, int section, int position, long id) {
        SlidingItem item = (SlidingItem) mAdapter.getItem(group, section, position);
        SlidingSection itemSection = (SlidingSection) mAdapter.getSection(group, section);

        // The section updates its own checked state. In a single-choice section this is where the
        // earlier choice is replaced.
        itemSection.checkItem(item);//更新数据源

        // Only the clicked group's inner list is redrawn.
        listview.getChildViewAt(group).getListAdapter().notifyDataSetChanged();

        if (!isMultiselect && mListener != null) {
            // Reports the section's checked items, then closes through back(). This happens only
            // in single-choice mode with a listener.
            mListener.onCheckFinished(itemSection.getCheckedItems());
            mListener.back();
        }
    }

    @Override
    public boolean onItemLongClick(MutableListView listview, AdapterView<?> parent, View convertView, int group, int section, int position, long id) {
        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Override
    public void onSectionClick(MutableListView listview, AdapterView<?> parent, View convertView, int group, int section, long id) {

    }

    public SlidingMenuAdapter getSlidingMenuAdapter() {
        // Null until onViewCreated has built the adapter.
        return mAdapter;
    }

    public MutableListView getMutableListView() {
        // Null until onCreateView has run.
        return mListView;
    }
}
