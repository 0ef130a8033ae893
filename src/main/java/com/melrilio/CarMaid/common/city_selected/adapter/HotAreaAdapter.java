/*
 * Binds a list of HotAreaBean entries to tappable cells, each showing the bean's getHN() text, and
 * reports taps through its OnItemClickListener. Data arrives through setData. SelectCityAdapter
 * places this adapter in a three-column grid and forwards each click to its own hot-area listener.
 * Unlike CityRecordAdapter, every stored entry is counted and shown.
 */
package com.melrilio.CarMaid.common.city_selected.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.city_selected.bean.HotAreaBean;

import java.util.ArrayList;
import java.util.List;

public class HotAreaAdapter extends RecyclerView.Adapter<HotAreaAdapter.ViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    public List<HotAreaBean> mDatas = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Null input is ignored and keeps the old entries; otherwise the list is emptied and refilled,
     * and then the whole view is redrawn.
     */
    public void setData(List<HotAreaBean> datas) {
        if (datas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public HotAreaBean getItem(int index) {
        return mDatas.get(index);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cityselect_hotarean_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HotAreaBean info = getItem(position);
        // A null entry leaves the cell's previous text and click handler in place, because a
        // recycled holder is not reset here.
        if (info != null) {
            holder.mTitle.setText(info.getHN());
            holder.mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // taps.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(info);
                    }
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mRoot;
        private TextView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mRoot = (LinearLayout) itemView.findViewById(R.id.city_layout_root);
            mTitle = (TextView) itemView.findViewById(R.id.text_item_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(HotAreaBean info);
    }
}
