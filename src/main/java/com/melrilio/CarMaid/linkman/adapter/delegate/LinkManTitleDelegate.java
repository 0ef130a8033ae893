/*
 * Inflates and binds the title rows in the contact lists. It takes positions whose bean type is 1
 * and shows the bean's String payload as the row's only text. It holds no callback, so title rows
 * get no click handling from this class.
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
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class LinkManTitleDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    /**
     * Used only to get a LayoutInflater in onCreateViewHolder.
     */
    private final Context mContext;

    public LinkManTitleDelegate(Context context, int viewType) {
        super(viewType);
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Matches the viewType 1 that both adapters register this delegate with.
        return items.get(position).type == 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_linkman_title, parent, false);
        return new LinkManTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        BaseDelegateBean baseDelegateBean = items.get(position);
        LinkManTitleViewHolder linkManTitleViewHolder = (LinkManTitleViewHolder) holder;
        // Only a String payload is shown, for example "A"; any other payload leaves the title text
        // unchanged.
        if (baseDelegateBean.mObject instanceof String) {
            String zm = (String) baseDelegateBean.mObject;
            linkManTitleViewHolder.mTvTitle.setText(zm);
        }
    }

    private class LinkManTitleViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle;

        public LinkManTitleViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
