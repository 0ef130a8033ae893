/*
 * A ListView for SectionListAdapter data whose click listeners turn a raw row position into a
 * section and an item. locate unwraps the HeaderViewListAdapter that ListView adds for header or
 * footer views, and subtracts the header count before asking the adapter.
 */
package com.calbedor.ahview;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组显示的ListView，数据由SectionListAdapter提供
 */
public class SectionListView extends ListView {

    public SectionListView(Context context) {
        super(context);
        // 分割线由各项自己绘制
        setDivider(null);
    }

    /**
     * 列表位置对应的 {section, position}，标题行的position为-1，header、footer返回null
     */
    private static int[] locate(AdapterView<?> parent, int position) {
        if (!(parent instanceof ListView)) {
            return null;
        }
        ListView listView = (ListView) parent;
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof SectionListAdapter)) {
            return null;
        }
        // Header-view rows become negative and footer rows run past the adapter's rows, so locate
        // returns null for both.
        return ((SectionListAdapter) adapter).locate(position - listView.getHeaderViewsCount());
    }

    /**
     * 点击事件，区分section标题行和section中的项
     */
    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int[] location = locate(parent, position);
            // Ignores rows outside the adapter, and every row when the adapter is not a
            // SectionListAdapter.
            if (location == null) {
                return;
            }
            if (location[1] < 0) {
                // Passes the section index only; id is the adapter's, which for a
                // SectionListAdapter header is the section index.
                onSectionClick(parent, view, location[0], id);
            } else {
                onItemClick(parent, view, location[0], location[1], id);
            }
        }

        public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }

    /**
     * 长按事件，只对section中的项回调
     */
    public static abstract class OnItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            int[] location = locate(parent, position);
            // Section headers and header or footer views give false, leaving the long press
            // unconsumed. The && stops before the abstract call for them.
            return location != null && location[1] >= 0
                    && onItemLongClick(parent, view, location[0], location[1], id);
        }

        public abstract boolean onItemLongClick(AdapterView<?> parent, View view, int section, int position, long id);
    }
}
