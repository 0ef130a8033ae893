/*
 * Renders the header of an edit-dealer list. It claims items whose wrap type is -1 and shows the
 * finished and total counts formatted into the offline_dealer_info_progress string. The row is
 * inflated from header_edit_dealer, and its one TextView is cached in ViewHolder.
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
import com.melrilio.CarMaid.my_dealer.bean.EditDealerHeaderInfo;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItemWrap;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

/**
 * 类说明：完善经销商头部
 */
public class EditDealerHeaderDelegate extends AbsAdapterDelegate<List<EditDealerItemWrap>> {

    private final Context mContext;

    public EditDealerHeaderDelegate(int viewType, Context context) {
        super(viewType);
        mContext = context;
    }

    /**
     * Claims only type -1 items, and the position is not checked. A header item anywhere in the
     * list therefore uses this layout.
     */
    @Override
    public boolean isForViewType(@NonNull List<EditDealerItemWrap> items, int position) {
        // -1: header item
        return items.get(position).type == -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_edit_dealer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<EditDealerItemWrap> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The value of a type -1 item is cast to EditDealerHeaderInfo, so any other value type on
        // such an item throws ClassCastException here. For example, finished 3 and total 10 are
        // passed to the format string in that order.
        EditDealerHeaderInfo editDealerHeaderInfo = (EditDealerHeaderInfo) items.get(position).value;
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_header_progress.setText(mContext.getString(R.string.offline_dealer_info_progress, editDealerHeaderInfo.finished, editDealerHeaderInfo.total));
    }


    private class ViewHolder extends RecyclerView.ViewHolder {


        public final TextView tv_header_progress;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_header_progress = (TextView) itemView.findViewById(R.id.tv_header_progress);
        }
    }
}
