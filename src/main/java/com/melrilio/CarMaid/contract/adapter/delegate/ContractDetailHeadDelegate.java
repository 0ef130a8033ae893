/*
 * Fills the header row of a contract detail list from one ContractDetailResult. onCreateViewHolder
 * inflates item_contract_detail_head and caches its text views in a holder. onBindViewHolder
 * writes the dealer name, the id with its type name, the contact with mobile number, and the
 * address into those views, then wires two click handlers. Taps on the dealer name and on the call
 * view are forwarded to the controller given at construction. The same Context serves both for
 * inflating and for resolving the formatted string resources.
 */
package com.melrilio.CarMaid.contract.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.contract.bean.ContractDetailResult;
import com.melrilio.CarMaid.contract.view.ContractDetailView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.delegate.AbsHeaderDelegate;

/**
 * 合同详情头
 */
@Deprecated
public class ContractDetailHeadDelegate extends AbsHeaderDelegate<ContractDetailResult> {

    /**
     * Used both by LayoutInflater.from in onCreateViewHolder and by getString when formatting the
     * bound text.
     */
    private final Context mContext;

    /**
     * May be null: each click handler checks it at tap time, so a header built without a
     * controller still shows its data but ignores taps.
     */
    private final ContractDetailView.ContractDetailInterface mController;

    public ContractDetailHeadDelegate(Context context, ContractDetailView.ContractDetailInterface controller) {
        mContext = context;

        mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_contract_detail_head, parent, false);

        return new ContractDetailHeadHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final ContractDetailResult result,
                                 int position,
                                 @NonNull RecyclerView.ViewHolder holder) {
        ContractDetailHeadHolder viewHolder = (ContractDetailHeadHolder) holder;

        viewHolder.mDealerNameTv.setText(result.dealername);

        // R.string.id_status is a format string given dealerid then dealertypename, so its
        // placeholders must take the arguments in that order. The same holds for link_man with
        // linkman then linkmobile.
        viewHolder.mIdStatusTv.setText(mContext.getString(R.string.id_status, result.dealerid, result.dealertypename));

        viewHolder.mLinkManPhone
                .setText(mContext.getString(R.string.link_man, result.linkman, result.linkmobile));

        viewHolder.mAddress.setText(mContext.getString(R.string.address, result.address));

        // Listeners are replaced on every bind so that they capture the current result. A recycled
        // holder would otherwise report the previous contract's dealer. dealerid and dealerstatus
        // go through String.valueOf, so the controller always receives them as strings, while
        // collarstate is passed unchanged.
        viewHolder.mDealerNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.dealerNameClick(result.collarstate, String.valueOf(result.dealerid),
                            String.valueOf(result.dealerstatus));
                }
            }
        });

        viewHolder.mCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    // Hands over the name and number rather than dialing here, so the controller
                    // decides how the call is placed.
                    mController.callDealer(result.linkman, result.linkmobile);
                }
            }
        });
    }

    /**
     * Looks up the five views once per inflated row, so later binds only call setText and
     * setOnClickListener.
     */
    private class ContractDetailHeadHolder extends RecyclerView.ViewHolder {
        private TextView mDealerNameTv;
        private TextView mIdStatusTv;
        private TextView mLinkManPhone;
        private TextView mAddress;
        private TextView mCallPhone;

        public ContractDetailHeadHolder(View itemView) {
            super(itemView);

            mDealerNameTv = (TextView) itemView.findViewById(R.id.tv_dealer_name);
            mIdStatusTv = (TextView) itemView.findViewById(R.id.tv_id_status);
            mLinkManPhone = (TextView) itemView.findViewById(R.id.tv_linkman_phone);
            mAddress = (TextView) itemView.findViewById(R.id.tv_address);
            mCallPhone = (TextView) itemView.findViewById(R.id.call_phone);
        }
    }
}
