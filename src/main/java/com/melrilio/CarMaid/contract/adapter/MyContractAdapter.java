/*
 * Adapter for the contract list: a header row, always shown, followed by contract rows. The header
 * delegate and the item delegate share one controller.
 */
package com.melrilio.CarMaid.contract.adapter;

import android.content.Context;

import com.melrilio.CarMaid.common.delegate.CommonTypeOneHeaderDelegate;
import com.melrilio.CarMaid.contract.adapter.delegate.MyContractItemDelegate;
import com.melrilio.CarMaid.contract.bean.ContractBean;
import com.melrilio.CarMaid.contract.view.MyContractView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

public class MyContractAdapter extends AbsWrapListAdapter<List<ContractBean>> {
    public MyContractAdapter(Context context, MyContractView.MyContractAdapterInterface controller) {
        super(context);
        // Header text comes from the controller. In the fragment that is getHeaderText, which
        // shows the total row count.
        setHeaderDelegate(new CommonTypeOneHeaderDelegate<>(context, controller));
        setShowHeader(true);
        delegatesManager.addDelegate(new MyContractItemDelegate(1, context, controller));
    }

    @Override
    public List getItemsList() {
        return items;
    }
}
