/*
 * RecyclerView adapter that shows a list of picture entries, optionally preceded by one header row
 * and followed by one footer row. A header or footer can be a Fragment committed through a given
 * transaction, or a plain View, and setting either one turns on the matching mHasHeader or
 * mHasFooter flag. Adapter positions run header first, then pictures, then footer, so binding
 * shifts the position down by one when a header exists. A tap on a picture stores its adapter
 * position in mCurClickPosition before the listener is called, and addPictureItem later uses that
 * stored position for its insert notification.
 */
package com.melrilio.CarMaid.widget.PictureShow;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final static int HEADER_VIEW_TYPE = 0;
    private final static int ITEM_VIEW_TYPE = 1;
    private final static int FOOTER_VIEW_TYPE = 2;
    private Context mContext;
    private Fragment mHeaderFragment, mFooterFragment;
    private FragmentTransaction mHeaderTransaction, mFooterTransaction;
    private View mHeaderView, mFooterView;
    private List<PictureItem> mPictureItems = new ArrayList<PictureItem>();
    private PictureShowView.OnPictureItemClickListener mOnPictureItemClickListener;
    /**
     * Only ever set to true by the setters, so a header or footer stays counted even if a later
     * call passes null.
     */
    private boolean mHasHeader, mHasFooter;
    //当前被点击的项
    private int mCurClickPosition = 0;

    public PictureAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The transaction is kept and handed to the header row at bind time; a null fragment leaves
     * mHasHeader unchanged.
     */
    public void setHeaderFragment(Fragment headerFragment, FragmentTransaction transaction) {
        mHeaderFragment = headerFragment;
        mHeaderTransaction = transaction;

        if (mHeaderFragment != null) {
            mHasHeader = true;
        }
    }

    /**
     * Can be set alongside a fragment; at bind time a fragment that is not yet added is used
     * first.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;

        if (mHeaderView != null) {
            mHasHeader = true;
        }
    }

    public void setFooterFragment(Fragment footerFragment, FragmentTransaction transaction) {
        mFooterFragment = footerFragment;
        mFooterTransaction = transaction;

        if (mFooterFragment != null) {
            mHasFooter = true;
        }
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        if (mFooterView != null) {
            mHasFooter = true;
        }
    }

    /**
     * 设置图片数据
     *
     * @param pictureItems
     */
    public void setPictureData(List<PictureItem> pictureItems) {
        // Null or empty input returns with no change; otherwise the items are appended to the
        // current ones, not swapped in for them.
        if (EmptyUtil.isEmpty(pictureItems))
            return;

        if (EmptyUtil.isEmpty(mPictureItems))
            mPictureItems = new ArrayList<PictureItem>();
        mPictureItems.addAll(pictureItems);
        notifyDataSetChanged();
    }

    /**
     * 添加一张图片
     *
     * @param pictureItem
     */
    public void addPictureItem(PictureItem pictureItem) {
        // Appends to the end of the list but reports the insertion at mCurClickPosition + 1; after
        // a click at position 2, the insertion is reported at 3.
        if (EmptyUtil.isEmpty(pictureItem))
            return;

        if (EmptyUtil.isEmpty(mPictureItems))
            mPictureItems = new ArrayList<PictureItem>();
        mPictureItems.add(pictureItem);
        notifyItemInserted(mCurClickPosition + 1);
    }

    public int getCurClickPosition() {
        return mCurClickPosition;
    }

    public List<PictureItem> getPictureItems() {
        return mPictureItems;
    }

    /**
     * 清除所有图片
     */
    public void clearData() {
        // Header and footer flags are kept, so the count afterwards is just the header and footer
        // rows.
        mPictureItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Rows are built in code rather than inflated, so each gets full-width, wrap-content
        // layout params here.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        if (viewType == HEADER_VIEW_TYPE) {
            HeaderItemView headerItemView = new HeaderItemView(mContext);
            headerItemView.setLayoutParams(params);
            holder = new HeaderViewHolder(headerItemView);
        } else if (viewType == FOOTER_VIEW_TYPE) {
            FooterItemView footerItemView = new FooterItemView(mContext);
            footerItemView.setLayoutParams(params);
            holder = new FooterViewHolder(footerItemView);
        } else {
            PictureItemView pictureItemView = new PictureItemView(mContext);
            pictureItemView.setLayoutParams(params);
            holder = new PictureViewHolder(pictureItemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == HEADER_VIEW_TYPE) {
            // A fragment is attached only while it is not added, and a view only while it has no
            // parent, so binding the row again does not attach the same child twice.
            if (mHeaderFragment != null && !mHeaderFragment.isAdded()) {
                ((HeaderViewHolder) holder).mHeaderItemView.setChildView(mHeaderFragment, mHeaderTransaction);
            } else if (mHeaderView != null && mHeaderView.getParent() == null) {
                ((HeaderViewHolder) holder).mHeaderItemView.setChildView(mHeaderView);
            }
        } else if (getItemViewType(position) == FOOTER_VIEW_TYPE) {
            if (mFooterFragment != null && !mFooterFragment.isAdded()) {
                ((FooterViewHolder) holder).mFooterItemView.setChildView(mFooterFragment, mFooterTransaction);
            } else if (mFooterView != null && mFooterView.getParent() == null) {
                ((FooterViewHolder) holder).mFooterItemView.setChildView(mFooterView);
            }
        } else {
            // Turns the adapter position into a list index: with a header, position 3 reads item
            // 2.
            int picPosition = mHasHeader ? (position - 1) : position;
            final PictureItem pictureItem = mPictureItems.get(picPosition);
            PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;
            if (pictureItem.isShowTitleDescribe) {
                pictureViewHolder.mTvTitleDescribe.setVisibility(View.VISIBLE);
                String curDescribe = pictureItem.titleDescribe;
                // The asterisk is added last, so only that one character is coloured red: "Front"
                // becomes "Front*" with the span over 5 to 6.
                if (pictureItem.isShowMark) {
                    curDescribe += "*";
                    //夹杂着* 需要单独设置
                    Spannable span = new SpannableString(curDescribe);
                    span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_red)), curDescribe.length() - 1, curDescribe.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pictureViewHolder.mTvTitleDescribe.setText(span);
                } else {
                    pictureViewHolder.mTvTitleDescribe.setText(curDescribe);
                }
            } else {
                pictureViewHolder.mTvTitleDescribe.setVisibility(View.GONE);
            }
            if (pictureItem.isShowAddDescribe) {
                pictureViewHolder.mTvAddDescribe.setVisibility(View.VISIBLE);
                String addStr = "+添加图片";
                pictureViewHolder.mTvAddDescribe.setText(addStr);
            } else {
                pictureViewHolder.mTvAddDescribe.setVisibility(View.GONE);
            }
            // Clearing the recycled ImageView when there is no URL stops a picture from an earlier
            // binding staying visible.
            if (!EmptyUtil.isEmpty(pictureItem.picUrl)) {
                ImageLoader.display(mContext, pictureItem.picUrl, pictureViewHolder.mIvPicture);
            } else {
                Glide.clear(pictureViewHolder.mIvPicture);
            }
            // The listener keeps the position from bind time, and the position is stored only when
            // a listener is set.
            pictureViewHolder.mIvPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPictureItemClickListener != null) {
                        mCurClickPosition = position;
                        mOnPictureItemClickListener.onPictureClick(pictureItem);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Pictures plus one row each for header and footer; three pictures with both gives 5.
        int itemCount = mPictureItems.size();
        if (mHasHeader) {
            itemCount++;
        }
        if (mHasFooter) {
            itemCount++;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType;
        // With a header, a footer and no pictures the count is 2, so position 0 is the header and
        // position 1 the footer.
        if (position == 0) {
            itemViewType = mHasHeader ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
        } else if (position == getItemCount() - 1) {
            itemViewType = mHasFooter ? FOOTER_VIEW_TYPE : ITEM_VIEW_TYPE;
        } else {
            itemViewType = ITEM_VIEW_TYPE;
        }
        return itemViewType;
    }

    public void setPictureClickListener(PictureShowView.OnPictureItemClickListener onPictureItemClickListener) {
        mOnPictureItemClickListener = onPictureItemClickListener;
    }

    /**
     * Keeps the typed HeaderItemView so binding can call setChildView without a cast.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private HeaderItemView mHeaderItemView;

        public HeaderViewHolder(HeaderItemView itemView) {
            super(itemView);
            mHeaderItemView = itemView;
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private FooterItemView mFooterItemView;

        public FooterViewHolder(FooterItemView itemView) {
            super(itemView);
            mFooterItemView = itemView;
        }
    }

    private class PictureViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitleDescribe, mTvAddDescribe;
        private ImageView mIvPicture;


        /**
         * Takes the child views once from PictureItemView so each bind reuses them without looking
         * them up again.
         */
        public PictureViewHolder(PictureItemView itemView) {
            super(itemView);

            mTvTitleDescribe = itemView.getTvTitleDescribe();
            mTvAddDescribe = itemView.getTvAddDescribe();
            mIvPicture = itemView.getIvPicture();
        }
    }
}
