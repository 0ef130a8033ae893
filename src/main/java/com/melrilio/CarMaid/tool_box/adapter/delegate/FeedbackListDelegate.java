/*
 * Inflates and fills one row per feedback entry. The delegate claims every position and creates a
 * holder that caches three text views. On bind, it reads the entry at that position from the
 * result's questionfeedbacklist. The state label is enabled only for the "未处理" status, and a tap
 * hands the entry to the controller.
 */
package com.melrilio.CarMaid.tool_box.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.tool_box.bean.FeedbackBean;
import com.melrilio.CarMaid.tool_box.bean.FeedbackListResult;
import com.melrilio.CarMaid.tool_box.view.FeedBackListView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

public class FeedbackListDelegate extends AbsAdapterDelegate<FeedbackListResult> {
    private Context mContext;
    private FeedBackListView.FeedBackListInterface mController;

    /**
     * viewType is the key that the delegates manager matches this delegate against. The controller
     * may be null, and then taps do nothing.
     */
    public FeedbackListDelegate(Context context, int viewType, FeedBackListView.FeedBackListInterface controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull FeedbackListResult items, int position) {
        // Always true, so this delegate serves every row whatever the data.
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself. Passing parent
        // still lets the row's layout params be applied.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_list, parent, false);
        return new FeedbackListHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackListResult items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // Assumes that position is a valid index into questionfeedbacklist.
        final FeedbackBean item = items.questionfeedbacklist.get(position);
        FeedbackListHolder viewHolder = (FeedbackListHolder) holder;

        viewHolder.tvTitle.setText(item.title);
        viewHolder.tvState.setText(item.isanswer);
        // equals is called on the literal, so a null isanswer disables the label instead of
        // throwing.
        viewHolder.tvState.setEnabled("未处理".equals(item.isanswer));
        viewHolder.tvTime.setText(item.qcreatetime);
        // The listener is replaced on every bind, so a recycled row reports the entry it now
        // shows, captured in the final item.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mController) {
                    mController.onItemClick(item);
                }
            }
        });
    }


    /**
     * Caches the title, state and time views so that each bind skips findViewById.
     */
    private static class FeedbackListHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvState;
        TextView tvTime;

        public FeedbackListHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_feedback_title);
            tvState = (TextView) itemView.findViewById(R.id.tv_feedback_state);
            tvTime = (TextView) itemView.findViewById(R.id.tv_feedback_time);
        }
    }

}
