/*
 * Turns a list of RankingInfo into RecyclerView rows. The adapter keeps its own list: setData
 * replaces it and addData appends, each followed by notifyDataSetChanged. When mIsShowMore is
 * true, getItemCount reports one extra position and getItemViewType marks that last one as the
 * footer, built as a FooterItemView and filled with the loading text; every other position is a
 * RankingItemView bound from the list. Taps on data rows reach the listener set through
 * setOnItemClickListener.
 */
package com.melrilio.CarMaid.widget.CMRankingList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行adapter
 */

public class RankingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE = 1;
    private static final int FOOTER_VIEW_TYPE = 2;

    private List<RankingInfo> mListData;
    private Context mContext;
    /**
     * setIsShowMore does not notify, so the footer appears or disappears only after the next
     * setData, addData or other notify call.
     */
    private boolean mIsShowMore;
    private OnItemClickListener mOnItemClickListener;

    public RankingListAdapter(Context context) {
        this.mListData = new ArrayList<>();
        this.mIsShowMore = false;
        this.mContext = context;
    }

    public void setIsShowMore(boolean isShowMore) {
        this.mIsShowMore = isShowMore;
    }

    /**
     * Returns the internal list itself; edits made through it show only after a notify.
     */
    public List<RankingInfo> getData() {
        return mListData;
    }

    public void setData(List<RankingInfo> list) {
        // The caller's list is copied, so changing it later does not change the rows; null leaves
        // the list empty.
        mListData.clear();
        if (list != null) {
            mListData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<RankingInfo> list) {
        if (list != null) {
            mListData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public RankingInfo getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException, so the footer position
        // must never reach here; onBindViewHolder checks the view type first.
        return mListData != null ? mListData.get(position) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams
                .MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        if (viewType == FOOTER_VIEW_TYPE) {
            FooterItemView footerItemView = new FooterItemView(mContext);
            footerItemView.setLayoutParams(params);
            return new TitleViewHolder(footerItemView);
        } else {
            RankingItemView rankingItemView = new RankingItemView(mContext);
            rankingItemView.setLayoutParams(params);
            return new ItemViewHolder(rankingItemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == FOOTER_VIEW_TYPE) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.tvTitle.setText(mContext.getString(R.string.loading));
            titleViewHolder.tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            final RankingInfo info = getItem(position);
            if (info != null) {
                ItemViewHolder listViewHolder = (ItemViewHolder) holder;
                // Rank is the 1-based position, so position 0 shows 1; data rows all come before
                // the footer, so positions match list indices.
                listViewHolder.tvIndex.setText(String.valueOf(position + 1));
                listViewHolder.tvName.setText(info.name);
                double csellmoney = info.csellmoney;
                double lsellmoney = info.lsellmoney;
                int imageResId;
                // Compares this period with the last: 120 against 100 picks ranking_up, 80 against
                // 100 picks ranking_down, and equal values pick ranking_middle.
                if (csellmoney > lsellmoney) {
                    imageResId = R.drawable.ranking_up;
                } else if (csellmoney < lsellmoney) {
                    imageResId = R.drawable.ranking_down;
                } else {
                    imageResId = R.drawable.ranking_middle;
                }
                listViewHolder.tvMoney.setText(
                        "\uffe5" + CommonUtil.formatDouble2Point(csellmoney));
                listViewHolder.ivUpDown.setImageResource(imageResId);
                // Progress is csellmoney truncated to int against maxValue: with maxValue 200 and
                // 150.8 the bar shows 150 of 200, and ProgressBar clamps values above the max.
                listViewHolder.progress.setMax(info.maxValue);
                listViewHolder.progress.setProgress((int) csellmoney);

                // Set on every bind because holders are recycled; it captures this row's info and
                // reads the listener only at click time, so a listener set later still applies.
                listViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.itemClick(info);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items and mIsShowMore true the count is 6, so position 5 is the footer; with
        // mIsShowMore false no position is.
        int count = getItemCount();
        if (position == count - 1 && mIsShowMore) {
            return FOOTER_VIEW_TYPE;
        }
        return ITEM_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        int count = mListData.size();
        return mIsShowMore ? count + 1 : count;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Caches the row's child views once per holder so binding needs no lookups.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvIndex;
        private TextView tvName;
        private TextView tvMoney;
        private ProgressBar progress;
        private ImageView ivUpDown;

        public ItemViewHolder(RankingItemView itemView) {
            super(itemView);
            tvIndex = itemView.getTvIndex();
            tvName = itemView.getTvName();
            progress = itemView.getProgress();
            ivUpDown = itemView.getIvUpDown();
            tvMoney = itemView.getTvMoney();
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public TitleViewHolder(FooterItemView itemView) {
            super(itemView);
            tvTitle = itemView.getTvTitle();
        }
    }

    public interface OnItemClickListener {
        void itemClick(RankingInfo rankingInfo);
    }
}
