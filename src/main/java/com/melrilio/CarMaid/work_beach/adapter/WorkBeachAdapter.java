/*
 * Drives the work-beach list: the adapter holds a list of WorkBeachWrapItem and hands each row to
 * one of five delegates registered in delegatesManager. All five delegates share the context and
 * the WorkBeachView controller passed to the constructor, so they report back through the same
 * interface.
 */
package com.melrilio.CarMaid.work_beach.adapter;

import android.content.Context;

import com.melrilio.CarMaid.widget.pull2refresh.adapter.ListDelegationAdapter;
import com.melrilio.CarMaid.work_beach.adapter.delegate.AdviserBusinessDynamicsDelegate;
import com.melrilio.CarMaid.work_beach.adapter.delegate.ManagerBoardDelegate;
import com.melrilio.CarMaid.work_beach.adapter.delegate.PerformanceIndicatorsDelegate;
import com.melrilio.CarMaid.work_beach.adapter.delegate.TodayReportWorkDelegate;
import com.melrilio.CarMaid.work_beach.adapter.delegate.YesterdayReportDelegate;
import com.melrilio.CarMaid.work_beach.bean.WorkBeachWrapItem;
import com.melrilio.CarMaid.work_beach.view.WorkBeachView;

import java.util.List;

/**
 * 海滩列表Adapter
 */
public class WorkBeachAdapter extends ListDelegationAdapter<List<WorkBeachWrapItem>> {

    public WorkBeachAdapter(Context context, WorkBeachView.WorkBeachInterface controller) {
        super();
        // 最后一个参数为各条目的视图类型
        delegatesManager.addDelegate(new PerformanceIndicatorsDelegate(context, controller,
                0));

        delegatesManager.addDelegate(new YesterdayReportDelegate(context, controller,
                1));

        // The five view types 0 to 4 are each used once, but registration order does not follow
        // them: ManagerBoardDelegate is added third with type 3, and TodayReportWorkDelegate
        // fourth with type 2.
        delegatesManager.addDelegate(new ManagerBoardDelegate(context, controller,
                3));

        delegatesManager.addDelegate(new TodayReportWorkDelegate(context, controller,
                2));

        delegatesManager.addDelegate(new AdviserBusinessDynamicsDelegate(context, controller,
                4));
    }
}
