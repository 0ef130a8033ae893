/*
 * Adapter for the dealer conversation detail list. It holds a whole result object and exposes that
 * result's talkingrecords list as the rows. All rows are drawn by one detail delegate, which
 * reports to the given controller.
 */
package com.melrilio.CarMaid.talking_record.adapter;

import android.content.Context;

import com.melrilio.CarMaid.talking_record.adapter.deleget.TalkRecordDetailListDelegate;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordListResult;
import com.melrilio.CarMaid.talking_record.view.TalkRecordNewDetailView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

/**
 * 会话详情页adapter
 */

public class TalkRecordDetailListAdapter extends AbsWrapListAdapter<TalkRecordListResult> {

    public TalkRecordDetailListAdapter(Context context, TalkRecordNewDetailView.TalkRecordDetailInterface controller) {
        super(context);
        delegatesManager.addDelegate(new TalkRecordDetailListDelegate(context, 1, controller));
    }

    @Override
    public List getItemsList() {
        return items.talkingrecords;
    }
}
