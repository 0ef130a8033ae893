/*
 * Adapts a list of TabType values into menu rows that show each tab's icon and title.
 */
package com.melrilio.CarMaid.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.CarMaid.R;

import java.util.List;

public class TabListAdapter extends BaseAdapter {

    private Context     mContext;
    private List<TabType> mListData;

    public TabListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // An adapter with no list set reports zero rows.
        return mListData != null ? mListData.size() : 0;
    }

    @Override
    public TabType getItem(int position) {
        // Returns null past the end of the list, and getView then skips binding.
        return mListData != null && mListData.size() > position ? mListData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_list_item, null);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.tab_list_item_iconIv);
        TextView titleTv = (TextView) convertView.findViewById(R.id.tab_list_item_titleTv);
        TabType item = getItem(position);
        if (item != null) {
            imageView.setBackgroundResource(item.getIconId());
            titleTv.setText(item.getTitle());
        }
        return convertView;
    }

    public void setData(List<TabType> list) {
        // Keeps the caller's list itself and redraws; getCount and getItem read that list at each
        // call.
        mListData = list;
        notifyDataSetChanged();
    }
}
