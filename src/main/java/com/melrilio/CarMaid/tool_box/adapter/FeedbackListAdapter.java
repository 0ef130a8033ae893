/*
 * Adapts a FeedbackListResult page to the pull-to-refresh list: it registers one row delegate and
 * exposes the result's questionfeedbacklist as the row list.
 */
package com.melrilio.CarMaid.tool_box.adapter;

import android.content.Context;

import com.melrilio.CarMaid.tool_box.adapter.delegate.FeedbackListDelegate;
import com.melrilio.CarMaid.tool_box.bean.FeedbackListResult;
import com.melrilio.CarMaid.tool_box.view.FeedBackListView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

public class FeedbackListAdapter extends AbsWrapListAdapter<FeedbackListResult> {

    public FeedbackListAdapter(Context context, FeedBackListView.FeedBackListInterface controller) {
        super(context);
        // View type 1 is the only registered delegate, so it draws every row, and the controller
        // receives row taps.
        delegatesManager.addDelegate(new FeedbackListDelegate(context, 1, controller));
    }

    @Override
    public List getItemsList() {
        // Returns the same list that the row delegate indexes by position.
        return items.questionfeedbacklist;
    }
}
