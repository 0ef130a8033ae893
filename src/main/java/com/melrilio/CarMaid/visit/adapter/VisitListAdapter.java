/*
 * Wraps a list of visit records for a pull-to-refresh list by registering one VisitListDelegate,
 * built with view type 1 and the caller's controller, with the inherited delegatesManager, which
 * then creates and binds the rows.
 */
package com.melrilio.CarMaid.visit.adapter;

import android.content.Context;

import com.melrilio.CarMaid.talking_record.bean.TalkRecordBean;
import com.melrilio.CarMaid.visit.adapter.delegate.VisitListDelegate;
import com.melrilio.CarMaid.visit.bean.VisitRecordBean;
import com.melrilio.CarMaid.visit.view.VisitView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

public class VisitListAdapter extends AbsWrapListAdapter<List<VisitRecordBean>>{

	private final VisitListDelegate delegate;

	public VisitListAdapter(Context context, VisitView.VisitListInterface mController) {
		super(context);
		delegate = new VisitListDelegate(context, 1, mController);
		delegatesManager.addDelegate(delegate);

	}

	@Override
	public List getItemsList(){
		// Returns the inherited items field as a raw List, dropping its generic type for callers.
		return (List) items;
	}

	public interface OnItemClickListener{
		void itemClick(TalkRecordBean bean);
	}
}
