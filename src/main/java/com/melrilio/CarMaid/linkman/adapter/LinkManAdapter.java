/*
 * Shows a list of contacts grouped under title rows, with no search-history rows. Each
 * BaseDelegateBean's type field picks its delegate: type 2 goes to LinkManDelegate and type 1 to
 * LinkManTitleDelegate, and contact taps reach the given LinkManItemInterface.
 */
package com.melrilio.CarMaid.linkman.adapter;

import android.content.Context;

import com.melrilio.CarMaid.common.bean.BaseDelegateBean;
import com.melrilio.CarMaid.linkman.adapter.delegate.LinkManDelegate;
import com.melrilio.CarMaid.linkman.adapter.delegate.LinkManTitleDelegate;
import com.melrilio.CarMaid.linkman.common.LinkManItemInterface;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

public class LinkManAdapter extends AbsWrapListAdapter<List<BaseDelegateBean>> {

    public LinkManAdapter(Context context, LinkManItemInterface onLinkManItemInterface) {
        super(context);
        setShowBottom(false);
        delegatesManager.addDelegate(new LinkManDelegate(context, onLinkManItemInterface, 2));
        delegatesManager.addDelegate(new LinkManTitleDelegate(context, 1));
    }

    @Override
    public List getItemsList() {
        // Returns the items reference itself through a raw cast, so callers see the same list the
        // delegates read.
        return (List) items;
    }
}
