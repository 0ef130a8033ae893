/*
 * Shows a paged dealer list with pull-to-refresh and load-more under a top bar with a back button.
 * Each gesture calls back into the owning activity: refresh, load-more, back and item taps. The
 * activity then feeds results through setDataSource for the first page, addDataSource for later
 * pages, setHashMore to turn load-more on or off, and clearStatus to stop the spinners. The
 * adapter's item list is the shared state: setDataSource replaces it and addDataSource appends to
 * it.
 */
package com.melrilio.CarMaid.work_beach.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.my_dealer.adapter.DealerListAdapter;
import com.melrilio.CarMaid.my_dealer.bean.DealerListResult;
import com.melrilio.CarMaid.my_dealer.bean.DealerResult;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;
import com.melrilio.CarMaid.work_beach.WorkAssistantDealerActivity;

public class WorkAssistantDealerView extends BaseView {
    /**
     * This is typed as the activity itself and not the nested interface, and it is also handed to
     * the adapter.
     */
    private final WorkAssistantDealerActivity mController;
    private final Context mContext;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew mRefreshView;
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    private DealerListAdapter mAdapter;

    public WorkAssistantDealerView(Context context, WorkAssistantDealerActivity activity) {
        super(context, R.layout.activity_work_assistant_dealer);
        this.mController = activity;
        this.mContext = context;
    }

    @Override
    public void initView() {
        // The list must be set up before it can receive data, so this runs first.
        initRefreshView();
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    private void initRefreshView() {
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        //设置间隔
        mRefreshView.addItemSpace(mContext, CommonUtil.dip2px(mContext, 15.0F));
        mAdapter = new DealerListAdapter(mContext, mController);
        mAdapter.setOnItemClickListener(new DealerListAdapter.OnItemClickListener() {
            @Override
            public void itemClick(DealerResult dealerResult) {
                if (mController != null) {
                    mController.itemClick(dealerResult);
                }
            }
        });
        mRefreshView.setAdapter(mAdapter);
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    // This passes false, presumably because the pull gesture already shows its own
                    // spinner.
                    mController.onRefresh(false);
                }
            }
        });
        mRefreshView.setOnLoadMoreListener(new CMRefreshLayoutNew.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (mController != null) {
                    mController.onLoadMore();
                }
            }
        });
        // This message is shown when setDataSource puts the list in EMPTY status.
        mRefreshView.setEmptyText(mContext.getString(R.string.empty_delaer_list));
    }

    /**
     * Re-attaching the adapter and then replacing its items resets the list to this page. rowcount
     * lets the adapter update its footer against the total; the status is NORMAL when there are
     * items and EMPTY otherwise.
     */
    public void setDataSource(DealerListResult dealerListResult) {
        mRefreshView.setAdapter(mAdapter);
        mAdapter.setItems(dealerListResult.dealeritems);
        mAdapter.updateListWrapView(dealerListResult.rowcount, mRefreshView);
        mRefreshView.setStatus(dealerListResult != null && !EmptyUtil.isEmpty(dealerListResult.dealeritems) ? StatusLayout.Status.NORMAL : StatusLayout.Status.EMPTY);
    }

    /**
     * Later pages are appended to the adapter's own list. An empty page is ignored, which skips
     * the redraw and the footer update.
     */
    public void addDataSource(DealerListResult dealerListResult) {
        if (!EmptyUtil.isEmpty(dealerListResult.dealeritems)) {
            mAdapter.getItems().addAll(dealerListResult.dealeritems);
            mAdapter.notifyDataSetChanged();
            mAdapter.updateListWrapView(dealerListResult.rowcount, mRefreshView);
        }
    }

    /**
     * 公共方法 清除刷新动画 CMRefresh状态
     */
    public void clearStatus() {
        // This hides the loading dialog and stops both the refresh and load-more indicators,
        // whichever one was running.
        dismissLoading();
        mRefreshView.setRefreshing(false);
        mRefreshView.setLoadingMore(false);
    }

    public void setHashMore(boolean isHasMore) {
        // When this is false, the refresh layout stops offering load-more.
        mRefreshView.setHasMore(isHasMore);
    }

    public void setTitle(String assistantitemname) {
        if (mTopBar != null) {
            mTopBar.setTitle(assistantitemname);
        }
    }

    /**
     * This is the callback set a dealer-list controller implements; onRefresh's flag chooses
     * whether a loading view is shown.
     */
    public interface WorkAssistantDealerInterface {
        void onRefresh(boolean isShowLoadingView);

        void onLoadMore();

        void back();

        void itemClick(DealerResult dealerResult);
    }
}
