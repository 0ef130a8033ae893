/*
 * Inflates and binds one past search keyword per row, for beans of type 4 whose payload is a
 * String. Tapping a row runs that keyword through the controller's search and then writes it into
 * the input text, so the keyword is both searched and placed in the input.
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

public class SearchHistoryItemDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    private final Context                       mContext;

    private final LinkManSearchView.LinkManSearchInterface mController;

    public SearchHistoryItemDelegate(Context context, LinkManSearchView.LinkManSearchInterface controller, int viewType) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Matches viewType 4 given by LinkManSearchAdapter.
        return items.get(position).type == 4;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_linkman_search_history_item, parent, false);
        return new SearchHistoryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        Object object = items.get(position).mObject;
        SearchHistoryItemViewHolder searchHistoryItemViewHolder = (SearchHistoryItemViewHolder) holder;
        // A non-String payload sets neither the text nor a click listener.
        if (object instanceof String) {
            String name = (String) object;
            searchHistoryItemViewHolder.mTvName.setText(name);
            // The keyword is captured when the row is bound; rebinding a recycled view replaces
            // the listener, so a tap uses the keyword set by that bind.
            searchHistoryItemViewHolder.itemView.setOnClickListener(new HistoryItemClick(name));
        }
    }

    private class SearchHistoryItemViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvName;

        public SearchHistoryItemViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    private class HistoryItemClick implements View.OnClickListener {

        private String mKeyWord;

        public HistoryItemClick(String keyWord) {
            mKeyWord = keyWord;
        }

        @Override
        public void onClick(View v) {
            if (mController != null) {
                // search gets the keyword with true before setInputText is called, so the search
                // uses the tapped keyword directly rather than reading the input; both calls are
                // skipped together when no controller is set.
                mController.search(mKeyWord, true);
                mController.setInputText(mKeyWord);
            }
        }
    }
}
