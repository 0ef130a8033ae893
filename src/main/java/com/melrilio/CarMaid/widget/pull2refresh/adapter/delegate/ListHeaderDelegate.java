/*
 * Header delegate that inflates list_item_head and applies the colour, text and vertical padding
 * set through the overridden setters. Padding is applied once, when the holder is created, while
 * colour and text are applied on every bind.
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

/**
 * 列表头部代理
 */
public class ListHeaderDelegate<T> extends AbsHeaderDelegate<T> {

    private Context mContext;

    private String mHeaderText;

    /**
     * 0 means not set; onBindViewHolder skips the colour in that case.
     */
    private int mHeaderTextColor;

    private int mTopPadding;

    private int mBottomPadding;

    public ListHeaderDelegate(Context context) {
        mContext = context;
    }

    @Override
    public void setHeaderText(String headerText) {
        this.mHeaderText = headerText;
    }

    @Override
    public void setHeaderTextColor(int textColor) {
        this.mHeaderTextColor = textColor;
    }

    @Override
    public void setHeaderTopBottomPadding(int top, int bottom) {
        // Takes effect only for holders created afterwards, since onCreateViewHolder reads these
        // values.
        this.mTopPadding = top;
        this.mBottomPadding = bottom;
    }

    @Override
    public boolean isForViewType(@NonNull T items, int position) {
        return position == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.list_item_head, parent, false);
        // Left and right padding are forced to 0, which replaces any horizontal padding from the
        // layout.
        inflate.setPadding(0, mTopPadding, 0, mBottomPadding);
        return new OrderHeaderHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder) {
        OrderHeaderHolder orderHeaderHolder = (OrderHeaderHolder) holder;
        // Because 0 is the unset marker, a fully transparent colour (0) can never be applied.
        if (mHeaderTextColor != 0) {
            orderHeaderHolder.tvCountNum.setTextColor(mHeaderTextColor);
        }

        // Empty or null text keeps the text already in the view.
        if (!EmptyUtil.isEmpty(mHeaderText)) {
            orderHeaderHolder.tvCountNum.setText(mHeaderText);
        }
    }

    static class OrderHeaderHolder extends RecyclerView.ViewHolder {

        TextView tvCountNum;

        public OrderHeaderHolder(View itemView) {
            super(itemView);
            tvCountNum = itemView.findViewById(R.id.tv_list_head_text);
        }
    }
}
