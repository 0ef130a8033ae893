/*
 * Draws the filter entries whose "inputtype" is 1 as SettingItem rows, showing the entry's "title"
 * as the key and its "tmphint" as the value, and hands clicks to the filter controller.
 * isForViewType both picks the rows and stores the type it read in a field. onBindViewHolder later
 * passes that field to each row's click listener.
 */
package com.melrilio.CarMaid.filter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.filter.view.FilterView;
import com.melrilio.CarMaid.widget.SettingItem;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterItemDelegate extends AbsAdapterDelegate<JSONArray> {
    private final Context mContext;
    private final FilterView.FilterInterface mController;
    /**
     * Overwritten by every isForViewType call, so it holds the type of the last entry checked,
     * which is not necessarily the entry being bound.
     */
    private int mInputType;

    public FilterItemDelegate(Context context, FilterView.FilterInterface controller,
                              int mViewType) {
        super(mViewType);
        this.mContext = context;
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull JSONArray items, int position) {
        // Stays -1 when the entry is missing or has no integer "inputtype", so such rows are not
        // claimed by this delegate.
        int inputType = -1;
        try {
            inputType = items.getJSONObject(position).getInt("inputtype");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mInputType = inputType;
        return inputType == 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with no parent, so the layout's root params are dropped; full width is set
        // explicitly below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_item, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new SelectItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JSONArray items, int position,
                                 @NonNull RecyclerView.ViewHolder holder) {
        try {
            JSONObject jsonObject = items.getJSONObject(position);
            // The cast holds only for holders created by onCreateViewHolder here.
            SelectItemViewHolder viewHolder = (SelectItemViewHolder) holder;
            viewHolder.itemView.setEnabled(true);
            // Missing keys fall back to empty text rather than failing the bind.
            String title = jsonObject.optString("title", "");
            String hint = jsonObject.optString("tmphint", "");
            viewHolder.item.setKey(title);
            viewHolder.item.setValue(hint);
            // The listener captures the entry object and the value of mInputType at bind time.
            viewHolder.itemView
                    .setOnClickListener(new ItemOnClickListener(mInputType, jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class SelectItemViewHolder extends RecyclerView.ViewHolder {
        public SettingItem item;

        public SelectItemViewHolder(View itemView) {
            super(itemView);
            // The inflated layout's root view must be a SettingItem, or this cast throws.
            item = (SettingItem) itemView;
        }
    }

    private class ItemOnClickListener implements View.OnClickListener {
        private int mInputType;
        private JSONObject mJSONObject;

        public ItemOnClickListener(int inputType, JSONObject jsonObject) {
            mInputType = inputType;
            mJSONObject = jsonObject;
        }

        @Override
        public void onClick(View v) {
            // With no controller, clicks are ignored.
            if (mController != null) {
                mController.itemClick(mInputType, mJSONObject);
            }
        }
    }

}
