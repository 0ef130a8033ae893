/*
 * Binds the dealers of a DealerBizListResult into selectable rows that show name, address and
 * level, with an image button whose icon follows the bean's IsSelected flag. Tapping the button
 * hands the bean to the WorkVisitBusinessSelectInterface controller. The delegate itself never
 * changes IsSelected, so the icon changes only after the controller updates the data and the row
 * is bound again.
 */
package com.melrilio.CarMaid.work_task.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.my_dealer.bean.DealerBizBean;
import com.melrilio.CarMaid.my_dealer.bean.DealerBizListResult;
import com.melrilio.CarMaid.my_dealer.view.WorkVisitBizSelectView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

public class WorkVisitBizListDelegate extends AbsAdapterDelegate<DealerBizListResult> {
    private Context mContext;
    /**
     * May be null, and then taps are ignored.
     */
    private WorkVisitBizSelectView.WorkVisitBusinessSelectInterface mController;

    public WorkVisitBizListDelegate(Context context, int dataType,
                                    WorkVisitBizSelectView.WorkVisitBusinessSelectInterface controller) {
        super(dataType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull DealerBizListResult items, int position) {
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_work_visit_biz_list, parent, false);
        return new VisitBusinessListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DealerBizListResult items, int position,
                                 @NonNull RecyclerView.ViewHolder holder) {
        // Rows are indexed into items.dealers, so the position must lie inside that list. The bean
        // is final so the click listener below can capture it.
        final DealerBizBean bean = items.dealers.get(position);
        VisitBusinessListHolder viewHolder = (VisitBusinessListHolder) holder;

        viewHolder.tvBusinessName.setText(bean.dealername);
        viewHolder.tvBusinessAddress.setText(bean.dealeraddress);
        viewHolder.tvBusinessLevel.setText(bean.dealerlevelname);

        // The icon is set on every bind, in both cases, so a recycled holder never keeps the icon
        // of the dealer it showed before.
        viewHolder.ibSelectStatus.setImageResource(bean.IsSelected ? R.drawable.icon_selected : R.drawable.icon_select);

        // A new listener on each bind ties the tap to the dealer now shown in this row.
        viewHolder.ibSelectStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.changeBusinessStatus(bean);
                }
            }
        });
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    static class VisitBusinessListHolder extends RecyclerView.ViewHolder {
        private View line;
        private TextView tvBusinessName;
        private TextView tvBusinessAddress;
        private TextView tvBusinessLevel;
        private ImageButton ibSelectStatus;

        public VisitBusinessListHolder(View itemView) {
            super(itemView);
            ibSelectStatus = (ImageButton) itemView.findViewById(R.id.ib_select_status);
            tvBusinessName = (TextView) itemView.findViewById(R.id.tv_business_name);
            tvBusinessAddress = (TextView) itemView.findViewById(R.id.tv_business_address);
            tvBusinessLevel = (TextView) itemView.findViewById(R.id.tv_business_level);
            line = itemView.findViewById(R.id.line);
        }
    }
}
