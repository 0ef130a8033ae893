/*
 * Supplies the row kind for list positions divisible by three in the delegate-based string list.
 * It inflates item_test_two rows without attaching them to the parent and keeps the TextView in
 * its holder. On bind it writes a type-2 label with the item at that position.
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

public class TwoTypeDelegate extends AbsAdapterDelegate<List<String>> {
    private final Context mContext;

    public TwoTypeDelegate(Context context, int viewType) {
        super(viewType);
        this.mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull List<String> items, int position) {
        // Matches 0, 3, 6 and 9; 0 and 6 are also even, so the even-position delegate's test
        // accepts them too.
        return position % 3==0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_test_two, parent, false);

        return new TwoTypeViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<String> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The cast holds only because this delegate created the holder in onCreateViewHolder.
        TwoTypeViewHolder vh = (TwoTypeViewHolder) holder;
        vh.tv.setText("类型2，能被3整除:" + items.get(position));
    }

    static class TwoTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;

        public TwoTypeViewHolder(View itemView) {
            super(itemView);

            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }
}
