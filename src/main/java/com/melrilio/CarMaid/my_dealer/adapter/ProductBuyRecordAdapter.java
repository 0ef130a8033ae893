/*
 * Lists ProductBuyRecordBean rows under a shared type-one header that is always shown. One
 * delegate at view type 1 draws each record.
 */
package com.melrilio.CarMaid.my_dealer.adapter;

import android.content.Context;

import com.melrilio.CarMaid.common.delegate.CommonTypeOneHeaderDelegate;
import com.melrilio.CarMaid.my_dealer.adapter.delegate.ProductBuyRecordListDelegate;
import com.melrilio.CarMaid.my_dealer.bean.ProductBuyRecordBean;
import com.melrilio.CarMaid.my_dealer.view.ProductBuyRecordView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

public class ProductBuyRecordAdapter extends AbsWrapListAdapter<List<ProductBuyRecordBean>> {

    public ProductBuyRecordAdapter(Context context, ProductBuyRecordView.ProductBuyRecordInterface controller) {
        super(context);

        // The header gets the view's controller. The row delegate gets only the context.
        setHeaderDelegate(new CommonTypeOneHeaderDelegate<>(context, controller));
        setShowHeader(true);
        delegatesManager.addDelegate(new ProductBuyRecordListDelegate(context, 1));
    }

    @Override
    public List getItemsList() {
        // Returns the inherited items field directly.
        return items;
    }
}
