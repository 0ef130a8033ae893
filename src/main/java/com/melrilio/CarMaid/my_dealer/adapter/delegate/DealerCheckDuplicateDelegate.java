/*
 * Shows each DealerResult from a duplicate check as a row with its name, region, status, adviser
 * and an allocate action. isForViewType accepts every position, so this delegate can serve the
 * whole list. The allocate button is visible only when dealerstatus is not 3 and
 * isCanCollarstate() is true. Tapping it passes that dealer to the controller's allocate method.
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
import com.melrilio.CarMaid.my_dealer.bean.DealerResult;
import com.melrilio.CarMaid.my_dealer.view.DealerCheckDuplicateView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class DealerCheckDuplicateDelegate extends AbsAdapterDelegate<List<DealerResult>> {

    private final Context mContext;
    /**
     * Receives allocate requests; it may be null, in which case taps do nothing.
     */
    private final DealerCheckDuplicateView.DealerCheckDuplicateInterface mController;

    public DealerCheckDuplicateDelegate(Context context, DealerCheckDuplicateView.DealerCheckDuplicateInterface controller, int viewType) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<DealerResult> items, int position) {
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_check_duplicate, parent, false);
        return new DealerCheckDuplicateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<DealerResult> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final DealerResult result = items.get(position);

        DealerCheckDuplicateViewHolder dealerCheckDuplicateViewHolder = (DealerCheckDuplicateViewHolder) holder;
        // Status 3 hides the button whatever isCanCollarstate() returns. A new listener is
        // attached on every bind, so the button always refers to the result the row shows now.
        dealerCheckDuplicateViewHolder.mAllocateTv.setVisibility(result.dealerstatus != 3 && result.isCanCollarstate() ? View.VISIBLE : View.GONE);
        dealerCheckDuplicateViewHolder.mAllocateTv.setOnClickListener(new OnAllocateListener(result));

        dealerCheckDuplicateViewHolder.mDealerNameTv.setText(result.dealername);

        // Province and city are joined with one space into a single region argument, for example
        // "A B".
        dealerCheckDuplicateViewHolder.mRegionTv.setText(mContext.getString(R.string.region_, result.provincename + " " + result.cityname));
        dealerCheckDuplicateViewHolder.mStatusTv.setText(result.dealerstatusname);
        // The adviser name is formatted through the adviser_ string resource.
        dealerCheckDuplicateViewHolder.mAdviserTv.setText(mContext.getString(R.string.adviser_, result.crmusername));
    }

    private class DealerCheckDuplicateViewHolder extends RecyclerView.ViewHolder {
        private TextView mDealerNameTv;
        private TextView mRegionTv;
        private TextView mStatusTv;
        private TextView mAdviserTv;
        private TextView mAllocateTv;

        public DealerCheckDuplicateViewHolder(View itemView) {
            super(itemView);
            mDealerNameTv = (TextView) itemView.findViewById(R.id.tv_dealer_name);
            mRegionTv = (TextView) itemView.findViewById(R.id.tv_region);
            mStatusTv = (TextView) itemView.findViewById(R.id.tv_status);
            mAdviserTv = (TextView) itemView.findViewById(R.id.tv_adviser);
            mAllocateTv = (TextView) itemView.findViewById(R.id.tv_allocate);
        }
    }

    /**
     * Keeps the DealerResult that was bound when it was created, so a recycled row's button acts
     * on the dealer it currently shows.
     */
    private class OnAllocateListener implements View.OnClickListener {

        private DealerResult mDealer;

        public OnAllocateListener(DealerResult result) {
            mDealer = result;
        }

        @Override
        public void onClick(View v) {
            if (mController != null) {
                mController.allocate(mDealer);
            }
        }
    }
}
