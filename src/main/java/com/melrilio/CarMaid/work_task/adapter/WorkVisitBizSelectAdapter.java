/*
 * Adapts a DealerBizListResult for the visit business selection screen, taking its rows from the
 * dealers field. WorkVisitBizSelectedDelegate renders view type 1 and WorkVisitBizListDelegate
 * renders view type 2, and both receive the same controller.
 */
package com.melrilio.CarMaid.work_task.adapter;

import android.content.Context;

import com.melrilio.CarMaid.my_dealer.bean.DealerBizBean;
import com.melrilio.CarMaid.my_dealer.bean.DealerBizListResult;
import com.melrilio.CarMaid.my_dealer.view.WorkVisitBizSelectView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWorkVisitBizSelectAdapter;
import com.melrilio.CarMaid.work_task.adapter.delegate.WorkVisitBizListDelegate;
import com.melrilio.CarMaid.work_task.adapter.delegate.WorkVisitBizSelectedDelegate;

import java.util.List;

public class WorkVisitBizSelectAdapter extends AbsWorkVisitBizSelectAdapter<DealerBizListResult> {
    public WorkVisitBizSelectAdapter(Context context, WorkVisitBizSelectView.WorkVisitBusinessSelectInterface controller) {
        super(context);
        delegatesManager.addDelegate(new WorkVisitBizSelectedDelegate(context, 1, controller));
        delegatesManager.addDelegate(new WorkVisitBizListDelegate(context, 2, controller));
    }

    @Override
    public List getItemsList() {
        return items.dealers;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's view type comes from the ItemType field of its own bean. A bean whose
        // ItemType is neither 1 nor 2 has no delegate registered in this adapter.
        DealerBizBean itemType = (DealerBizBean) getItemsList().get(position);
        return itemType.ItemType;
    }

}
