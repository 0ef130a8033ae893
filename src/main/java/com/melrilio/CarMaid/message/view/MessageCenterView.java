/*
 * Builds the message center screen from R.layout.activity_message_center and sends user actions
 * (back, pull-to-refresh, load more) to a MessageCenterViewInterface controller. The adapter also
 * receives the controller for item taps. initView must run before any data method because it
 * creates the adapter they all use. The controller pushes the first page with setDataSource,
 * appends later pages with addDataSource, switches load-more with setHashMore and calls
 * clearLoadStatus to stop the indicators.
 */
package com.melrilio.CarMaid.message.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.message.adapter.MessageCenterAdapter;
import com.melrilio.CarMaid.message.bean.MessageBean;
import com.melrilio.CarMaid.message.bean.MessageListResult;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;

import java.util.List;

public class MessageCenterView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar topBar;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew refreshView;

    private MessageCenterViewInterface mController;
    private MessageCenterAdapter mAdapter;

    /**
     * initView reads mContext for the layout manager, the divider size and the empty-list text.
     */
    public MessageCenterView(Context context, MessageCenterViewInterface controller) {
        super(context, R.layout.activity_message_center);
        mController = controller;
        mContext = context;
    }

    @Override
    public void initView() {
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.back();
            }
        });

        refreshView.setLayoutManager(new LinearLayoutManager(mContext));
        // Converts 15 dp to pixels for the screen density, about 30 px at density 2.0. The result
        // is the gap between items.
        int itemDivider = CommonUtil.dip2px(mContext, 15);
        refreshView.addItemDecoration(new MessageDividerSpaceDecoration(itemDivider));
        mAdapter = new MessageCenterAdapter(mContext, mController);
        refreshView.setAdapter(mAdapter);

        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Guards both list callbacks against a controller passed in as null.
                if (mController != null) {
                    mController.onRefresh();
                }
            }
        });
        refreshView.setOnLoadMoreListener(new CMRefreshLayoutNew.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (mController != null) {
                    mController.onLoadMore();
                }
            }
        });
        refreshView.setEmptyText(mContext.getString(R.string.list_empty));
    }

    /**
     * Replaces the whole list with a first page. It re-attaches the adapter, gives it the records,
     * lets it update the wrapper from the total row count, then shows the empty status when there
     * are no records and the normal status otherwise.
     */
    public void setDataSource(MessageListResult result) {
        refreshView.setAdapter(mAdapter);
        mAdapter.setItems(result.messagedeliveryrecordlist);
        mAdapter.updateListWrapView(result.rowcount, refreshView);
        refreshView.setStatus(result == null || EmptyUtil.isEmpty(result.messagedeliveryrecordlist) ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }

    /**
     * Appends a later page to the adapter's current list. A page with no records leaves both the
     * list and the row count display unchanged.
     */
    public void addDataSource(MessageListResult result) {
        if (!EmptyUtil.isEmpty(result.messagedeliveryrecordlist)) {
            ((List) mAdapter.getItems()).addAll(result.messagedeliveryrecordlist);
            mAdapter.notifyDataSetChanged();
            mAdapter.updateListWrapView(result.rowcount, refreshView);
        }
    }

    /**
     * Turns the list's load-more behaviour on or off as the controller decides.
     */
    public void setHashMore(boolean isMore) {
        refreshView.setHasMore(isMore);
    }

    /**
     * Stops both the pull-to-refresh and the load-more indicators, so neither stays visible once a
     * request has finished.
     */
    public void clearLoadStatus() {
        refreshView.setRefreshing(false);
        refreshView.setLoadingMore(false);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Callbacks the screen raises. onItemClick reaches the controller through the adapter, not
     * from this class.
     */
    public interface MessageCenterViewInterface {
        void back();

        void onItemClick(MessageBean bean);

        void onRefresh();

        void onLoadMore();
    }
}
