/*
 * View for a dealer's car list. It has a top bar with back and search, three filter tabs (sort,
 * car status, publish date), a right-hand drawer and a paged pull-to-refresh list. Taps on any of
 * these are forwarded to the controller. The controller pushes pages back through setDataSource
 * and addDataSource and sets the tab captions. It reaches the right drawer through the
 * DrawerLayoutManager returned by getDrawerLayoutManager.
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
import com.melrilio.CarMaid.my_dealer.adapter.DealerCarAdapter;
import com.melrilio.CarMaid.my_dealer.bean.CarItem;
import com.melrilio.CarMaid.my_dealer.bean.DealerCarListResult;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;


/**
 * 商家车源列表
 */
public class DealerCarListView extends BaseView {
    private final Context mContext;
    private final DealerCarListInterface mController;

    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew mRefreshView;
    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.layout_right)
    private FrameLayout mLayoutRight;
    //排序
    @FindView(value = R.id.tv_sort, click = "onOrderBy")
    private TextView mOrderByTv;
    //车源状态
    @FindView(value = R.id.tv_car_status, click = "onCarStatus")
    private TextView mCarStatusTv;
    //发布日期
    @FindView(value = R.id.tv_publish_date, click = "onPublishDate")
    private TextView mPublishDateTv;

    private DealerCarAdapter mAdapter;
    private DrawerLayoutManager mDrawerLayoutManager;

    public DealerCarListView(Context context, DealerCarListInterface controller) {
        super(context, R.layout.activity_dealer_car_list);
        mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {
        initTop();
        initRecycleView();
    }

    private void initTop() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every handler checks the controller for null, so a view built without one
                // ignores taps.
                if (mController != null) {
                    mController.back();
                }
            }
        });
        mTopBar.addRightFunction(R.drawable.search_navbar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goSearch();
                }
            }
        });
        // Locked closed so a swipe from the right edge cannot open the drawer; code can still open
        // it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        // The manager gets the drawer and its right-side container. Its listener is registered so
        // the manager is told when the drawer opens and closes.
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mLayoutRight);
        mDrawerLayout.setDrawerListener(mDrawerLayoutManager.mDrawerListener);
    }

    private void initRecycleView() {
        // Adds a 15 dp gap between list items, converted to pixels for this screen's density.
        mRefreshView.addItemSpace(mContext, CommonUtil.dip2px(mContext, 15));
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
        // Re-attaches the adapter, then replaces its items with the first page. The reported
        // rowcount goes to the adapter with the refresh view, and EMPTY is shown when caritems is
        // null or has no entries.
        mRefreshView.setAdapter(mAdapter);
        mAdapter.setItems(data.caritems);
        mAdapter.updateListWrapView(data.rowcount, mRefreshView);
        mRefreshView.setStatus(EmptyUtil.isEmpty(data.caritems) ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }

    public void addDataSource(DealerCarListResult data) {
        // Appends the next page to the adapter's current list. caritems must not be null, because
        // addAll throws on a null collection.
        mAdapter.getItems().addAll(data.caritems);
        mAdapter.notifyDataSetChanged();
        mAdapter.updateListWrapView(data.rowcount, mRefreshView);
    }

    /**
     * 清除下拉刷新和加载更多状态
     */
    public void clearStatus() {
        // Stops both the refresh spinner and the load-more footer, whichever request just
        // finished.
        mRefreshView.setRefreshing(false);
        mRefreshView.setLoadingMore(false);
    }

    public void setHashMore(boolean hasMore) {
        mRefreshView.setHasMore(hasMore);
    }

    /**
     * The three tab captions are set by the controller, for example to show the currently chosen
     * filter.
     */
    public void setOrderByText(String text) {
        mOrderByTv.setText(text);
    }

    public void setCarStatusText(String text) {
        mCarStatusTv.setText(text);
    }

    public void setPublishDateText(String text) {
        mPublishDateTv.setText(text);
    }

    /**
     * Gives the controller the same manager that listens to the drawer, so panels it shows stay in
     * step with drawer events.
     */
    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    /**
     * The click string "onOrderBy" in the tv_sort FindView annotation must match this method's
     * name. Nothing else calls it, and the same holds for onCarStatus and onPublishDate.
     */
    private void onOrderBy(View v) {
        if (mController != null) {
            mController.orderBy();
        }
    }

    private void onCarStatus(View v) {
        if (mController != null) {
            mController.carStatus();
        }
    }

    private void onPublishDate(View v) {
        if (mController != null) {
            mController.publishDate();
        }
    }

    public interface DealerCarListInterface extends CommonHeaderInterface {
        void back();

        void refresh();

        void loadMore();

        //排序
        void orderBy();

        //车源状态
        void carStatus();

        //发布日期
        void publishDate();

        void goSearch();

        void goCarDetail(CarItem carItem);
    }
}
