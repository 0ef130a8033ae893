/*
 * Renders each contact row of a password-recovery selection list in a RecyclerView whose position
 * 0 belongs to another delegate, so the list index is the adapter position minus one. Each bound
 * row shows a contact's name, job and phone through format strings, plus a checkbox that mirrors
 * the LinkmanItem's checked flag. Tapping a row flips that flag on the shared item object and asks
 * the owning adapter to redraw all rows. Selection state therefore lives in the items list, not in
 * the views.
 */
package com.melrilio.CarMaid.my_dealer.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.my_dealer.bean.LinkmanItem;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.ListDelegationAdapter;

import java.util.List;

/**
 * 密码找回
 */
public class ResetPwdListDelegate extends AbsAdapterDelegate<List<LinkmanItem>> {

    private final Context mContext;
    /**
     * Held only so the whole list can be refreshed after a row's checked state is toggled.
     */
    private final ListDelegationAdapter mAdapter;

    public ResetPwdListDelegate(Context context, int viewType, ListDelegationAdapter resetPwdAdapter) {
        super(viewType);
        mContext = context;
        mAdapter = resetPwdAdapter;
    }

    @Override
    public boolean isForViewType(@NonNull List<LinkmanItem> items, int position) {
        // Claims every position except 0; for example, adapter position 3 is bound from
        // items.get(2) in onBindViewHolder.
        return position != 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reset_pwd, parent, false);
        return new ResetPwdHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<LinkmanItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final ResetPwdHolder resetPwdHolder = (ResetPwdHolder) holder;
        // Offset by one because adapter position 0 is not a contact, so the items list must hold
        // at least position entries.
        final LinkmanItem linkmanitem = items.get(position - 1);
        resetPwdHolder.tv_linkman_name.setText(String.format(mContext.getString(R.string.linkman_name), linkmanitem.name));
        // An empty job is replaced by the R.string.empty text, so the label never shows a blank
        // value.
        resetPwdHolder.tv_linkman_job.setText(String.format(mContext.getString(R.string.linkman_job), EmptyUtil.isEmpty(linkmanitem.job) ? mContext.getString(R.string.empty) : linkmanitem.job));
        resetPwdHolder.tv_linkman_phone.setText(String.format(mContext.getString(R.string.linkman_phone), linkmanitem.phone));
        // Rebinding the checkbox from the model matters because holders are recycled; a reused
        // checkbox would otherwise keep the previous contact's tick.
        resetPwdHolder.cb.setChecked(linkmanitem.isChecked());
        resetPwdHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is set to the flipped value before the model is flipped, so both
                // end in the same state; notifyDataSetChanged then rebinds every row from the
                // model.
                resetPwdHolder.cb.setChecked(!linkmanitem.isChecked());
                linkmanitem.setChecked(!linkmanitem.isChecked());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Looks up the four child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class ResetPwdHolder extends RecyclerView.ViewHolder {

        public final TextView tv_linkman_name;
        public final TextView tv_linkman_job;
        public final TextView tv_linkman_phone;
        public final CheckBox cb;

        public ResetPwdHolder(View itemView) {
            super(itemView);
            tv_linkman_name = (TextView) itemView.findViewById(R.id.tv_linkman_name);
            tv_linkman_job = (TextView) itemView.findViewById(R.id.tv_linkman_job);
            tv_linkman_phone = (TextView) itemView.findViewById(R.id.tv_linkman_phone);
            cb = (CheckBox) itemView.findViewById(R.id.cb);
        }
    }
}
