/*
 * Turns each help entry into an item_help row. onCreateViewHolder inflates the layout and caches
 * its three text views, and onBindViewHolder fills in title, category and date and installs a
 * click handler per row. It accepts every position, so one instance renders the whole list. The
 * click listener is read when the tap happens, so a listener set after rows were bound still takes
 * effect.
 */
package com.melrilio.CarMaid.help.adapter.deleget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.help.adapter.HelpListAdapter;
import com.melrilio.CarMaid.help.bean.HelpItemBean;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class HelpListDeleget extends AbsAdapterDelegate<List<HelpItemBean>> {

    private Context mContext;
    private HelpListAdapter.OnItemClickListener mOnItemClickListener;

    public HelpListDeleget(Context context, int mViewType) {
        super(mViewType);
        this.mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull List<HelpItemBean> items, int position) {
        // True for every position, so this delegate takes all rows regardless of the item.
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so the layout's root params are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_help, null);
        return new ViewHolder(view);//将View绑定到自定义的ViewHolder内
    }

    @Override
    public void onBindViewHolder(@NonNull List<HelpItemBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final HelpItemBean itemBean = items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        //展示数据
        viewHolder.mTitleTV.setText(itemBean.getBooktitle());
        viewHolder.mClassifyTV.setText(itemBean.getCatename());
        // Prefers lastdate and falls back to adddate when lastdate is null or empty; with lastdate
        // "" and adddate "A" the row shows "A".
        viewHolder.mDateTV.setText(TextUtils.isEmpty(itemBean.getLastdate()) ? itemBean.getAdddate() : itemBean.getLastdate());
        // A fresh listener is set on every bind, replacing the one from the row's earlier item, so
        // a recycled view reports the entry it now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time; while no listener is set, taps are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.itemClick(itemBean);
                }
            }
        });
    }

    public void setOnItemClickListener(HelpListAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Finds the three text views once per created row so binding does not search the view tree
     * again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTV; //标题
        private TextView mClassifyTV; //标签
        private TextView mDateTV; //时间

        public ViewHolder(View itemView) {
            super(itemView);
            mTitleTV = (TextView) itemView.findViewById(R.id.item_help_titleTV);
            mClassifyTV = (TextView) itemView.findViewById(R.id.item_help_classifyTV);
            mDateTV = (TextView) itemView.findViewById(R.id.item_help_dateTV);
        }
    }
}
