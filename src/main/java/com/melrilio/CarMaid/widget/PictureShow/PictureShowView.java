/*
 * RecyclerView that shows pictures in a two-column grid through its own PictureAdapter, which
 * callers cannot replace. The header, footer, data and click setters forward to the adapter. The
 * header and footer flags are also kept here, so the span lookup can stretch those slots across
 * both columns.
 */
package com.melrilio.CarMaid.widget.PictureShow;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class PictureShowView extends RecyclerView {

    private Context mContext;
    private PictureAdapter mPictureAdapter;
    private OnPictureItemClickListener mPictureItemClickListener;
    /**
     * These mirror the adapter's flags for getSpanSize and are set only to true, by the setters
     * below.
     */
    private boolean mHasHeader = false;
    private boolean mHasFooter = false;

    public PictureShowView(Context context) {
        this(context, null);
    }

    public PictureShowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        initView();
    }

    private void initView() {
        setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header at position 0 and the footer at the last position span both columns,
                // while each picture takes one, e.g. a header plus 4 pictures gives spans
                // 2,1,1,1,1.
                return (position == 0 && mHasHeader)
                        || (mPictureAdapter != null && mPictureAdapter.getItemCount() - 1 == position && mHasFooter) ? 2 : 1;
            }
        });
        setLayoutManager(manager);
        // Span count 2 matches the grid, with 40-pixel spacing values.
        addItemDecoration(new GridItemDecoration(2, 40, 40, false, false));

        mPictureAdapter = new PictureAdapter(mContext);
        // super is called here because this class's own setAdapter always throws.
        super.setAdapter(mPictureAdapter);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Prevents replacing the built-in adapter, which the header, footer and span logic depend
        // on.
        throw new UnsupportedOperationException();
    }

    public void setHeaderFragment(Fragment headerFragment, FragmentTransaction transaction) {
        if (headerFragment != null) {
            mHasHeader = true;
        }
        mPictureAdapter.setHeaderFragment(headerFragment, transaction);
    }

    public void setHeaderView(View headerView) {
        if (headerView != null) {
            mHasHeader = true;
        }
        mPictureAdapter.setHeaderView(headerView);
    }

    public void setFooterFragment(Fragment footerFragment, FragmentTransaction transaction) {
        if (footerFragment != null) {
            mHasFooter = true;
        }
        mPictureAdapter.setFooterFragment(footerFragment, transaction);
    }

    public void setFooterView(View footerView) {
        if (footerView != null) {
            mHasFooter = true;
        }
        mPictureAdapter.setFooterView(footerView);
    }

    public void setPictureData(List<PictureItem> pictureItems) {
        mPictureAdapter.setPictureData(pictureItems);
    }

    public void addPictureItem(PictureItem pictureItem) {
        mPictureAdapter.addPictureItem(pictureItem);
    }

    public List<PictureItem> getPictureItems() {
        return mPictureAdapter.getPictureItems();
    }

    public void clearData() {
        mPictureAdapter.clearData();
    }

    /**
     * Rebinds only the adapter position stored at the last picture click, not the whole list.
     */
    public void notifyDataSetChanged() {
        mPictureAdapter.notifyItemChanged(mPictureAdapter.getCurClickPosition());
    }

    public void setPictureClickListener(OnPictureItemClickListener pictureItemClickListener) {
        this.mPictureItemClickListener = pictureItemClickListener;
        mPictureAdapter.setPictureClickListener(mPictureItemClickListener);
    }

    public interface OnPictureItemClickListener {
        void onPictureClick(PictureItem pictureItem);
    }
}
