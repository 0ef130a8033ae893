/*
 * Feedback history screen built on a pull-to-refresh list. initView wires the top bar and the
 * refresh layout to the controller, which handles refresh, load-more and row taps. Results arrive
 * through setDataSource for a first page and addDataSource for later ones. setHashMore and
 * clearLoadStatus update the refresh state. The adapter holds the current FeedbackListResult, and
 * later pages are appended into its list.
 */
package com.melrilio.CarMaid.tool_box.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.tool_box.adapter.FeedbackListAdapter;
import com.melrilio.CarMaid.tool_box.bean.FeedbackBean;
import com.melrilio.CarMaid.tool_box.bean.FeedbackListResult;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;

/**
 * 反馈历史
 */

public class FeedBackListView extends BaseView {

    private final Context mContext;
    /**
     * May be null; every listener here checks it before calling it.
     */
    private final FeedBackListInterface mController;
    @FindView(R.id.topBar)
    private TopBar mTopBar;

    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew mContentRl;

    private FeedbackListAdapter mAdapter;


    public FeedBackListView(Context context, FeedBackListInterface controller) {
        super(context, R.layout.activity_feed_back_list);
        mController = controller;
        mContext = context;
    }

    @Override
    public void initView() {
        initTopBar();
        initRefreshView();
    }

    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mController) {
                    mController.back();
                }
            }
        });
    }

    private void initRefreshView() {
        mContentRl.setLayoutManager(new LinearLayoutManager(mContext));
        // The controller is passed down so row taps reach onItemClick. The adapter is attached to
        // the list only in setDataSource.
        mAdapter = new FeedbackListAdapter(mContext, mController);

        mContentRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (null != mController)
                    mController.refresh();
            }
        });

        mContentRl.setOnLoadMoreListener(new CMRefreshLayoutNew.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (null != mController) {
                    mController.onLoadMore();
                }
            }
        });

        // Shown when setDataSource sets the EMPTY status.
        mContentRl.setEmptyText("暂无历史记录");

    }

    public void setDataSource(FeedbackListResult result) {
        // setItems replaces the whole result, so a refresh drops any earlier pages.
        mContentRl.setAdapter(mAdapter);
        mAdapter.setItems(result);
        // updateListWrapView receives the total row count only when a result exists.
        if (null != result) {
            mAdapter.updateListWrapView(result.rowcount, mContentRl);
        }
        // A null result or an empty list shows the empty state; any other result shows the list.
        if (null == result || EmptyUtil.isEmpty(result.questionfeedbacklist)) {
            mContentRl.setStatus(StatusLayout.Status.EMPTY);
        } else {
            mContentRl.setStatus(StatusLayout.Status.NORMAL);
        }
    }

    /**
     * Appends a later page to the adapter's current result. setDataSource must have stored a
     * result with a list first, and result itself must be non-null. An empty page changes nothing.
     */
    public void addDataSource(FeedbackListResult result) {
        if (!EmptyUtil.isEmpty(result.questionfeedbacklist)) {
            mAdapter.getItems().questionfeedbacklist.addAll(result.questionfeedbacklist);
            mAdapter.notifyDataSetChanged();
            // Passes the newest page's rowcount on after the rows are added.
            mAdapter.updateListWrapView(result.rowcount, mContentRl);
        }
    }

    /**
     * Implemented by the hosting screen; each callback fires only when the controller is non-null.
     */
    public interface FeedBackListInterface {
        void back();

        void refresh();

        void onItemClick(FeedbackBean item);

        void onLoadMore();
    }

    /**
     * Tells the refresh layout whether another page can be loaded.
     */
    public void setHashMore(boolean hasMore) {
        mContentRl.setHasMore(hasMore);
    }

    /**
     * Stops both the pull-to-refresh and load-more indicators.
     */
    public void clearLoadStatus() {
        mContentRl.setRefreshing(false);
        mContentRl.setLoadingMore(false);
    }
}
