/*
 * Draws the visit list's header row, showing the result's total row count and its finished row
 * count through two formatted strings. Both numbers come from the same WorkVisitListResult whose
 * list supplies the rows.
 */
package com.melrilio.CarMaid.work_visit.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.delegate.ListHeaderDelegate;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitListResult;

public class WorkVisitListHeaderDelegate extends ListHeaderDelegate<WorkVisitListResult> {

    private Context mContext;

    public WorkVisitListHeaderDelegate(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull WorkVisitListResult items, int position) {
        // Matches only position 0, the row above the visits.
        return position == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.list_item_visit_head, parent, false);
        return new OrderHeaderHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull WorkVisitListResult items, int position, @NonNull RecyclerView.ViewHolder holder) {
        OrderHeaderHolder viewHolder = (OrderHeaderHolder) holder;
        // rowcount fills the today_visit_plan string and finishrowcount fills the finish_visit
        // string; with 5 and 2, the two texts show 5 and 2 in their placeholders.
        viewHolder.tvCountNum.setText(mContext.getString(R.string.today_visit_plan, items.rowcount));
        viewHolder.tvCount2Num.setText(mContext.getString(R.string.finish_visit, items.finishrowcount));
    }

    static class OrderHeaderHolder extends RecyclerView.ViewHolder {

        TextView tvCountNum;
        TextView tvCount2Num;

        public OrderHeaderHolder(View itemView) {
            super(itemView);
            tvCountNum = (TextView) itemView.findViewById(R.id.tv_list_head_text);
            tvCount2Num = (TextView) itemView.findViewById(R.id.tv_list_head_text2);
        }
    }
}
