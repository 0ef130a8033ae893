/*
 * Builds a header row for a LinkmanItem list that shows only the dealer name given to the
 * constructor. Position 0 is claimed and inflated from item_reset_pwd_head. The list items
 * themselves are never read.
 */
package com.melrilio.CarMaid.my_dealer.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.my_dealer.bean.LinkmanItem;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class ResetPwdHeadDelegate extends AbsAdapterDelegate<List<LinkmanItem>> {

    private final Context mContext;
    private final String mDealerName;

    public ResetPwdHeadDelegate(Context context, int viewType, String dealerName) {
        super(viewType);
        mContext = context;
        mDealerName = dealerName;
    }

    /**
     * Claims by position only. The item at position 0 is shown as this header, and its own data
     * goes unused.
     */
    @Override
    public boolean isForViewType(@NonNull List<LinkmanItem> items, int position) {
        return position == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reset_pwd_head, parent, false);
        return new ResetPwdHeadHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<LinkmanItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ResetPwdHeadHolder resetPwdHeadHolder = (ResetPwdHeadHolder) holder;
        // The name is fixed at construction, so showing a different dealer name needs a new
        // delegate.
        resetPwdHeadHolder.tv_dealerName.setText(mDealerName);

    }


    /**
     * Holds the single name view, looked up under tv_dealer_name.
     */
    public class ResetPwdHeadHolder extends RecyclerView.ViewHolder {

        public final TextView tv_dealerName;

        public ResetPwdHeadHolder(View itemView) {
            super(itemView);
            tv_dealerName = itemView.findViewById(R.id.tv_dealer_name);

        }
    }
}
