/*
 * Supplies the fallback row kind for the same delegate-based string list. Positions that are
 * neither even nor multiples of three get an item_test_three row, whose TextView shows a type-3
 * label and the item. As with its sibling delegates, the holder created here is the one the bind
 * step casts, so the two methods must stay in step.
 */
package com.melrilio.CarMaid.view_everyday.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class ThreeTypeDelegate extends AbsAdapterDelegate<List<String>> {
    private final Context mContext;

    public ThreeTypeDelegate(Context context, int viewType) {
        super(viewType);
        this.mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull List<String> items, int position) {
        //既不能整除2，也不能整除3的
        return position % 3 != 0 && position % 2 != 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_test_three, parent, false);

        return new ThreeTypeViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<String> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ThreeTypeViewHolder vh = (ThreeTypeViewHolder) holder;
        vh.tv.setText("类型3，其它:" + items.get(position));
    }

    static class ThreeTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;

        public ThreeTypeViewHolder(View itemView) {
            super(itemView);

            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }
}
