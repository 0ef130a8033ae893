/*
 * Runs the product purchase record screen: a paged pull-to-refresh list, four filter labels and a
 * right-side drawer. User actions, namely back, refresh, load more and each filter tap, are only
 * forwarded to the controller. The controller answers through setDataSource for a first page,
 * addDataSource for later pages, setHashMore, the label setters and clearStatus. The drawer is
 * locked closed against swipes, and its DrawerLayoutManager is handed out through
 * getDrawerLayoutManager. initView sets up the top bar and drawer before the list.
 */
package com.melrilio.CarMaid.my_dealer.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.common.delegate.CommonHeaderInterface;
import com.melrilio.CarMaid.my_dealer.adapter.ProductBuyRecordAdapter;
import com.melrilio.CarMaid.my_dealer.bean.ProductBuyRecordResult;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

import java.util.List;

public class ProductBuyRecordView extends BaseView {
    private final Context mContext;
    private final ProductBuyRecordInterface mController;

    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew mRefreshView;

    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;

    @FindView(R.id.layout_right)
    private FrameLayout mLayoutRight;

    /**
     * Each click value names, as a string, one of the private handlers below; renaming either side
     * breaks the link between them.
     */
    @FindView(value = R.id.tv_product, click = "onProductFilter")
    private TextView mProductTv;
    @FindView(value = R.id.tv_sort, click = "onOrderFilter")
    private TextView mSortTv;
    @FindView(value = R.id.tv_buy_channel, click = "onBuyChannelFilter")
    private TextView mChannelTv;
    @FindView(value = R.id.tv_buy_way, click = "onBuyWayFilter")
    private TextView mBuyWayTv;

    private ProductBuyRecordAdapter mAdapter;

    private DrawerLayoutManager mDrawerLayoutManager;

    public ProductBuyRecordView(Context context, ProductBuyRecordInterface controller) {
        super(context, R.layout.activity_product_buy_record);
        mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {
        initTop();
        initRecycleView();
    }

    private void initRecycleView() {
        // Adds 15dp of space between items, converted to pixels for the current screen density.
        mRefreshView.addItemSpace(mContext, CommonUtil.dip2px(mContext, 15f));
        mAdapter = new ProductBuyRecordAdapter(mContext, mController);
        mRefreshView.setAdapter(mAdapter);
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.refresh();
                }
            }
        });
        // Load-more events reach the controller, which is expected to answer with addDataSource
        // and then setHashMore.
        mRefreshView.setOnLoadMoreListener(new CMRefreshLayoutNew.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (mController != null) {
                    mController.loadMore();
                }
            }
        });
    }

    private void initTop() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        // Locked closed, the right drawer cannot be opened by an edge swipe.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mLayoutRight);
        // The manager's own listener tracks the drawer's open and close events.
        mDrawerLayout.setDrawerListener(mDrawerLayoutManager.mDrawerListener);
    }

    /**
     * A null result clears the items and shows the empty state, as does a result with an empty
     * productitems list; rowcount is only passed to the adapter when data exists.
     */
    public void setDataSource(ProductBuyRecordResult data) {
        mRefreshView.setAdapter(mAdapter);
        mAdapter.setItems(data == null ? null : data.productitems);
        if (data != null) {
            mAdapter.updateListWrapView(data.rowcount, mRefreshView);
        }
        mRefreshView.setStatus(data == null || EmptyUtil.isEmpty(data.productitems) ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }

    /**
     * Appends in place to the list the adapter already holds, so setDataSource must have given it
     * a non-null list first, and data must not be null.
     */
    public void addDataSource(ProductBuyRecordResult data) {
        ((List) mAdapter.getItems()).addAll(data.productitems);
        mAdapter.notifyDataSetChanged();
        mAdapter.updateListWrapView(data.rowcount, mRefreshView);
    }

    /**
     * Ends both loading indicators and also dismisses mLoadingDialog.
     */
    public void clearStatus() {
        mRefreshView.setLoadingMore(false);
        mRefreshView.setRefreshing(false);
        mLoadingDialog.dismiss();
    }

    /**
     * Besides the header callbacks it extends, the controller handles paging and the four filters.
     */
    public interface ProductBuyRecordInterface extends CommonHeaderInterface {

        void back();

        void loadMore();

        void refresh();

        void filterOrder();

        void filterProduct();

        void filterBuyChannel();

        void filterBuyWay();

    }

    /**
     * Label setters let the controller show the current filter choice after the user picks one.
     */
    public void setOrderTv(String sortTv) {
        mSortTv.setText(sortTv);
    }

    public void setProductTv(String productTv) {
        mProductTv.setText(productTv);
    }

    public void setChannelTv(String channelTv) {
        mChannelTv.setText(channelTv);
    }

    public void setBuyWayTv(String buyWayTv) {
        mBuyWayTv.setText(buyWayTv);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    /**
     * Filter handlers only forward the tap; building and applying the filter is left to the
     * controller.
     */
    private void onOrderFilter(View v) {
        if (mController != null) {
            mController.filterOrder();
        }
    }

    private void onProductFilter(View v) {
        if (mController != null) {
            mController.filterProduct();
        }
    }

    private void onBuyChannelFilter(View v) {
        if (mController != null) {
            mController.filterBuyChannel();
        }
    }

    private void onBuyWayFilter(View v) {
        if (mController != null) {
            mController.filterBuyWay();
        }
    }

    /**
     * Tells the list whether another page exists, which decides whether load more can fire again.
     */
    public void setHashMore(boolean hashMore) {
        mRefreshView.setHasMore(hashMore);
    }
}
