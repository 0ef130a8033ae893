/*
 * A SwipeRefreshLayout that creates its own RecyclerView, vertical by default, and turns reaching
 * the bottom of the list into load-more requests. The scroll listener's onBottom callback calls
 * the OnLoadMoreListener only while hasMore is true. Callers clear hasMore when no more data
 * exists and report progress through setLoadingMore, which is forwarded to that same listener.
 */
package com.melrilio.CarMaid.widget.pull2refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CMRefreshLayout extends SwipeRefreshLayout {

    private RecyclerView mRecyclerView;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean hasMore = true;

    /**
     * Used both as the scroll listener registered in initView and as the target of setLoadingMore.
     * It calls nothing when no load-more listener is set or hasMore is false.
     */
    private OnScrollBottomListener mScrollBottomListener = new OnScrollBottomListener() {
        @Override
        public void onBottom() {
            if (null != mLoadMoreListener && hasMore) {
                mLoadMoreListener.loadMore();
            }

        }
    };
    private final Context mContext;

    public CMRefreshLayout(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public CMRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * The RecyclerView fills the layout and is added as its child, so the pull gesture wraps the
     * list.
     */
    private void initView() {
        mRecyclerView = new RecyclerView(mContext);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mRecyclerView.setLayoutParams(params);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        addView(mRecyclerView);
        mRecyclerView.addOnScrollListener(mScrollBottomListener);
    }

    /**
     * 添加分割线
     */
    public void addItemDecoration(Context context) {
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // A null layout manager is ignored, and the current one stays in place.
        if (layoutManager != null) {
            mRecyclerView.setLayoutManager(layoutManager);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter is ignored, and the current one stays in place.
        if (adapter != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        mScrollBottomListener.setLoadingMore(loadingMore);
    }

    public void removeScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.removeOnScrollListener(listener);
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }

}
