package com.melrilio.CarMaid.view_everyday.adapter;

import android.content.Context;

import com.melrilio.CarMaid.view_everyday.adapter.delegate.OneTypeDelegate;
import com.melrilio.CarMaid.view_everyday.adapter.delegate.ThreeTypeDelegate;
import com.melrilio.CarMaid.view_everyday.adapter.delegate.TwoTypeDelegate;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.ListDelegationAdapter;

import java.util.List;

/**
 * A delegation adapter over a List<String> with three item delegates, registered with the ids 0, 1
 * and 2. Each addDelegate call returns the manager, so all three are added in one chain in the
 * constructor.
 */
public class TestData2Adapter extends ListDelegationAdapter<List<String>> {

    public TestData2Adapter(Context context) {
        delegatesManager.addDelegate(new OneTypeDelegate(context, 0)).
                addDelegate(new TwoTypeDelegate(context, 1)).addDelegate(new ThreeTypeDelegate(context, 2));

    }

}
