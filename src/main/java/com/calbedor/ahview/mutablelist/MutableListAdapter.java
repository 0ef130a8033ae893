/*
 * Supplies, per level, the sections, items and views of one panel, with optional top, bottom,
 * header, custom and index-bar views. Subclasses must implement the counts, items, ids, item and
 * section views, and the top view. The other views default to null, view types default to a single
 * type per level, and the show and close hooks do nothing. The adapter also keeps a reference to
 * its MutableListView for subclasses to reach.
 */
package com.calbedor.ahview.mutablelist;

import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahview.IndexBar;

/**
 * MutableListView的Adapter，按层(level)提供每个面板的数据和视图
 */
public abstract class MutableListAdapter {

    private MutableListView mMutableListView;

    /**
     * Only stored here; the reference stays null until this setter is called.
     */
    public void setMutableListView(MutableListView listView) {
        mMutableListView = listView;
    }

    public MutableListView getMutableListView() {
        return mMutableListView;
    }

    /**
     * 当前层数
     */
    public abstract int getLevelCount();

    public abstract int getSectionCount(int level);

    public abstract int getCount(int level, int section);

    public abstract Object getItem(int level, int section, int position);

    public abstract long getItemId(int level, int section, int position);

    public abstract View getItemView(int level, int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionView(int level, int section, View convertView, ViewGroup parent);

    /**
     * The defaults give every item type 0 out of a count of 1; the section pair below does the
     * same.
     */
    public int getItemViewType(int level, int section, int position) {
        return 0;
    }

    public int getItemViewTypeCount(int level) {
        return 1;
    }

    public int getSectionViewType(int level, int section) {
        return 0;
    }

    public int getSectionViewTypeCount(int level) {
        return 1;
    }

    /**
     * 面板顶部固定的View
     */
    public abstract View getTopView(int level, MutableListView listView, MutableListChildView childView);

    /**
     * 面板底部固定的View
     */
    public View getBottomView(int level, MutableListView listView, MutableListChildView childView) {
        return null;
    }

    /**
     * 列表的HeaderView，随列表滚动
     */
    public View getHeaderView(int level, MutableListView listView, MutableListChildView childView) {
        return null;
    }

    /**
     * 自定义面板的View，代替列表
     */
    public View getCustomViw(int level, MutableListView listView, MutableListChildView childView) {
        return null;
    }

    public IndexBar getIndexBar(int level, MutableListView listView, MutableListChildView childView) {
        return null;
    }

    /**
     * 面板创建完成
     */
    public void onShowChildView(int level, MutableListChildView childView) {
    }

    /**
     * 面板被关闭
     */
    public void onCloseChildView(int level, MutableListChildView childView) {
    }
}
