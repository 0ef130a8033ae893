/*
 * Backs a RecyclerView whose data is one list of help entries. All row rendering and clicks go to
 * a single HelpListDeleget registered under view type 1, and click listeners set here are
 * forwarded to that same delegate.
 */
package com.melrilio.CarMaid.help.adapter;

import android.content.Context;

import com.melrilio.CarMaid.help.adapter.deleget.HelpListDeleget;
import com.melrilio.CarMaid.help.bean.HelpItemBean;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

public class HelpListAdapter extends AbsWrapListAdapter<List<HelpItemBean>>{

    /**
     * Kept as a field so setOnItemClickListener reaches the exact instance added to the delegates
     * manager.
     */
    private HelpListDeleget helpListDeleget;//使用这个代理去处理数据展示

    public HelpListAdapter(Context context) {
        super(context);
        helpListDeleget = new HelpListDeleget(context, 1);
        delegatesManager.addDelegate(helpListDeleget);
    }

    @Override
    public List getItemsList() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        helpListDeleget.setOnItemClickListener(onItemClickListener);
    }

    public interface OnItemClickListener {
        void itemClick(HelpItemBean item);
    }
}
