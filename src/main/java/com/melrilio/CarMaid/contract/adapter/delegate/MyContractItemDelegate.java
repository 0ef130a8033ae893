/*
 * Binds each contract in a list to one RecyclerView row, as a delegate for a single view type in
 * the pull2refresh adapter. onCreateViewHolder inflates the row layout and keeps its four text
 * views in a holder. onBindViewHolder fills those views from the ContractBean at the position, can
 * color the status red, and attaches a click listener. A row click is passed, with its bean, to
 * the controller interface given at construction.
 */
package com.melrilio.CarMaid.contract.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.contract.bean.ContractBean;
import com.melrilio.CarMaid.contract.view.MyContractView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class MyContractItemDelegate extends AbsAdapterDelegate<List<ContractBean>> {

    final private Context mContext;
    final private MyContractView.MyContractAdapterInterface mController;


    /**
     * viewType goes to the AbsAdapterDelegate base. The context is used for inflating, formatting
     * strings and reading colors. The controller may be null, and then clicks do nothing.
     */
    public MyContractItemDelegate(int viewType, Context context, MyContractView.MyContractAdapterInterface controller) {
        super(viewType);
        this.mContext = context;
        mController = controller;
    }

    /**
     * Returns true for every position, so this delegate claims all items whatever their content.
     */
    @Override
    public boolean isForViewType(@NonNull List<ContractBean> items, int position) {
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false applies the layout's own layout params, while
        // RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_contract_item, parent, false);
        return new MyContractViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ContractBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        MyContractViewHolder viewHolder = (MyContractViewHolder) holder;
        ContractBean contractBean = items.get(position);
        // A null entry leaves the holder's views and its click listener as they were.
        if (contractBean != null) {
            viewHolder.mDealerNameTv.setText(contractBean.dealername);
            if (contractBean.isHighLightStatus()) {
                // Color only the status part that follows the id prefix
                String normalStr = mContext.getString(R.string.id_status, contractBean.dealerid, "");
                String allStr = mContext.getString(R.string.id_status, contractBean.dealerid, contractBean.contractstatusname);
                SpannableString spannableString = new SpannableString(mContext.getString(R.string.id_status, contractBean.dealerid, contractBean.contractstatusname));
                // The span runs from the length of the text formatted with an empty status to the
                // length of the full text. It covers exactly the status only when the status is
                // the last text in the format. For example, if the format gives "ID 123 / Active",
                // normalStr is "ID 123 / " (9 chars) and characters 9 to 15 turn red.
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_red)), normalStr.length(), allStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mIdStatusTv.setText(spannableString);
            } else {
                viewHolder.mIdStatusTv.setText(mContext.getString(R.string.id_status, contractBean.dealerid, contractBean.contractstatusname));
            }
            viewHolder.mCreateDateTv.setText(mContext.getString(R.string.create_date, contractBean.contractcreatetime));
            viewHolder.mCircleDateTv.setText(mContext.getString(R.string.contract_circle, contractBean.effectstartdate, contractBean.effectenddate));
            // A new listener on each bind captures this position's bean, so a recycled row reports
            // the contract it now shows.
            viewHolder.itemView.setOnClickListener(new ItemClickListener(contractBean));
        }
    }

    private class MyContractViewHolder extends RecyclerView.ViewHolder {

        private TextView mDealerNameTv;
        private TextView mIdStatusTv;
        private TextView mCreateDateTv;
        private TextView mCircleDateTv;

        public MyContractViewHolder(View itemView) {
            super(itemView);
            mDealerNameTv = (TextView) itemView.findViewById(R.id.tv_dealer_name);
            mIdStatusTv = (TextView) itemView.findViewById(R.id.tv_id_status);
            mCreateDateTv = (TextView) itemView.findViewById(R.id.tv_create_date);
            mCircleDateTv = (TextView) itemView.findViewById(R.id.tv_circle_date);
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private ContractBean mContractBean;

        public ItemClickListener(ContractBean contractBean) {
            mContractBean = contractBean;
        }

        @Override
        public void onClick(View v) {
            if (mController != null) {
                mController.itemContractClick(mContractBean);
            }
        }
    }
}
