/*
 * Builds and binds message rows. Each row shows time, type name and content, colours its
 * see-details text by read state and sends see-details taps to the controller. Because
 * isForViewType answers true for every position, this delegate claims all rows.
 */
package com.melrilio.CarMaid.message.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.message.bean.MessageBean;
import com.melrilio.CarMaid.message.view.MessageCenterView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class MessageListDelegate extends AbsAdapterDelegate<List<MessageBean>> {
    private Context                             mContext;
    private MessageCenterView.MessageCenterViewInterface mController;

    public MessageListDelegate(Context context, int viewType, MessageCenterView.MessageCenterViewInterface mController) {
        super(viewType);
        this.mContext = context;
        this.mController = mController;
    }

    @Override
    public boolean isForViewType(@NonNull List<MessageBean> items, int position) {
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View listItem = inflater.inflate(R.layout.item_message_list, parent, false);
        // Explicit RecyclerView params make each row span the list width while its height follows
        // its content.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listItem.setLayoutParams(layoutParams);
        return new MessageCenterViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull List<MessageBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        MessageCenterViewHolder viewHolder = (MessageCenterViewHolder) holder;
        final MessageBean messageBean = items.get(position);
        // An empty bean is skipped, so the holder's views are left untouched.
        if (!EmptyUtil.isEmpty(messageBean)) {
            viewHolder.mTvTime.setText(messageBean.createdate);
            viewHolder.mTvMessageName.setText(messageBean.messagetypename);
            viewHolder.mTvMessageContent.setText(messageBean.messagecontent);

            // readflag 0 means unread and shows blue; any other value, including the 1 set on tap,
            // shows gray.
            if (messageBean.readflag == 0) {
                viewHolder.mTvSeeDetails.setTextColor(ContextCompat.getColor(mContext, R.color.aColorBlue));
            } else {
                viewHolder.mTvSeeDetails.setTextColor(ContextCompat.getColor(mContext, R.color.aColorGray5));
            }

            // Only the see-details text is clickable, not the whole row; the listener is replaced
            // on each bind so it refers to the bean of the latest bind.
            viewHolder.mTvSeeDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null controller makes the tap do nothing.
                    if (null != mController) {
                        mController.onItemClick(messageBean);
                    }
                }
            });
        }
    }

    /**
     * Caches the four text views looked up once per inflated row, so binding needs no findViewById
     * calls.
     */
    private class MessageCenterViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvTime;
        public TextView mTvMessageName;
        public TextView mTvMessageContent;
        public TextView mTvSeeDetails;

        public MessageCenterViewHolder(final View itemView) {
            super(itemView);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvMessageName = (TextView) itemView.findViewById(R.id.tv_message_name);
            mTvMessageContent = (TextView) itemView.findViewById(R.id.tv_message_content);
            mTvSeeDetails = (TextView) itemView.findViewById(R.id.tv_see_details);
        }
    }
}
