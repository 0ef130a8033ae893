/*
 * Binds a plain list of communication records into summary rows. Each row shows the dealer name
 * and status, and uses format string resources to add labeled values for the time, creator, model,
 * finished task count and description. A click on a whole row is passed to an optional item-click
 * listener together with that row's record. setOnItemClickListener must be called before rows are
 * bound, because the listener is attached only while binding.
 */
package com.melrilio.CarMaid.talking_record.adapter.deleget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.talking_record.adapter.TalkingRecordListAdapter;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordBean;
import com.melrilio.CarMaid.talking_record.view.TalkingRecordView;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class TalkingRecordListDelegate extends AbsAdapterDelegate<List<TalkRecordBean>> {
    private final Context mContext;
    private final TalkingRecordView.TalkingRecordRecordInterface mController;
    /**
     * Optional. It stays null until setOnItemClickListener is called, and rows bound while it is
     * null get no click handler.
     */
    private TalkingRecordListAdapter.OnItemClickListener mListener;

    public TalkingRecordListDelegate(Context context, int mViewType, TalkingRecordView.TalkingRecordRecordInterface
            controller) {
        super(mViewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<TalkRecordBean> items, int position) {
        // Matches every position, whatever the item holds.
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates against the parent without attaching, so RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_talking_record_list, parent, false);
        return new DealerHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<TalkRecordBean> items, int position, @NonNull RecyclerView.ViewHolder
            holder) {
        // Declared final so the click handler below reports the record bound at this position.
        final TalkRecordBean talkRecordResult = items.get(position);
        DealerHolder viewHolder = (DealerHolder) holder;
        viewHolder.tv_company.setText(talkRecordResult.dealername);
        viewHolder.tv_status.setText(talkRecordResult.dealerstatusname);
        // Each label here is a string resource whose format argument is the record's field, so the
        // label and the value come out as one text.
        viewHolder.tv_talkData.setText(mContext.getString(R.string.talk_time, talkRecordResult.commdate));
        viewHolder.tv_creater.setText(mContext.getString(R.string.creator, talkRecordResult.username));
        viewHolder.tv_talkModel.setText(mContext.getString(R.string.talk_model, talkRecordResult.commmodelname));
        viewHolder.tv_finishTaskAmount.setText(mContext.getString(R.string.finish_task_amount, talkRecordResult
                .finishtasknum));
        viewHolder.tv_taskType.setText(mContext.getString(R.string.talk_record, talkRecordResult.talkdescription));
        // Only attaches a handler when a listener exists. A listener set later reaches a row only
        // when that row is next rebound.
        if (mListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.itemClick(talkRecordResult);
                }
            });
        }
    }


    /**
     * Holds the summary row's text views, looked up once per created row.
     */
    static class DealerHolder extends RecyclerView.ViewHolder {
        public TextView tv_company;
        public TextView tv_status;
        public TextView tv_talkData;
        public TextView tv_creater;
        public TextView tv_talkModel;
        public TextView tv_finishTaskAmount;
        public TextView tv_taskType;

        public DealerHolder(View itemView) {
            super(itemView);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_talkData = (TextView) itemView.findViewById(R.id.tv_talkData);
            tv_creater = (TextView) itemView.findViewById(R.id.tv_creater);
            tv_talkModel = (TextView) itemView.findViewById(R.id.tv_talkModel);
            tv_finishTaskAmount = (TextView) itemView.findViewById(R.id.tv_finishTaskAmount);
            tv_taskType = (TextView) itemView.findViewById(R.id.tv_taskType);
        }
    }

    /**
     * Stores the listener that later binds will attach to row clicks.
     */
    public void setOnItemClickListener(TalkingRecordListAdapter.OnItemClickListener listener) {
        mListener = listener;
    }
}
