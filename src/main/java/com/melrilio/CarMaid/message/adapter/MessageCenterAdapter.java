/*
 * List adapter for the message center whose data is the whole List of MessageBean. It registers
 * one delegate, with view type 1, that draws every row and forwards see-details taps to the
 * controller passed in.
 */
package com.melrilio.CarMaid.message.adapter;

import android.content.Context;

import com.melrilio.CarMaid.message.adapter.delegate.MessageListDelegate;
import com.melrilio.CarMaid.message.bean.MessageBean;
import com.melrilio.CarMaid.message.view.MessageCenterView;
import com.melrilio.CarMaid.my_dealer.bean.DealerResult;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

public class MessageCenterAdapter extends AbsWrapListAdapter<List<MessageBean>> {

    public MessageCenterAdapter(Context context, MessageCenterView.MessageCenterViewInterface mController) {
        super(context);
        MessageListDelegate delegate = new MessageListDelegate(context, 1, mController);
        delegatesManager.addDelegate(delegate);
    }

    public interface OnItemClickListener {
        void itemClick(DealerResult mDealerInfoEntity);
    }

    @Override
    public List getItemsList() {
        // Hands the backing items to the base adapter.
        return items;
    }
}
