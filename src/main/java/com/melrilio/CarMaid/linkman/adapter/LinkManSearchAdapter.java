/*
 * Shows contact search results and search history in one list, picking a delegate by each bean's
 * type: 1 title, 2 contact, 3 history header, 4 history entry. A single LinkManSearchInterface
 * receives contact taps, the clear-history tap and taps on past keywords.
 */
package com.melrilio.CarMaid.linkman.adapter;

import android.content.Context;

import com.melrilio.CarMaid.common.bean.BaseDelegateBean;
import com.melrilio.CarMaid.linkman.adapter.delegate.LinkManDelegate;
import com.melrilio.CarMaid.linkman.adapter.delegate.LinkManTitleDelegate;
import com.melrilio.CarMaid.linkman.adapter.delegate.SearchHistoryHeadDelegate;
import com.melrilio.CarMaid.linkman.adapter.delegate.SearchHistoryItemDelegate;
import com.melrilio.CarMaid.linkman.view.LinkManSearchView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

public class LinkManSearchAdapter extends AbsWrapListAdapter<List<BaseDelegateBean>> {

    public LinkManSearchAdapter(Context context, LinkManSearchView.LinkManSearchInterface linkManSearchInterface) {
        super(context);
        setShowBottom(false);
        // The search interface is passed where LinkManDelegate expects a LinkManItemInterface, so
        // it must be usable as one for this line to compile.
        delegatesManager.addDelegate(new LinkManDelegate(context, linkManSearchInterface, 2));
        delegatesManager.addDelegate(new LinkManTitleDelegate(context, 1));
        delegatesManager.addDelegate(new SearchHistoryHeadDelegate(context, linkManSearchInterface, 3));
        delegatesManager.addDelegate(new SearchHistoryItemDelegate(context, linkManSearchInterface, 4));
    }

    @Override
    public List getItemsList() {
        return (List) items;
    }
}
