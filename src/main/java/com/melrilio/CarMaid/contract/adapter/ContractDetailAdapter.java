/*
 * Adapter for the contract detail list. It mixes section headers, two kinds of row, package rows
 * and an operation row, with each drawn by its own delegate. Every delegate receives the same
 * controller, so taps inside any row go back to the detail screen's interface.
 */
package com.melrilio.CarMaid.contract.adapter;

import android.content.Context;

import com.melrilio.CarMaid.common.bean.TreeItemData;
import com.melrilio.CarMaid.contract.adapter.delegate.ContractDetailJDelegate;
import com.melrilio.CarMaid.contract.adapter.delegate.ContractDetailPackageDelegate;
import com.melrilio.CarMaid.contract.adapter.delegate.ContractDetailSectionDelegate;
import com.melrilio.CarMaid.contract.adapter.delegate.ContractDetailYDelegate;
import com.melrilio.CarMaid.contract.adapter.delegate.ContractOperationDelegate;
import com.melrilio.CarMaid.contract.view.ContractDetailView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

public class ContractDetailAdapter extends AbsWrapListAdapter<List<? extends TreeItemData>> {
    public ContractDetailAdapter(Context context, ContractDetailView.ContractDetailInterface controller) {
        super(context);
        // Each delegate gets a distinct view-type id from 1 to 5. Reusing an id would make two
        // delegates claim the same row type.
        delegatesManager.addDelegate(new ContractDetailSectionDelegate(1, context, controller));
        delegatesManager.addDelegate(new ContractDetailJDelegate(2, context, controller));
        delegatesManager.addDelegate(new ContractDetailYDelegate(3, context, controller));
        delegatesManager.addDelegate(new ContractDetailPackageDelegate(4, context, controller));
        delegatesManager.addDelegate(new ContractOperationDelegate(5, context, controller));
    }

    @Override
    public List getItemsList() {
        return items;
    }
}
