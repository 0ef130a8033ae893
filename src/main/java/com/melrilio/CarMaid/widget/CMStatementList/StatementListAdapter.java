/*
 * Feeds the statement list. Rows come from mListData, with an optional header row when mHeaderText
 * is non-empty and an optional footer row when both footer flags are true. getItemCount and
 * getItemViewType share the same position arithmetic, and getItem undoes the header offset to map
 * an adapter position back to a list index. The header and footer reuse TitleItemView, while data
 * rows use StatementItemView. The flag setters only store values; they take effect on the next
 * notifyDataSetChanged, which setData and addData issue.
 */
package com.melrilio.CarMaid.widget.CMStatementList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格类型的列表适配器
 */

public class StatementListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;
    private static final int FOOTER_VIEW_TYPE = 2;

    private List<StatementInfo> mListData = new ArrayList<>();
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    private String mHeaderText;

    /**
     * 是否显示footer
     */
    private boolean mIsShowFooter = true;
    /**
     * 当前是否显示footer
     */
    private boolean mCurIsShowFooter = true;
    /**
     * Chooses the footer text: true shows the loading string, false shows the no-more string.
     */
    private boolean mIsMoreData = true;

    /**
     * 是否显示箭头
     */
    private boolean mIsShowArrow = true;

    public StatementListAdapter(Context context) {
        mContext = context;
    }

    public void setHeaderText(String headerText) {
        mHeaderText = headerText;
    }

    public void setIsShowFooter(boolean isShowFooter) {
        mIsShowFooter = isShowFooter;
    }

    public void setIsMoreData(boolean isMoreData) {
        mIsMoreData = isMoreData;
    }

    public void setIsShowArrow(boolean isShowArrow) {
        mIsShowArrow = isShowArrow;
    }

    public List<StatementInfo> getData() {
        return mListData;
    }

    /**
     * Replaces all rows. A null list empties the data and hides the footer through
     * mCurIsShowFooter, even if mIsShowFooter is true. Any non-null list, even an empty one, shows
     * the footer again.
     */
    public void setData(List<StatementInfo> list) {
        mListData.clear();

        if (null != list) {
            mCurIsShowFooter = true;
            mListData.addAll(list);
        } else {
            mCurIsShowFooter = false;
        }

        notifyDataSetChanged();
    }

    /**
     * Appends without touching mCurIsShowFooter, so after setData(null) the footer stays hidden
     * until setData receives a list.
     */
    public void addData(List<StatementInfo> list) {
        if (null != list) {
            mListData.addAll(list);
        }

        notifyDataSetChanged();
    }

    public StatementInfo getItem(int position) {
        // Subtracts one when a header occupies position 0. For example, with a header, position 1
        // maps to mListData index 0.
        return TextUtils.isEmpty(mHeaderText) ? mListData.get(position) : mListData.get(position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (HEADER_VIEW_TYPE == viewType || FOOTER_VIEW_TYPE == viewType) {
            TitleItemView itemView = new TitleItemView(mContext);
            itemView.setLayoutParams(layoutParams);
            holder = new TitleViewHolder(itemView);
        } else {
            StatementItemView itemView = new StatementItemView(mContext);
            itemView.setLayoutParams(layoutParams);
            // The arrow setting is copied only when a holder is created, so changing it later
            // affects only newly created rows.
            itemView.setIsShowArrow(mIsShowArrow);
            holder = new ItemViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (HEADER_VIEW_TYPE == getItemViewType(position)) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            viewHolder.tvTitle.setText(mHeaderText);
        } else if (FOOTER_VIEW_TYPE == getItemViewType(position)) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            viewHolder.tvTitle.setText(mIsMoreData ? mContext.getString(R.string.loading) : mContext.getString(R.string.no_more));
            viewHolder.tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            final StatementInfo info = getItem(position);
            if (info != null) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                viewHolder.tvName.setText(info.dealername);
                viewHolder.tvTime.setText(info.createtime);
                viewHolder.tvMoney.setText(info.getMoney());
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mOnItemClickListener) {
                            mOnItemClickListener.itemClick(info);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = ITEM_VIEW_TYPE;

        // The header test comes first, so with a header set, position 0 is never the footer. With
        // no header and no data but the footer on, the single row at position 0 is the footer.
        if (0 == position && !TextUtils.isEmpty(mHeaderText)) {
            viewType = HEADER_VIEW_TYPE;
        } else if (position == getItemCount() - 1 && mIsShowFooter && mCurIsShowFooter) {
            viewType = FOOTER_VIEW_TYPE;
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        // Example: three rows with a header and a footer give 5, laid out as the header at 0, rows
        // at 1 to 3 and the footer at 4.
        int count = mListData.size();

        if (!TextUtils.isEmpty(mHeaderText)) count++;
        if (mIsShowFooter && mCurIsShowFooter) count++;

        return count;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void itemClick(StatementInfo info);
    }

    /**
     * Shared by the header and footer; onBindViewHolder fills tvTitle according to the view type.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public TitleViewHolder(TitleItemView itemView) {
            super(itemView);
            tvTitle = itemView.getTvTitle();
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvTime;
        private TextView tvType;
        private TextView tvMoney;

        public ItemViewHolder(StatementItemView itemView) {
            super(itemView);

            tvName = itemView.getTvName();
            tvTime = itemView.getTvTime();
            tvType = itemView.getTvType();
            tvMoney = itemView.getTvMoney();
        }
    }
}
