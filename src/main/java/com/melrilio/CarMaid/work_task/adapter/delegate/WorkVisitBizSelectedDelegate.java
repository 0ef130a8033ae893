/*
 * Binds the dealers of a DealerBizListResult as a list of selected names, each with a delete
 * control. The first row gets extra top padding and every other row gets none. A delete tap sends
 * the dealer's id, not the bean, to the controller's delHadBusiness.
 */
package com.melrilio.CarMaid.work_task.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.my_dealer.bean.DealerBizBean;
import com.melrilio.CarMaid.my_dealer.bean.DealerBizListResult;
import com.melrilio.CarMaid.my_dealer.view.WorkVisitBizSelectView;
import com.melrilio.CarMaid.utils.UIHelper;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

public class WorkVisitBizSelectedDelegate extends AbsAdapterDelegate<DealerBizListResult>{
    private Context mContext;
    private WorkVisitBizSelectView.WorkVisitBusinessSelectInterface mController;

    public WorkVisitBizSelectedDelegate(Context context, int dataType,WorkVisitBizSelectView.WorkVisitBusinessSelectInterface controller) {
        super(dataType);
        mContext = context;
        mController = controller;
    }

    /**
     * Accepts every position without checking the data.
     */
    @Override
    public boolean isForViewType(@NonNull DealerBizListResult items, int position) {
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_work_vist_biz_selected, parent, false);
        return new VisitBusinessSelectedHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DealerBizListResult items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // Final so the delete listener can capture it. The position must fall within
        // items.dealers.
        final DealerBizBean bean = items.dealers.get(position);
        VisitBusinessSelectedHolder viewHolder = (VisitBusinessSelectedHolder) holder;

        viewHolder.tvBusinessName.setText(bean.dealername);

        // Both branches are needed because holders are recycled. A holder first used at position 0
        // would otherwise keep its top padding when reused further down.
        if (position == 0){
            setFirstItemPadding(viewHolder.itemView);
        }else {
            resetItemPadding(viewHolder.itemView);
        }

        // The controller is checked for null at tap time, and the id comes from the bean captured
        // at bind time.
        viewHolder.ibDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null){
                    mController.delHadBusiness(bean.dealerid);
                }
            }
        });
    }

    /**
     * Sets 20dp on the left and right and 15dp on the top and bottom, each converted to pixels by
     * UIHelper.dip2px.
     */
    private void setFirstItemPadding(View itemLayout){
        itemLayout.setPadding(UIHelper.dip2px(20f),UIHelper.dip2px(15f),UIHelper.dip2px(20f),UIHelper.dip2px(15f));
    }

    /**
     * Matches the first-row padding except for a top of 0, so later rows sit directly under the
     * row above while keeping 15dp of bottom spacing.
     */
    private void resetItemPadding(View itemLayout){
        itemLayout.setPadding(UIHelper.dip2px(20f),UIHelper.dip2px(0f),UIHelper.dip2px(20f),UIHelper.dip2px(15f));
    }

    /**
     * Holds the name text and the delete control, found once at creation.
     */
    static class VisitBusinessSelectedHolder extends RecyclerView.ViewHolder {
        private TextView tvBusinessName;
        private TextView ibDelete;

        public VisitBusinessSelectedHolder(View itemView) {
            super(itemView);
            tvBusinessName = (TextView) itemView.findViewById(R.id.tv_business_name);
            ibDelete = (TextView) itemView.findViewById(R.id.ib_delete);
        }
    }
}
