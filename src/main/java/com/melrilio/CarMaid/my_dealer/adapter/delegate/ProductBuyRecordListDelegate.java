/*
 * Shows a list of product purchase records, with one item_product_buy_record row per
 * ProductBuyRecordBean. onCreateViewHolder inflates the row and caches its nine TextViews in
 * ProductBuyRecordViewHolder. onBindViewHolder copies the bean's fields into those views. Some
 * fields are set as raw text and others are wrapped in string-resource format strings.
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
import com.melrilio.CarMaid.my_dealer.bean.ProductBuyRecordBean;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class ProductBuyRecordListDelegate extends AbsAdapterDelegate<List<ProductBuyRecordBean>> {

    private final Context mContext;


    public ProductBuyRecordListDelegate(Context context, int viewType) {
        super(viewType);
        mContext = context;
    }

    /**
     * Claims every position, so all items in the list render with this row layout.
     */
    @Override
    public boolean isForViewType(@NonNull List<ProductBuyRecordBean> items, int position) {
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_product_buy_record, parent, false);
        return new ProductBuyRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ProductBuyRecordBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // Binding only reads the bean and attaches no click handlers. A recycled row therefore
        // needs no reset beyond overwriting each text.
        ProductBuyRecordBean productBuyRecordBean = items.get(position);
        ProductBuyRecordViewHolder productBuyRecordViewHolder = (ProductBuyRecordViewHolder) holder;
        productBuyRecordViewHolder.tv_product_order_id.setText(mContext.getString(R.string.order_no, productBuyRecordBean.orderno));
        // Channel, purchase mode and order status names are shown as they are, with no format
        // string. A null name leaves the TextView empty.
        productBuyRecordViewHolder.tv_buy_channel.setText(productBuyRecordBean.fromtypename);
        productBuyRecordViewHolder.tv_buy_way.setText(productBuyRecordBean.packagestypename);
        productBuyRecordViewHolder.tv_order_status.setText(productBuyRecordBean.orderstatename);
        productBuyRecordViewHolder.tv_product_type.setText(mContext.getString(R.string.product_type, productBuyRecordBean.producttypename));
        productBuyRecordViewHolder.tv_product_name.setText(mContext.getString(R.string.product_name, productBuyRecordBean.productname));
        productBuyRecordViewHolder.tv_buy_date.setText(mContext.getString(R.string.product_buy_date, productBuyRecordBean.paytime));
        // payamount goes straight to the pay format string, so how it is displayed depends on the
        // placeholder that string resource uses.
        productBuyRecordViewHolder.tv_pay.setText(mContext.getString(R.string.pay,productBuyRecordBean.payamount));
        // The effective start date and end date fill two placeholders of one format string, in
        // that order.
        productBuyRecordViewHolder.tv_effect_date.setText(mContext.getString(R.string.product_effect_date, productBuyRecordBean.effectstartdate, productBuyRecordBean.effectenddate));
    }


    /**
     * The fields are private but still readable from the enclosing delegate, because this is its
     * inner class.
     */
    private class ProductBuyRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_product_order_id;
        private TextView tv_buy_channel;
        private TextView tv_buy_way;
        private TextView tv_order_status;
        private TextView tv_product_type;
        private TextView tv_product_name;
        private TextView tv_buy_date;
        private TextView tv_pay;
        private TextView tv_effect_date;

        public ProductBuyRecordViewHolder(View itemView) {
            super(itemView);

            tv_product_order_id = itemView.findViewById(R.id.tv_product_order_id);
            tv_buy_channel = itemView.findViewById(R.id.tv_buy_channel);
            tv_buy_way = itemView.findViewById(R.id.tv_buy_way);
            tv_order_status = itemView.findViewById(R.id.tv_order_status);
            tv_product_type = itemView.findViewById(R.id.tv_product_type);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_buy_date = itemView.findViewById(R.id.tv_buy_date);
            tv_pay = itemView.findViewById(R.id.tv_pay);
            tv_effect_date = itemView.findViewById(R.id.tv_effect_date);
        }
    }
}
