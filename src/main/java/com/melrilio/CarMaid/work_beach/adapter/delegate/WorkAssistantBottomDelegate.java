/*
 * Renders the footer row of the work-assistant list; a tap on it asks the controller to open
 * feedback. Rows are claimed when BaseDelegateBean.type matches the constructor's view type. The
 * layout is inflated against the parent, and binding only attaches the click listener.
 */
package com.melrilio.CarMaid.work_beach.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.bean.BaseDelegateBean;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.CarMaid.work_beach.view.WorkAssistantView;

import java.util.List;

public class WorkAssistantBottomDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    private final Context mContext;
    private final WorkAssistantView.WorkAssistantInterface mController;

    /**
     * @param mViewType the type of content this delegate handles
     */
    public WorkAssistantBottomDelegate(Context context, WorkAssistantView.WorkAssistantInterface controller, int mViewType) {
        super(mViewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Only beans whose type equals this delegate's view type are claimed.
        return items.get(position).type == this.mViewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing the parent with attachToRoot false keeps the layout's root layout params without
        // adding the view; RecyclerView attaches the view itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_work_assistant_bottom, parent, false);
        return new WorkAssistantViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        BaseDelegateBean baseDelegateBean = items.get(position);
        // Only a bean with no payload gets the click listener; a bean that carries an mObject is
        // left unbound, and a recycled holder keeps any listener it had.
        if (baseDelegateBean.mObject != null) {
            return;
        }
        WorkAssistantViewHolder viewHolder = (WorkAssistantViewHolder) holder;
        // A new listener is made on each bind; it holds no state and only calls goFeedBack.
        viewHolder.itemView.setOnClickListener(new OnItemClickListener());
    }

    private class WorkAssistantViewHolder extends RecyclerView.ViewHolder {

        public WorkAssistantViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class OnItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // An empty controller makes the tap do nothing.
            if (mController != null) {
                mController.goFeedBack();
            }
        }
    }
}
