/*
 * Renders the depth-3 entries of a flattened TreeItemData list as cards built from YInfoBean. The
 * cards show the collection account name, the signer, the mail user type, the mail recipient and
 * the phone. A mailing address is also shown, assembled from province, city and street parts.
 * Empty parts are skipped, and the province is also dropped when StringFormat.isMunicipality
 * reports mailcityid as one, so only the parts that apply appear in the text.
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
import com.melrilio.CarMaid.contract.bean.YInfoBean;
import com.melrilio.CarMaid.contract.view.ContractDetailView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.StringFormat;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

/**
 * 收款人
 */
public class ContractDetailYDelegate extends AbsAdapterDelegate<List<? extends TreeItemData>> {

    private final Context mContext;

    private final ContractDetailView.ContractDetailInterface mController;

    public ContractDetailYDelegate(int viewType, Context context, ContractDetailView.ContractDetailInterface controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<? extends TreeItemData> items, int position) {
        // Accepts a non-empty list whose entry at position is not flagged by EmptyUtil.isEmpty and
        // has tree depth 3. position must be a valid index for items.get.
        return items != null && !items.isEmpty() &&
                !EmptyUtil.isEmpty(items.get(position)) && items.get(position).getTreeDepth() == 3;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_contract_detail_y, parent, false);

        return new ContractDetailJHeadHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<? extends TreeItemData> result,
                                 int position,
                                 @NonNull RecyclerView.ViewHolder holder) {
        ContractDetailJHeadHolder viewHolder = (ContractDetailJHeadHolder) holder;

        // Every depth-3 entry must be a YInfoBean, or this cast throws ClassCastException.
        YInfoBean itemData = (YInfoBean) result.get(position);

        viewHolder.tvAccount.setText(itemData.collectionaccountname);
        viewHolder.tvSignMan.setText(itemData.rpidname);
        viewHolder.tvMailStatus.setText(itemData.mailusertypename);
        viewHolder.tvMailMan.setText(itemData.yrpidname);
        viewHolder.tvPhone.setText(itemData.mailphone);

        // A new builder is made on each bind, so no text carries over from a recycled row.
        // Example: province "P", city "C", address "X", and a city id that is not a municipality
        // give P, a fixed suffix character, C, another fixed suffix character, then X. If all
        // three parts are empty, the address view is set to an empty string.
        StringBuilder builder = new StringBuilder();
        // The province and its suffix are written only when the name is non-empty and
        // isMunicipality is false for mailcityid. For a municipality city id, the text begins with
        // the city name.
        if (!EmptyUtil.isEmpty(itemData.mailprovincename) && !StringFormat.isMunicipality(itemData.mailcityid)) {
            builder.append(itemData.mailprovincename).append("\u7701");
        }
        if (!EmptyUtil.isEmpty(itemData.mailcityname)) {
            builder.append(itemData.mailcityname).append("\u5e02");
        }

        // The street address is appended last with no suffix or separator, directly after the city
        // suffix.
        if (!EmptyUtil.isEmpty(itemData.mailaddress)) {
            builder.append(itemData.mailaddress);
        }

        viewHolder.tvAddress.setText(builder.toString());
    }

    private class ContractDetailJHeadHolder extends RecyclerView.ViewHolder {
        //收款人-账号显示
        TextView tvAccount;
        //收款人-签约人
        TextView tvSignMan;
        //收款人-邮寄状态
        TextView tvMailStatus;
        //收款人-邮寄人
        TextView tvMailMan;
        //收款人-电话
        TextView tvPhone;
        //收款人-地址
        TextView tvAddress;

        public ContractDetailJHeadHolder(View itemView) {
            super(itemView);

            tvAccount = (TextView) itemView.findViewById(R.id.tv_y_account);
            tvSignMan = (TextView) itemView.findViewById(R.id.tv_y_sign_man);
            tvMailStatus = (TextView) itemView.findViewById(R.id.tv_y_mail_status);
            tvMailMan = (TextView) itemView.findViewById(R.id.tv_y_mail_man);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_y_phone);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_y_address);
        }
    }
}
