/*
 * Binds one car-listing row for a delegate-driven RecyclerView. It inflates the car item layout
 * and fills in the car info, dealer, review status, price, failure reason, id and publish date.
 * The row root is a LeftScrollLayout, whose copy action puts the formatted car id on the
 * clipboard, shows a toast and calls settleToOpen(false) on the row. A tap on the whole row passes
 * the CarItem to the listener set through setItemClickListener. When built with needHeader, the
 * delegate declines position 0, leaving it to another delegate.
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
import com.melrilio.CarMaid.my_dealer.adapter.DealerCarAdapter;
import com.melrilio.CarMaid.my_dealer.bean.CarItem;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.SystemUtils;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.leftScrollOperation.LeftScrollLayout;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class DealerCarListDelegate extends AbsAdapterDelegate<List<CarItem>> {

    private final Context mContext;
    private DealerCarAdapter.OnItemClickListener mItemClickListener;
    /**
     * When true, position 0 belongs to a header row served elsewhere.
     */
    private final boolean mNeedHeader;

    public DealerCarListDelegate(int viewType, Context context, boolean needHeader) {
        super(viewType);
        mContext = context;
        mNeedHeader = needHeader;
    }

    public void setItemClickListener(DealerCarAdapter.OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<CarItem> items, int position) {
        // Claims every position except position 0 when a header is expected; for example, with a
        // header, position 1 and later come here.
        return !mNeedHeader || position != 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dealer_car_item, parent, false);
        return new DealerCarListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<CarItem> items, int position,
                                 @NonNull RecyclerView.ViewHolder holder) {
        // Reads items at the raw adapter position; with a header, position 0 never reaches this
        // method.
        final CarItem carItem = items.get(position);
        DealerCarListViewHolder viewHolder = (DealerCarListViewHolder) holder;
        viewHolder.mCarInfoTv.setText(carItem.getCarInfo());
        //经销商
        if (!EmptyUtil.isEmpty(carItem.dealercompany)) {
            // The dealer line appears only when a company name is present, and it combines the
            // dealer id and the company name into one formatted string.
            viewHolder.mCarDealerTv.setVisibility(View.VISIBLE);
            viewHolder.mCarDealerTv.setText(mContext.getString(R.string.dealer_id_name, carItem.dealerid, carItem.dealercompany));
        } else {
            viewHolder.mCarDealerTv.setVisibility(View.GONE);
        }
        //审核状态
        if (carItem.carstatus == 1) {
            // Only carstatus 1 turns the status red and shows the reason line; every other value
            // uses gray and hides it.
            viewHolder.mCheckStatusTv.setTextColor(mContext.getResources().getColor(R.color.text_red));
            viewHolder.mReasonTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCheckStatusTv.setTextColor(mContext.getResources().getColor(R.color.colorGrayNormal));
            viewHolder.mReasonTv.setVisibility(View.GONE);
        }
        viewHolder.mCheckStatusTv.setText(mContext.getString(R.string.check_status, carItem.getCheckStatusName()));
        //价格
        viewHolder.mPriceTv.setText(mContext.getString(R.string.wan, carItem.carprice));
        //未通过原因
        viewHolder.mReasonTv.setText(mContext.getString(R.string.reason, carItem.failreason));
        //id
        viewHolder.mIdTv.setText(mContext.getString(R.string.id, carItem.carid));
        //发布日期
        viewHolder.mPublishDateTv.setText(mContext.getString(R.string.publish, carItem.publicdate));

        // The cast requires the row layout's root to be a LeftScrollLayout.
        final LeftScrollLayout itemView = (LeftScrollLayout) viewHolder.itemView;
        //复制click
        viewHolder.mCopyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the car id formatted through the car_id_ string, not the raw id alone.
                SystemUtils.copyToClipboard(mContext, mContext.getString(R.string.car_id_, carItem.carid));
                ToastUtil.show(mContext.getString(R.string.copy_success));
                itemView.settleToOpen(false);
            }
        });

        //整体条目click
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives clicks.
                if (mItemClickListener != null) {
                    mItemClickListener.OnItemClick(carItem);
                }
            }
        });
    }

    /**
     * Holds the eight text views found once per inflated row, so binding skips findViewById.
     */
    private class DealerCarListViewHolder extends RecyclerView.ViewHolder {
        private TextView mCarInfoTv;
        private TextView mCarDealerTv;
        private TextView mCheckStatusTv;
        private TextView mPriceTv;
        private TextView mReasonTv;
        private TextView mIdTv;
        private TextView mPublishDateTv;
        private TextView mCopyTv;

        public DealerCarListViewHolder(View itemView) {
            super(itemView);
            mCarInfoTv = (TextView) itemView.findViewById(R.id.tv_car_info);
            mCarDealerTv = (TextView) itemView.findViewById(R.id.tv_car_dealer);
            mCheckStatusTv = (TextView) itemView.findViewById(R.id.tv_check_status);
            mPriceTv = (TextView) itemView.findViewById(R.id.tv_price);
            mReasonTv = (TextView) itemView.findViewById(R.id.tv_reason);
            mIdTv = (TextView) itemView.findViewById(R.id.tv_id);
            mPublishDateTv = (TextView) itemView.findViewById(R.id.tv_publish_date);
            mCopyTv = (TextView) itemView.findViewById(R.id.tv_copy);
        }
    }
}
