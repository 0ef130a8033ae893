/*
 * Binds the assistant rows to two delegates, one for TYPE_ONE item rows and one for the TYPE_TWO
 * footer. These match the view types the activity uses when it wraps its data.
 */
package com.melrilio.CarMaid.work_beach;

import android.content.Context;

import com.melrilio.CarMaid.common.bean.BaseDelegateBean;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.CarMaid.work_beach.adapter.delegate.WorkAssistantBottomDelegate;
import com.melrilio.CarMaid.work_beach.adapter.delegate.WorkAssistantDelegate;
import com.melrilio.CarMaid.work_beach.view.WorkAssistantView;

import java.util.List;

public class WorkAssistantAdapter extends AbsWrapListAdapter<List<BaseDelegateBean>> {
    public WorkAssistantAdapter(Context mContext, WorkAssistantView.WorkAssistantInterface controller) {
        super(mContext);
        setShowBottom(false);
        // Each delegate's type constant must match the type used in WorkAssistantActivity.wrapData
        // for its rows.
        delegatesManager.addDelegate(new WorkAssistantDelegate(mContext, controller, WorkAssistantActivity.TYPE_ONE));
        delegatesManager.addDelegate(new WorkAssistantBottomDelegate(mContext, controller, WorkAssistantActivity.TYPE_TWO));
    }

    @Override
    public List getItemsList() {
        // Returns the items list set on the adapter, which holds the wrapped delegate rows.
        return items;
    }
}
