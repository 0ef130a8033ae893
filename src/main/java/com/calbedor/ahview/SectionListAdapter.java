/*
 * Flattens sections into one row sequence, where each section is a header row followed by its
 * items. Subclasses give per-section counts, items, views and view types. The BaseAdapter methods
 * map a flat position through locate to a {section, item} pair and dispatch to them, with item
 * view types placed after the header types.
 */
package com.calbedor.ahview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表的Adapter，每个section由一个标题行和若干项组成
 */
public abstract class SectionListAdapter extends BaseAdapter {

    public abstract int getSectionCount();

    public abstract int getCount(int section);

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract View getSectionView(int section, View convertView, ViewGroup parent);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract int getSectionViewType(int section);

    public abstract int getSectionViewTypeCount();

    public abstract int getItemViewType(int section, int position);

    public abstract int getItemViewTypeCount();

    /**
     * section标题行在列表中的位置
     */
    public int getPositionForSection(int section) {
        // Sums count+1 for each section before the given one, capped at the section count. With
        // counts [2,3], section 1's header is at 3, and section 5 gives the total 7.
        int position = 0;
        for (int i = 0; i < section && i < getSectionCount(); i++) {
            position += getCount(i) + 1;
        }
        return position;
    }

    /**
     * 列表位置对应的 {section, position}，标题行的position为-1，超出范围返回null
     */
    int[] locate(int position) {
        if (position < 0) {
            return null;
        }
        int sectionCount = getSectionCount();
        for (int section = 0; section < sectionCount; section++) {
            int size = getCount(section) + 1;
            if (position < size) {
                // Index 0 within a section is its header, hence the -1. With counts [2,3],
                // position 4 skips 3 rows and gives {1, 0}.
                return new int[]{section, position - 1};
            }
            position -= size;
        }
        return null;
    }

    @Override
    public int getCount() {
        return getPositionForSection(getSectionCount());
    }

    @Override
    public Object getItem(int position) {
        int[] location = locate(position);
        return location[1] < 0 ? null : getItem(location[0], location[1]);
    }

    @Override
    public long getItemId(int position) {
        int[] location = locate(position);
        // A header row uses its section index as its id.
        return location[1] < 0 ? location[0] : getItemId(location[0], location[1]);
    }

    @Override
    public int getViewTypeCount() {
        return getSectionViewTypeCount() + getItemViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With 1 header type and 2 item types, headers get type 0 and items get 1 or 2; each type
        // must stay below its count.
        int[] location = locate(position);
        // 标题行类型在前，项类型排在其后
        return location[1] < 0 ? getSectionViewType(location[0])
                : getSectionViewTypeCount() + getItemViewType(location[0], location[1]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] location = locate(position);
        if (location[1] < 0) {
            return getSectionView(location[0], convertView, parent);
        }
        return getItemView(location[0], location[1], convertView, parent);
    }
}
