/*
 * Shows a read-only key/value row for form items whose inputtype is 0, displaying the title and
 * the valuetitle text. Unlike the other input delegates it works on a plain List of EditDealerItem
 * rather than on wrapper objects, holds no controller and installs no listeners. Nothing tapped
 * here changes the item.
 */
package com.melrilio.CarMaid.my_dealer.adapter.delegate_input;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItem;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

/**
 * 不可输入
 */
public class EditInputTypeNoneDelegate extends AbsAdapterDelegate<List<EditDealerItem>> {

    private final Context mContext;

    public EditInputTypeNoneDelegate(int viewType, Context context) {
        super(viewType);
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull List<EditDealerItem> items, int position) {
        // Matches on the item's own inputtype rather than on a wrapper type; an item must exist at
        // position.
        return items.get(position).inputtype == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.input_item_text, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<EditDealerItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The adapter position is used directly as the list index, with no header offset.
        EditDealerItem editDealerItem = items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_key.setText(editDealerItem.title);
        // valuetitle is shown rather than value, so a change to value alone does not appear in
        // this row.
        viewHolder.tv_value.setText(editDealerItem.valuetitle);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_value;
        public final TextView tv_key;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_key = (TextView) itemView.findViewById(R.id.tv_key);
            tv_value = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }
}
