/*
 * Renders one work-assistant entry as a text row and reports taps to the controller together with
 * the tapped entry. Rows are claimed by type and inflated against the parent. A row is bound only
 * when its mObject is a WorkAssistantBean; the bean's assistantypemname is shown, and a click
 * listener created for that bind keeps the bean.
 */
package com.melrilio.CarMaid.work_beach.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.bean.BaseDelegateBean;
import com.melrilio.CarMaid.my_dealer.bean.WorkAssistantBean;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.CarMaid.work_beach.view.WorkAssistantView;

import java.util.List;

public class WorkAssistantDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    private final Context mContext;
    private final WorkAssistantView.WorkAssistantInterface mController;

    /**
     * @param mViewType the type of content this delegate handles
     */
    public WorkAssistantDelegate(Context context, WorkAssistantView.WorkAssistantInterface controller, int mViewType) {
        super(mViewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Returns true only for beans whose type equals the constructor's view type.
        return items.get(position).type == this.mViewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // With attachToRoot false the layout's own root params are kept, and RecyclerView adds the
        // view later.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_work_assistant, parent, false);
        return new WorkAssistantViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        BaseDelegateBean baseDelegateBean = items.get(position);
        // instanceof is false for null and for other payloads, so those rows are skipped, and a
        // recycled holder keeps its old text and listener.
        if (baseDelegateBean.mObject instanceof WorkAssistantBean) {
            WorkAssistantBean workAssistantBean = (WorkAssistantBean) baseDelegateBean.mObject;
            WorkAssistantViewHolder viewHolder = (WorkAssistantViewHolder) holder;
            viewHolder.mTvItem.setText(workAssistantBean.assistantypemname);
            // The listener holds the bean bound now, so a tap reports the entry shown at bind time
            // and does not look it up by position when clicked.
            viewHolder.itemView.setOnClickListener(new OnItemClickListener(workAssistantBean));
        }
    }

    private class WorkAssistantViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvItem;

        public WorkAssistantViewHolder(View itemView) {
            super(itemView);
            mTvItem = (TextView) itemView.findViewById(R.id.tv_work_assistant_item);
        }
    }

    private class OnItemClickListener implements View.OnClickListener {

        /**
         * The entry this listener reports, fixed when the listener is constructed.
         */
        private WorkAssistantBean workAssistantBean;

        public OnItemClickListener(WorkAssistantBean workAssistantBean) {
            this.workAssistantBean = workAssistantBean;
        }

        @Override
        public void onClick(View v) {
            // The entry is passed on only when a controller was supplied.
            if (mController != null) {
                mController.itemClick(workAssistantBean);
            }
        }
    }
}
