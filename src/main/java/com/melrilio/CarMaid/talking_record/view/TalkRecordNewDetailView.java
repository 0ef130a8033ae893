/*
 * Shows the follow-up records of one dealer as a pull-to-refresh list with a header and a back
 * button. initView sets up the top bar and the refresh layout and creates the adapter, so
 * setDataSource and addDataSource must only run after it. Refresh, load-more and back gestures are
 * forwarded to the TalkRecordDetailInterface owner, which loads data and passes it back through
 * setDataSource for the first page or addDataSource for later pages. clearLoadStatus stops both
 * spinners once a request has finished.
 */
package com.melrilio.CarMaid.talking_record.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.talking_record.adapter.TalkRecordDetailListAdapter;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordListResult;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;

/**
 * 跟进详情显示类
 */
public class TalkRecordNewDetailView extends BaseView {
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew mContentRl;
    private Context mContext;
    private TalkRecordDetailInterface mController;
    /**
     * Created in initRefreshView; its items are a whole TalkRecordListResult, not a bare list, and
     * addDataSource casts them back to that type.
     */
    private TalkRecordDetailListAdapter mAdapter;

    public TalkRecordNewDetailView(Context context, TalkRecordDetailInterface controller) {
        super(context, R.layout.activity_talk_record_detail);
        this.mContext = context;
        this.mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        initRefreshView();
    }

    private void initRefreshView() {
        mContentRl.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TalkRecordDetailListAdapter(mContext, mController);
        // The header line above the list shows the dealer name, which setDataSource and
        // addDataSource fill in later.
        mAdapter.setShowHeader(true);
        mAdapter.setHeaderTextColor(mContext.getResources().getColor(R.color.colorGrayNormal));
        // Both gestures only notify the controller; the spinners keep running until
        // clearLoadStatus is called.
        mContentRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.refresh();
                }

            }
        });
        mContentRl.setOnLoadMoreListener(new CMRefreshLayoutNew.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (mController != null) {
                    mController.onLoadMore();
                }
            }
        });
        mContentRl.addItemDecoration(mContext);
        mContentRl.setEmptyText(mContext.getString(R.string.empty_talk_record));
    }

    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mController.back();
            }
        });
    }

    public void setDataSource(TalkRecordListResult recordListResult) {
        // The adapter is attached to the list only here, so the list has no adapter until the
        // first full load arrives.
        mContentRl.setAdapter(mAdapter);
        mAdapter.setItems(recordListResult);
        // rowcount is the server's total, which the adapter uses to decide its footer; it is
        // skipped when there is no result.
        if (recordListResult != null) {
            mAdapter.updateListWrapView(recordListResult.rowcount,mContentRl);
        }
        // Shows the empty status when the result or its record list is missing; otherwise the
        // header takes the dealer name of the first record.
        if (recordListResult == null || EmptyUtil.isEmpty(recordListResult.talkingrecords)) {
            mContentRl.setStatus(StatusLayout.Status.EMPTY);
        }else{
            mAdapter.setHeaderText(recordListResult.talkingrecords.get(0).dealername);
            mContentRl.setStatus(StatusLayout.Status.NORMAL);
        }
    }



    public void addDataSource(TalkRecordListResult data) {
        // New records are appended to the list inside the result object that setDataSource gave
        // the adapter, so setDataSource must have run with a non-null result first; an empty page
        // changes nothing.
        if (!EmptyUtil.isEmpty(data.talkingrecords)) {
            ((TalkRecordListResult) mAdapter.getItems()).talkingrecords.addAll(data.talkingrecords);
            mAdapter.notifyDataSetChanged();
            mAdapter.setHeaderText(data.talkingrecords.get(0).dealername);
            mAdapter.updateListWrapView(data.rowcount, mContentRl);
        }
    }


    public void setHashMore(boolean hasMore) {
        mContentRl.setHasMore(hasMore);
    }

    /**
     * hasMore is true only when the adapter's loaded records number fewer than rowcount, e.g. 20
     * loaded of 35 gives true and the "loading" footer, and 35 of 35 gives the "no more" footer.
     * It reads the first record of requestData, so that list must not be empty. With a null
     * argument only the footer text changes and the has-more flag is left as it was.
     */
    private void updateListWrapView(TalkRecordListResult requestData) {
        boolean hasMore = false;
        if (requestData == null) {
            mAdapter.setBottomText(mContext.getString(R.string.no_more));
        } else {
            mAdapter.setHeaderText(requestData.talkingrecords.get(0).dealername);
            if (!EmptyUtil.isEmpty(((TalkRecordListResult) mAdapter.getItems()).talkingrecords) && (((TalkRecordListResult) mAdapter.getItems()).talkingrecords.size() < requestData.rowcount)) {
                hasMore = true;
            }
            mContentRl.setHasMore(hasMore);
            mAdapter.setBottomText(hasMore ? mContext.getString(R.string.loading) : mContext.getString(R.string.no_more));
        }
    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators after a request completes,
     * whether it succeeded or not.
     */
    public void clearLoadStatus(){
        mContentRl.setRefreshing(false);
        mContentRl.setLoadingMore(false);
    }

    public TalkRecordDetailListAdapter getAdapter(){
        return mAdapter;
    }

    /**
     * Actions the owning controller must provide for the back button, paging and refresh.
     */
    public interface TalkRecordDetailInterface {
        void back();

        void onLoadMore();

        void refresh();
    }

}
