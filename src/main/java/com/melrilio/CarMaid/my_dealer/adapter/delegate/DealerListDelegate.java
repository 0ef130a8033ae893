/*
 * Binds each dealer in a List<DealerResult> to an inflated item_dealer_list row in a RecyclerView
 * delegate adapter. onCreateViewHolder inflates the row and caches its child views in
 * DealerHolder. onBindViewHolder fills the texts from the dealer at that position and attaches
 * click handlers. The focus, task-count, call, record and reset actions go to the
 * IMyDealerInterface controller, and a whole-row click goes to the OnItemClickListener set through
 * setOnItemClickListener. The call, record and reset handlers first call settleToOpen(false) on
 * the row's LeftScrollLayout.
 */
package com.melrilio.CarMaid.my_dealer.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.my_dealer.adapter.DealerListAdapter;
import com.melrilio.CarMaid.my_dealer.bean.DealerResult;
import com.melrilio.CarMaid.my_dealer.view.MyDealerView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.leftScrollOperation.LeftScrollLayout;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class DealerListDelegate extends AbsAdapterDelegate<List<DealerResult>> {

    private final Context mContext;
    /**
     * Receives the row's button actions and may be null; each handler checks it first, so with a
     * null controller those clicks do nothing.
     */
    private final MyDealerView.IMyDealerInterface mController;
    /**
     * Optional whole-row listener. It is not final because setOnItemClickListener assigns it after
     * construction.
     */
    private DealerListAdapter.OnItemClickListener mListener;

    public DealerListDelegate(Context context, int viewType, MyDealerView.IMyDealerInterface iMyDealerInterface) {
        super(viewType);
        mContext = context;
        mController = iMyDealerInterface;
    }

    /**
     * Claims every position whatever its content, so all items in a list given to this delegate
     * render as dealer rows.
     */
    @Override
    public boolean isForViewType(@NonNull List<DealerResult> items, int position) {
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passes the parent only for layout parameters, with attachToRoot false, because
        // RecyclerView attaches the returned view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dealer_list, parent, false);
        return new DealerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<DealerResult> items, int position, @NonNull final RecyclerView.ViewHolder holder) {
        // The dealer and the holder are final so the anonymous click handlers below can capture
        // them. Every bind replaces the handlers, so a recycled row always acts on the dealer it
        // currently shows.
        final DealerResult dealerResult = items.get(position);
        final DealerHolder viewHolder = (DealerHolder) holder;
        viewHolder.tvDealerName.setText(dealerResult.dealername);
        // Builds the id/type/status line from a format string. A non-empty dealerlevelname is
        // appended after a separator: level "A" turns the formatted text into "<formatted> | A",
        // and an empty level leaves it unchanged.
        String typeStatus = mContext.getString(R.string.id_type_status, dealerResult.dealerid, dealerResult.dealertypename, dealerResult.dealerstatusname);
        if (!EmptyUtil.isEmpty(dealerResult.dealerlevelname)) {
            typeStatus += " | " + dealerResult.dealerlevelname;
        }
        viewHolder.tvIDTypeStatus.setText(typeStatus);
        viewHolder.tvPayPackage.setVisibility(dealerResult.isPay() ? View.VISIBLE : View.GONE);
        viewHolder.tvOnSellCount.setText(mContext.getString(R.string.sell_count, dealerResult.onsellcount));
        // An empty visit date or send date shows as "-", and an empty adviser name shows as a
        // fixed placeholder, so these format strings never receive empty text.
        viewHolder.tvLastVisitDate.setText(mContext.getString(R.string.last_visit_date, EmptyUtil.isEmpty(dealerResult.lastvisitdate) ? "-" : dealerResult.lastvisitdate));
        viewHolder.tvClueCount.setText(mContext.getString(R.string.clue_count, dealerResult.cluecount));
        viewHolder.tvLastSendDate.setText(mContext.getString(R.string.last_last_send_date, EmptyUtil.isEmpty(dealerResult.lastsenddate) ? "-" : dealerResult.lastsenddate));
        viewHolder.tvCrmUserName.setText(mContext.getString(R.string.sell_adviser, EmptyUtil.isEmpty(dealerResult.crmusername) ? "暂无" : dealerResult.crmusername));
        viewHolder.tvSendDateDur.setText(mContext.getString(R.string.send_date_dur));
        // The duration hint shows only when the dealer's three field equals 1. Any other value
        // hides it with GONE, so it takes no space in the row.
        viewHolder.tvSendDateDur.setVisibility(dealerResult.three == 1 ? View.VISIBLE : View.GONE);
        viewHolder.tvTaskCount.setText(mContext.getString(R.string.task_count, dealerResult.taskcount));
        // The label follows isFocusDealer. The controller's focus call also receives this TextView
        // along with the dealer.
        viewHolder.tvFocus.setText(dealerResult.isFocusDealer() ? mContext.getString(R.string.has_focus) : mContext.getString(R.string.add_focus));

        viewHolder.tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null)
                    mController.focus(dealerResult, viewHolder.tvFocus);
            }
        });
        viewHolder.tvTaskCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null)
                    mController.jumpTaskList(dealerResult.dealerid, dealerResult.dealerstatus);
            }
        });
        viewHolder.tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls settleToOpen(false) on the row's LeftScrollLayout before it forwards the
                // dealer's link phone. The record and reset handlers below do the same before
                // forwarding.
                viewHolder.leftLayout.settleToOpen(false);
                if (mController != null)
                    mController.call(dealerResult.dealerlinkphone);
            }
        });
        viewHolder.tvCreateRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.leftLayout.settleToOpen(false);
                if (mController != null)
                    mController.openTalkRecord(dealerResult.dealerid, dealerResult.dealerstatus);
            }
        });
        viewHolder.tvResetPw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.leftLayout.settleToOpen(false);
                if (mController != null)
                    mController.resetPwd(dealerResult.dealerid, dealerResult.dealername, dealerResult.dealerstatus);

            }
        });
        // The row click is attached only if a listener is already registered when the row binds.
        // Call setOnItemClickListener before rows are bound, or those rows will not respond to
        // taps.
        if (mListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.itemClick(dealerResult);
                }
            });
        }
    }

    /**
     * Stores the listener that later binds read. Rows that are already bound are not updated until
     * they bind again.
     */
    public void setOnItemClickListener(DealerListAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Looks up the row's child views once per inflated row, so binding avoids repeated
     * findViewById calls. tvFocus is looked up under the tv_attention id.
     */
    static class DealerHolder extends RecyclerView.ViewHolder {

        public LeftScrollLayout leftLayout;
        public TextView tvDealerName;
        public TextView tvIDTypeStatus;
        public TextView tvPayPackage;
        public TextView tvOnSellCount;
        public TextView tvLastVisitDate;
        public TextView tvClueCount;
        public TextView tvLastSendDate;
        public TextView tvCrmUserName;
        public TextView tvSendDateDur;
        public TextView tvCall;
        public TextView tvCreateRecord;
        public TextView tvResetPw;
        public TextView tvFocus;
        public TextView tvTaskCount;

        public DealerHolder(View itemView) {
            super(itemView);

            leftLayout = (LeftScrollLayout) itemView.findViewById(R.id.leftLayout);
            tvDealerName = itemView.findViewById(R.id.tv_dealer_name);
            tvIDTypeStatus = itemView.findViewById(R.id.tv_id_type_status);
            tvPayPackage = itemView.findViewById(R.id.tv_paypackage);
            tvOnSellCount = itemView.findViewById(R.id.tv_onsellcount);
            tvLastVisitDate = itemView.findViewById(R.id.tv_lastvisitdate);
            tvClueCount = itemView.findViewById(R.id.tv_cluecount);
            tvLastSendDate = itemView.findViewById(R.id.tv_lastsenddate);
            tvCrmUserName = itemView.findViewById(R.id.tv_crmusername);
            tvSendDateDur = itemView.findViewById(R.id.tv_send_date_dur);
            tvCall = itemView.findViewById(R.id.tv_call);
            tvCreateRecord = itemView.findViewById(R.id.tv_create_record);
            tvResetPw = itemView.findViewById(R.id.tv_reset_pw);
            tvFocus = itemView.findViewById(R.id.tv_attention);
            tvTaskCount = itemView.findViewById(R.id.tv_taskcount);
        }
    }
}
