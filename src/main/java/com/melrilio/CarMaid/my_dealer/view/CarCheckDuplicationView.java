/*
 * Screen for finding car listings by VIN, with a search bar above a paged pull-to-refresh list.
 * Cancel, search, refresh, load-more and car taps are all forwarded to the controller. The
 * controller loads the data and calls back with setDataSource for a first page, addDataSource for
 * later pages, then setHashMore and clearStatus. initView must run before any of those, because it
 * creates the adapter they use.
 */
package com.melrilio.CarMaid.my_dealer.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.common.delegate.CommonHeaderInterface;
import com.melrilio.CarMaid.my_dealer.adapter.DealerCarAdapter;
import com.melrilio.CarMaid.my_dealer.bean.CarItem;
import com.melrilio.CarMaid.my_dealer.bean.DealerCarListResult;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.ATCSearchBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;


/**
 * 车源查重：按VIN码搜索车源
 */
public class CarCheckDuplicationView extends BaseView {
    private final Context mContext;
    private final CarCheckDuplicationInterface mController;

    @FindView(R.id.search_bar)
    private ATCSearchBar mSearchBar;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew mRefreshView;

    private DealerCarAdapter mAdapter;

    public CarCheckDuplicationView(Context context, CarCheckDuplicationInterface controller) {
        super(context, R.layout.activity_car_check_duplication);
        mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {
        initSearchBar();
        initRecycleView();
    }

    private void initSearchBar() {
        mSearchBar.setOnEndBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every listener checks the controller for null, so a view built without one
                // simply ignores taps.
                if (mController != null) {
                    mController.back();
                }
            }
        });
        mSearchBar.setOnImeSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input shows the VIN hint toast instead of searching;
                // otherwise only the trimmed text is sent.
                String input = mSearchBar.getInputText().trim();
                if (EmptyUtil.isEmpty(input)) {
                    ToastUtil.show(R.string.car_vin_search_hint);
                } else if (mController != null) {
                    mController.goSearch(input);
                }
            }
        });
    }

    private void initRecycleView() {
        // Adds a 15 dp gap between list items, converted to pixels for this screen's density.
        mRefreshView.addItemSpace(mContext, CommonUtil.dip2px(mContext, 15));
        // The adapter gets the controller too, besides the item-click listener set below.
        mAdapter = new DealerCarAdapter(mContext, mController);
        mAdapter.setOnItemClickListener(new DealerCarAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(CarItem carItem) {
                if (mController != null) {
                    mController.goCarDetail(carItem);
                }
            }
        });
        mRefreshView.setAdapter(mAdapter);
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.refresh();
                }
            }
        });
        mRefreshView.setOnLoadMoreListener(new CMRefreshLayoutNew.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (mController != null) {
                    mController.loadMore();
                }
            }
        });
    }

    public void setDataSource(DealerCarListResult data) {
        // Re-attaches the adapter, then replaces its items with the new first page. The reported
        // rowcount is handed to the adapter together with the refresh view.
        mRefreshView.setAdapter(mAdapter);
        mAdapter.setItems(data.caritems);
        mAdapter.updateListWrapView(data.rowcount, mRefreshView);
        // EMPTY is shown when caritems is null or has no entries; otherwise the normal list is
        // shown.
        mRefreshView.setStatus(EmptyUtil.isEmpty(data.caritems) ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }

    public void addDataSource(DealerCarListResult data) {
        // Appends the next page to the adapter's current list. caritems must not be null here,
        // because addAll throws on a null collection.
        mAdapter.getItems().addAll(data.caritems);
        mAdapter.notifyDataSetChanged();
        mAdapter.updateListWrapView(data.rowcount, mRefreshView);
    }

    /**
     * 清除loading、下拉刷新和加载更多状态
     */
    public void clearStatus() {
        // Besides the pull and load-more states, this also hides the loading indicator that a
        // search may have shown.
        dissmissLoading();
        mRefreshView.setRefreshing(false);
        mRefreshView.setLoadingMore(false);
    }

    /**
     * Tells the list whether another load-more is still allowed after the current page.
     */
    public void setHashMore(boolean hasMore) {
        mRefreshView.setHasMore(hasMore);
    }

    public interface CarCheckDuplicationInterface extends CommonHeaderInterface {
        void back();

        void refresh();

        void loadMore();

        void goSearch(String input);

        void goCarDetail(CarItem carItem);
    }
}
