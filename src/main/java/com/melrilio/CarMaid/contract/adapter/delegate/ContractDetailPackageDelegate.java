/*
 * Renders the depth-4 entries of a flattened TreeItemData list as package rows built from
 * PackageInfoBean. Each row shows the item type, a name taken from groupname or else productname,
 * and the prices. A discount value of 100 or more shows only the plain original price. Anything
 * lower strikes through the original price and reveals the adjusted price and the discount text.
 * Views are recycled, so each bind sets the visibility and paint state of all three price views,
 * whichever branch runs.
 */
package com.melrilio.CarMaid.contract.adapter.delegate;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.bean.TreeItemData;
import com.melrilio.CarMaid.contract.bean.PackageInfoBean;
import com.melrilio.CarMaid.contract.view.ContractDetailView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.NumberUtil;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

/**
 * 套餐信息
 */
public class ContractDetailPackageDelegate extends AbsAdapterDelegate<List<? extends TreeItemData>> {

    private final Context mContext;

    private final ContractDetailView.ContractDetailInterface mController;

    public ContractDetailPackageDelegate(int viewType,
                                         Context context,
                                         ContractDetailView.ContractDetailInterface controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<? extends TreeItemData> items, int position) {
        // Accepts a non-empty list whose entry at position is not flagged by EmptyUtil.isEmpty and
        // has tree depth 4. position must be a valid index because items.get is called with it.
        return items != null && !items.isEmpty() &&
                !EmptyUtil.isEmpty(items.get(position)) && items.get(position).getTreeDepth() == 4;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_contract_detail_package, parent, false);

        return new ContractDetailJHeadHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<? extends TreeItemData> result,
                                 int position,
                                 @NonNull RecyclerView.ViewHolder holder) {
        ContractDetailJHeadHolder viewHolder = (ContractDetailJHeadHolder) holder;

        // Every depth-4 entry must be a PackageInfoBean, or this cast throws ClassCastException.
        // The name falls back to productname only when groupname is empty: groupname "A" with
        // productname "B" shows "A", and an empty groupname shows "B".
        PackageInfoBean itemData = (PackageInfoBean) result.get(position);

        // 套餐类型
        viewHolder.tvPackageType.setText(itemData.pitemtype);
        // 套餐名称
        viewHolder.tvPackageName.setText(EmptyUtil.isEmpty(itemData.groupname) ? itemData.productname : itemData.groupname);

        // Example: discount 100 takes this branch, so the original price shows alone and unstruck.
        // Discount 85 takes the else branch, striking through the original price and showing the
        // adjusted price and "85" through R.string.discount. Both branches set all three views,
        // because a holder last bound at 85 and reused for 100 would otherwise keep the
        // strike-through and the extra views.
        if (itemData.discount >= 100) {
            viewHolder.tvOriginalPrice.getPaint().setFlags(0);
            viewHolder.tvAdjustedPrice.setVisibility(View.GONE);
            viewHolder.tvDiscount.setVisibility(View.GONE);
        } else {
            // setFlags replaces the whole flag set rather than adding to it, so ANTI_ALIAS_FLAG
            // has to be listed next to STRIKE_THRU_TEXT_FLAG to stay on.
            viewHolder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            viewHolder.tvAdjustedPrice.setVisibility(View.VISIBLE);
            viewHolder.tvDiscount.setVisibility(View.VISIBLE);
        }
        // 原价
        viewHolder.tvOriginalPrice.setText("¥" + NumberUtil.formatPrice(itemData.originalprice));
        // 最终价格
        viewHolder.tvAdjustedPrice.setText("¥" + NumberUtil.formatPrice(itemData.adjustedprice));
        // 折扣
        viewHolder.tvDiscount.setText(mContext.getString(R.string.discount, itemData.discount));
    }

    /**
     * Caches the five views of item_contract_detail_package, so the paint flags and visibility set
     * in onBindViewHolder apply to the same view objects every time the row is reused.
     */
    private class ContractDetailJHeadHolder extends RecyclerView.ViewHolder {
        // 套餐类型
        TextView tvPackageType;
        // 套餐名称
        TextView tvPackageName;
        //原价
        TextView tvOriginalPrice;
        //最终价格
        TextView tvAdjustedPrice;
        //折扣
        TextView tvDiscount;

        public ContractDetailJHeadHolder(View itemView) {
            super(itemView);

            tvPackageType = (TextView) itemView.findViewById(R.id.tv_package_type);
            tvPackageName = (TextView) itemView.findViewById(R.id.tv_package_name);
            tvOriginalPrice = (TextView) itemView.findViewById(R.id.tv_original_price);
            tvAdjustedPrice = (TextView) itemView.findViewById(R.id.tv_adjusted_price);
            tvDiscount = (TextView) itemView.findViewById(R.id.tv_discount);
        }
    }
}
