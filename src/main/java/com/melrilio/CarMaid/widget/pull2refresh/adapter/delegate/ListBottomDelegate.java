/*
 * Footer delegate that inflates list_item_bottom and, when a footer text has been set, shows it in
 * the layout's text view. It keeps its own reference to the wrapping adapter because the base
 * class field is private, and uses it for the same position rule as the base class.
 */
package com.melrilio.CarMaid.widget.pull2refresh.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

/**
 * 列表底部代理
 */
public class ListBottomDelegate<T> extends AbsBottomDelegate<T> {

    private AbsWrapListAdapter mAdapter;
    private Context mContext;
    private String mBottomText;

    public ListBottomDelegate(Context context, @NonNull AbsWrapListAdapter listAdapter) {
        super(listAdapter);
        mContext = context;
        mAdapter = listAdapter;
    }

    @Override
    public void setBottomText(String bottomText) {
        // Only stored here; the text reaches the screen the next time the footer row is bound.
        mBottomText = bottomText;
    }

    @Override
    public boolean isForViewType(@NonNull T items, int position) {
        int maxSize = mAdapter.getItemsList().size();
        int height = mAdapter.isShowHeader() ? 1 : 0;
        return position == maxSize + height;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself. Passing parent
        // still lets the layout params from the XML apply.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.list_item_bottom, parent, false);
        return new OrderHeaderHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder) {
        OrderHeaderHolder orderHeaderHolder = (OrderHeaderHolder) holder;
        // A null or empty text leaves whatever the view already shows, either the layout default
        // or text bound earlier.
        if (!EmptyUtil.isEmpty(mBottomText)) {
            orderHeaderHolder.tvBottomText.setText(mBottomText);
        }
    }

    static class OrderHeaderHolder extends RecyclerView.ViewHolder {

        TextView tvBottomText;

        public OrderHeaderHolder(View itemView) {
            super(itemView);
            tvBottomText = itemView.findViewById(R.id.tv_order_bottom_text);
        }
    }
}
