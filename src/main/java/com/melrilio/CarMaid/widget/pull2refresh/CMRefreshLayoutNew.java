/*
 * A RelativeLayout that stacks a StatusLayout and a SwipeRefreshLayout wrapping its own
 * RecyclerView, so one widget handles pull to refresh, load more at the bottom, list dividers and
 * an empty-state message. The status background comes from the cm_refresh_status_bg attribute,
 * which is read before the views are built. Load more follows one rule: the scroll listener's
 * onBottom callback calls the OnLoadMoreListener only while hasMore is true, and setLoadingMore is
 * forwarded to that listener. Most other methods pass straight through to the refresh layout, the
 * recycler view or the status layout.
 */
package com.melrilio.CarMaid.widget.pull2refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.melrilio.CarMaid.R;

public class CMRefreshLayoutNew extends RelativeLayout {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean hasMore = true;
    /**
     * Holds the single decoration managed by addItemDecoration(ItemDecoration), so the next call
     * can remove it first.
     */
    private RecyclerView.ItemDecoration mItemDecoration;//用以移除item间隔样式

    private OnScrollBottomListener mScrollBottomListener = new OnScrollBottomListener() {
        @Override
        public void onBottom() {
            if (null != mLoadMoreListener && hasMore) {
                mLoadMoreListener.loadMore();
            }

        }
    };
    private final Context mContext;
    private StatusLayout mStatusLayout;//状态布局
    /**
     * Background color of the status layout, read in getAttributeSet; it defaults to aBackground.
     */
    private int mStatusBg;//状态布局背景颜色

    public CMRefreshLayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // This must run before initView, which applies mStatusBg.
        getAttributeSet(attrs);
        initView();
    }

    public CMRefreshLayoutNew(Context context) {
        this(context, null);
    }


    private void getAttributeSet(AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, the default aBackground color is
        // used.
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.CMRefreshLayoutNew);
        mStatusBg = array.getColor(R.styleable.CMRefreshLayoutNew_cm_refresh_status_bg, mContext.getResources().getColor(R.color.aBackground));
        array.recycle();
    }

    private void initView() {
        // One MATCH_PARENT params object is shared by the status layout, the refresh layout and
        // the list.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mStatusLayout = new StatusLayout(mContext);
        mStatusLayout.setBackgroundColor(mStatusBg);
        // The status layout is added first and the refresh layout second, both filling the parent.
        addView(mStatusLayout, params);//空布局
        mRefreshLayout = new SwipeRefreshLayout(mContext);
        addView(mRefreshLayout, params);
        mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setLayoutParams(params);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(mScrollBottomListener);
        mRefreshLayout.addView(mRecyclerView);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the refresh gesture is toggled. super is not called, so this view's own enabled
        // state does not change.
        mRefreshLayout.setEnabled(enabled);
    }

    /**
     * 添加分割线
     */
    public void addItemDecoration(Context context) {
        // Defaults to a divider before the first item and none after the last.
        addItemDecoration(context, true, false);
    }

    /**
     * 添加分割线
     */
    public void addItemDecoration(Context context, boolean showFirstDivider, boolean showLastDivider) {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 1);
        itemDecoration.setShowFirstDivider(showFirstDivider);
        itemDecoration.setShowLastDivider(showLastDivider);
        addItemDecoration(itemDecoration);
    }

    /**
     * 添加分割线
     */
    public void addItemDecoration(Context context, boolean showFirstDivider, boolean showLastDivider, Drawable drawable) {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 1, drawable);
        itemDecoration.setShowFirstDivider(showFirstDivider);
        itemDecoration.setShowLastDivider(showLastDivider);
        addItemDecoration(itemDecoration);
    }

    /**
     * 自定义分割线
     *
     * @param context
     * @param itemSize
     */
    public void addItemSpace(Context context, int itemSize) {
        // This decoration is added straight to the list, not through mItemDecoration, so later
        // addItemDecoration calls do not remove it.
        mRecyclerView.addItemDecoration(new DividerSpaceDecoration(context, 1, itemSize));
    }

    /**
     * 滚动到指定的位置
     *
     * @param position 指定位置
     */
    public void scrollToPosition(int position) {
        // Only a LinearLayoutManager, or a subclass of it, is handled; any other manager makes
        // this call do nothing.
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // Offset 0 puts the target item at the top edge. stackFromEnd is then set to true and
            // stays true for later layouts.
            manager.scrollToPositionWithOffset(position, 0);
            manager.setStackFromEnd(true);
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        // This path keeps only one decoration. The previous one is removed before the new one is
        // added, so repeated calls replace the divider style rather than stacking it.
        if (mItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mItemDecoration);
        }
        mItemDecoration = itemDecoration;
        if (mRecyclerView != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * 设置空数据文本
     *
     * @param emptyText
     */
    public void setEmptyText(String emptyText) {
        mStatusLayout.setEmptyText(emptyText);
    }

    /**
     * 设置当前状态
     *
     * @param status
     */
    public void setStatus(StatusLayout.Status status) {
        mStatusLayout.setStatus(status);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager != null) {
            mRecyclerView.setLayoutManager(layoutManager);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mRefreshLayout.setOnRefreshListener(listener);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        mScrollBottomListener.setLoadingMore(loadingMore);
    }

    public void setRefreshing(boolean isRefreshing) {
        mRefreshLayout.setRefreshing(isRefreshing);
    }

    public void removeScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.removeOnScrollListener(listener);
    }

    public RecyclerView getRecyclerView(){
        return mRecyclerView;
    }


    public interface OnLoadMoreListener {
        void loadMore();
    }

}
