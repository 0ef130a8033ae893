/*
 * Renders the depth-2 entries of a flattened TreeItemData list as a card of JInfoBean fields.
 * These are the dealer, signing company, contact, phone, address, payment account name, bank,
 * account number and remittance mode. isForViewType claims a position by its tree depth,
 * onCreateViewHolder inflates item_contract_detail_j, and onBindViewHolder copies one bean's
 * fields into the cached text views. The same list and position are passed to both isForViewType
 * and onBindViewHolder, so the depth test and the cast must agree on which entries are JInfoBean.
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
import com.melrilio.CarMaid.common.bean.TreeItemData;
import com.melrilio.CarMaid.contract.bean.JInfoBean;
import com.melrilio.CarMaid.contract.view.ContractDetailView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

/**
 * 联系人
 */
public class ContractDetailJDelegate extends AbsAdapterDelegate<List<? extends TreeItemData>> {

    private final Context mContext;

    private final ContractDetailView.ContractDetailInterface mController;

    /**
     * viewType is forwarded to AbsAdapterDelegate unchanged, while the context and controller are
     * kept for inflating and for later use.
     */
    public ContractDetailJDelegate(int viewType, Context context, ContractDetailView.ContractDetailInterface controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<? extends TreeItemData> items, int position) {
        // Claims a position only when the list is non-empty, the entry there is not flagged by
        // EmptyUtil.isEmpty, and its tree depth is 2. Sibling delegates take depths 0, 3, 4 and 5.
        // position must lie inside the list, because items.get is called with it directly and
        // throws IndexOutOfBoundsException otherwise.
        return items != null && !items.isEmpty() &&
                !EmptyUtil.isEmpty(items.get(position)) && items.get(position).getTreeDepth() == 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_contract_detail_j, parent, false);

        return new ContractDetailJHeadHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<? extends TreeItemData> result,
                                 int position,
                                 @NonNull RecyclerView.ViewHolder holder) {
        ContractDetailJHeadHolder viewHolder = (ContractDetailJHeadHolder) holder;

        // The cast assumes every depth-2 entry is a JInfoBean; any other TreeItemData at that
        // depth throws ClassCastException here. When signingcompany is empty, an explicit "" is
        // shown, so a recycled row never keeps the previous company.
        JInfoBean itemData = (JInfoBean) result.get(position);

        // 经销商
        viewHolder.tvName.setText(itemData.dealername);
        // 签约公司
        viewHolder.tvSignCompany.setText(EmptyUtil.isEmpty(
                itemData.signingcompany) ? "" : itemData.signingcompany);

        // 联系人
        viewHolder.tvLinkMan.setText(itemData.jlinkman);
        // 电话
        viewHolder.tvPhone.setText(itemData.jlinkphone);
        // 地址
        viewHolder.tvAddress.setText(itemData.jlinkaddress);

        // 账户名
        viewHolder.tvAccountName.setText(itemData.jpayaccountname);
        // 银行
        viewHolder.tvPayBank.setText(itemData.jpaybank);
        // 账户
        viewHolder.tvAccount.setText(itemData.jpayaccountno);
        // 汇款方式
        viewHolder.tvPayType.setText(itemData.jremittancemodelname);
    }

    /**
     * Holds the nine text views of item_contract_detail_j, found once at inflation and reused
     * across every bind of this row.
     */
    private class ContractDetailJHeadHolder extends RecyclerView.ViewHolder {
        // 经销商
        TextView tvName;
        // 签约公司
        TextView tvSignCompany;
        // 联系人
        TextView tvLinkMan;
        // 电话
        TextView tvPhone;
        // 地址
        TextView tvAddress;
        // 账户名
        TextView tvAccountName;
        // 银行
        TextView tvPayBank;
        // 帐户
        TextView tvAccount;
        // 汇款方式
        TextView tvPayType;

        public ContractDetailJHeadHolder(View itemView) {
            super(itemView);

            // Each id must exist in item_contract_detail_j; otherwise findViewById yields null and
            // the matching setText in onBindViewHolder throws.
            tvName = (TextView) itemView.findViewById(R.id.tv_j_name);
            tvSignCompany = (TextView) itemView.findViewById(R.id.tv_j_sign_company);
            tvLinkMan = (TextView) itemView.findViewById(R.id.tv_j_link_man);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_j_phone);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_j_address);
            tvAccountName = (TextView) itemView.findViewById(R.id.tv_j_account_name);
            tvPayBank = (TextView) itemView.findViewById(R.id.tv_j_pay_bank);
            tvAccount = (TextView) itemView.findViewById(R.id.tv_j_account);
            tvPayType = (TextView) itemView.findViewById(R.id.tv_j_pay_type);
        }
    }
}
