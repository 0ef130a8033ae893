/*
 * Shows a JSON array of filter entries in a RecyclerView. It registers one item delegate under
 * view type 1, which draws each entry and passes its clicks to the given controller.
 */
package com.melrilio.CarMaid.filter.adapter;

import android.content.Context;

import com.melrilio.CarMaid.filter.view.FilterView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsDelegationAdapter;

import org.json.JSONArray;

/**
 * func: 筛选项的适配器
 */

public class FilterAdapter extends AbsDelegationAdapter<JSONArray> {

    public FilterAdapter(Context context, FilterView.FilterInterface controller) {
        delegatesManager.addDelegate(new FilterItemDelegate(context, controller, 1));
    }

    @Override
    public int getItemCount() {
        // A null array counts as an empty list.
        return items == null ? 0 : items.length();
    }
}
