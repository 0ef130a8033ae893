/*
 * Inflates the heading row of the search history, claimed for bean type 3, and wires its clear
 * button to the search controller. Binding reads nothing from the bean, so the row looks the same
 * wherever it appears. A tap on the clear text calls clearHistoryRecord when a controller is set.
 */
package com.melrilio.CarMaid.linkman.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.bean.BaseDelegateBean;
import com.melrilio.CarMaid.linkman.view.LinkManSearchView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class SearchHistoryHeadDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    private final Context                       mContext;

    /**
     * Receives the clear-history request; when null the clear button does nothing.
     */
    private final LinkManSearchView.LinkManSearchInterface mController;

    public SearchHistoryHeadDelegate(Context context, LinkManSearchView.LinkManSearchInterface controller, int viewType) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Matches viewType 3 set in LinkManSearchAdapter, the only adapter shown that registers
        // this delegate.
        return items.get(position).type == 3;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_linkman_search_history_head, parent, false);
        return new SearchHistoryHeadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        SearchHistoryHeadViewHolder searchHistoryHeadViewHolder = (SearchHistoryHeadViewHolder) holder;
        // items and position are unused; a new ClearListener is attached on each bind, and since
        // it holds no state every instance acts the same.
        searchHistoryHeadViewHolder.tvClear.setOnClickListener(new ClearListener());
    }

    private class SearchHistoryHeadViewHolder extends RecyclerView.ViewHolder {

        private TextView tvClear;

        public SearchHistoryHeadViewHolder(View itemView) {
            super(itemView);
            tvClear = (TextView) itemView.findViewById(R.id.tv_clear);
        }
    }

    private class ClearListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mController != null) {
                mController.clearHistoryRecord();
            }
        }
    }
}
