/*
 * Builds and binds each row of the dealer change application list. onCreateViewHolder inflates the
 * item layout and caches its five TextViews in a private holder. onBindViewHolder fills them from
 * the DealerChangeBean at the bound position, turning the numeric type and status codes into
 * labels through lookups in DealerChangeConstants. It also points the row's click at the
 * controller given to the constructor, which may be null.
 */
package com.melrilio.CarMaid.dealer_change.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeBean;
import com.melrilio.CarMaid.dealer_change.data.DealerChangeConstants;
import com.melrilio.CarMaid.dealer_change.view.DealerChangeView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class DealerChangeListDelegate extends AbsAdapterDelegate<List<DealerChangeBean>> {

    private Context mContext;
    private DealerChangeView.DealerChangeViewInterface mController;

    public DealerChangeListDelegate(Context context,
                                    int mViewType, DealerChangeView.DealerChangeViewInterface mController) {
        super(mViewType);
        this.mContext = context;
        this.mController = mController;
    }

    /**
     * Always returns true, so this delegate claims every position whatever the list holds.
     */
    @Override
    public boolean isForViewType(@NonNull List<DealerChangeBean> items, int position) {
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the layout's root attributes resolve
        // against the RecyclerView without adding the view to it, because the RecyclerView
        // attaches rows itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_dealer_change, parent, false);
        // These params replace whatever the layout root declared, so each row fills the list's
        // width and is as tall as its content.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inflate.setLayoutParams(params);

        return new DealerChangeViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<DealerChangeBean> items, int position, @NonNull final RecyclerView.ViewHolder holder) {

        // The position must be a valid index into items, or get throws.
        final DealerChangeBean dealerResult = items.get(position);
        DealerChangeViewHolder viewHolder = (DealerChangeViewHolder) holder;

        // 变更申请人+变更内容+申请
        viewHolder.mTvTitle.setText(dealerResult.createusername + "的" + DealerChangeConstants.FILTER_TYPE.get(String.valueOf(dealerResult.changetype)) + "申请");

        // 经销商名称
        viewHolder.mTvDealerName.setText("商家：" + dealerResult.company);

        // 变更原因
        viewHolder.mTvChangeReason.setText("原因：" + dealerResult.changeremark);

        // 创建时间
        viewHolder.mTvCreateDate.setText("创建时间：" + dealerResult.createtime);

        // 审核状态
        viewHolder.mTvStatus.setText(DealerChangeConstants.FILTER_STATUS.get(String.valueOf(dealerResult.auditstatus)));

        // A new listener is set on every bind and replaces the last one, so a recycled row reports
        // the bean it now shows rather than the earlier one; dealerResult is final so the listener
        // can capture it.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null controller, a tap does nothing instead of throwing.
                if (mController != null) {
                    mController.onItemClick(dealerResult);
                }
            }
        });
    }

    /**
     * Looks up the five TextViews once when the holder is created, so binding a recycled row needs
     * no further view searches.
     */
    private class DealerChangeViewHolder extends RecyclerView.ViewHolder {

        /**
         * 申请变更每一项的标题
         */
        public TextView mTvTitle, mTvDealerName, mTvChangeReason, mTvCreateDate, mTvStatus;

        public DealerChangeViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvDealerName = (TextView) itemView.findViewById(R.id.tv_dealer_name);
            mTvChangeReason = (TextView) itemView.findViewById(R.id.tv_change_reason);
            mTvCreateDate = (TextView) itemView.findViewById(R.id.tv_create_date);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);

        }
    }
}
