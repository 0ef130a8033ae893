/*
 * Adapter for the latest-conversation list, whose items are a plain list of records, all rendered
 * by one delegate tied to the list controller. Item-click listeners are forwarded to that
 * delegate, and the click callback type is declared here as a nested interface.
 */
package com.melrilio.CarMaid.talking_record.adapter;

import android.content.Context;

import com.melrilio.CarMaid.talking_record.adapter.deleget.TalkingRecordListDelegate;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordBean;
import com.melrilio.CarMaid.talking_record.view.TalkingRecordView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

/**
 * @description:最新沟通列表PageListAdapter
 */

public class TalkingRecordListAdapter extends AbsWrapListAdapter<List<TalkRecordBean>> {

    /**
     * Kept as a field so setOnItemClickListener can reach the same delegate instance that was
     * registered with the manager.
     */
    private final TalkingRecordListDelegate delegate;

    public TalkingRecordListAdapter(Context context, TalkingRecordView.TalkingRecordRecordInterface mController) {
        super(context);
        delegate = new TalkingRecordListDelegate(context, 1, mController);
        delegatesManager.addDelegate(delegate);
    }

    public void setOnItemClickListener(TalkingRecordListAdapter.OnItemClickListener listener) {
        delegate.setOnItemClickListener(listener);
    }

    @Override
    public List getItemsList() {
        return items;
    }

    public interface OnItemClickListener {
        void itemClick(TalkRecordBean recordResult);
    }
}
