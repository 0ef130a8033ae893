/*
 * Inflates and binds contact rows. It claims positions whose bean type is 2, fills a name line and
 * a second line joining facname and position from the LinkManBean, and attaches a click listener
 * that hands that bean to the controller. Both the plain contact list and the search list register
 * this class.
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
import com.melrilio.CarMaid.linkman.bean.LinkManBean;
import com.melrilio.CarMaid.linkman.common.LinkManItemInterface;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class LinkManDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    private final Context          mContext;
    /**
     * Callback for row taps; it may be null, in which case taps do nothing.
     */
    private final LinkManItemInterface mController;

    public LinkManDelegate(Context context, LinkManItemInterface controller, int viewType) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Must agree with the viewType 2 that both adapters pass in; a bean with any other type is
        // left to another delegate.
        return items.get(position).type == 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_linkman, parent, false);
        return new LinkManViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        BaseDelegateBean baseDelegateBean = items.get(position);
        // Rows whose mObject is not a LinkManBean are skipped, so none of their views or listeners
        // are set here.
        if (baseDelegateBean.mObject instanceof LinkManBean) {
            LinkManBean linkManBean = (LinkManBean) baseDelegateBean.mObject;
            LinkManViewHolder linkManViewHolder = (LinkManViewHolder) holder;
            linkManViewHolder.mLinkManNameTv.setText(linkManBean.realmGet$linkname());
            // For example facname "North Depot" and position "Buyer" give the text "North Depot |
            // Buyer".
            linkManViewHolder.mLinkManSubTv.setText(linkManBean.realmGet$facname() + " | " + linkManBean.realmGet$position());
            // A fresh listener is set on every bind, replacing the one from the row's previous
            // bean, so a recycled view reports the contact it now shows.
            linkManViewHolder.itemView.setOnClickListener(new ItemClickListener(linkManBean));
        }
    }

    private class LinkManViewHolder extends RecyclerView.ViewHolder {

        private TextView mLinkManNameTv;
        private TextView mLinkManSubTv;

        public LinkManViewHolder(View itemView) {
            super(itemView);
            mLinkManNameTv = (TextView) itemView.findViewById(R.id.tv_linkman_name);
            mLinkManSubTv = (TextView) itemView.findViewById(R.id.tv_custom_name_job);
        }
    }

    private class ItemClickListener implements View.OnClickListener {

        private final LinkManBean mLinkManBean;

        public ItemClickListener(LinkManBean linkManBean) {
            mLinkManBean = linkManBean;
        }

        @Override
        public void onClick(View v) {
            if (mController != null) {
                mController.itemClick(mLinkManBean);
            }
        }
    }
}
