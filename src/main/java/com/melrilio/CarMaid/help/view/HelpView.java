/*
 * Main help screen inside HomeActivity. It has a top bar with a tab-toggle icon and a feedback
 * icon, a category button, a search button and a header-less pull-to-refresh list. Taps and list
 * gestures are forwarded to HelpViewInterface. The owner drives the screen back through
 * setSizerText for the category label, setDataSource to replace the list, addDataSource to append
 * a page and clearLoadStatus to stop the spinners. getDrawerLayoutManager exposes the activity's
 * right drawer.
 */
package com.melrilio.CarMaid.help.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.help.adapter.HelpListAdapter;
import com.melrilio.CarMaid.help.bean.HelpItemBean;
import com.melrilio.CarMaid.help.bean.HelpItemListBean;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

import java.util.List;

/**
 * 帮助信息
 */
public class HelpView extends BaseView {

    /**
     * Bound from the fragment_help layout through FindView; they are used in initView and
     * initRefreshView.
     */
    @FindView(value = R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.fragment_help_refreshView)
    private CMRefreshLayoutNew mRefreshView;
    @FindView(R.id.fragment_help_sizerTV)
    private TextView mSizerTV;//分类按钮
    @FindView(R.id.fragment_help_searchTV)
    private TextView mSearchTV;//搜索按钮

    private HelpListAdapter mAdapter;

    private HelpViewInterface mHelpViewInterface;

    public HelpView(Context context, HelpViewInterface helpViewInterface) {
        super(context, R.layout.fragment_help);
        mHelpViewInterface = helpViewInterface;
        initView();
        initRefreshView();
    }

    @Override
    public void initView() {
        // The context is cast to HomeActivity here and in getDrawerLayoutManager, so any other
        // host context throws ClassCastException on these paths.
        mTopBar.addLeftIconFunction(mContext.getString(R.string.icon_list), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) mContext).toggleTab();
            }
        });
        mTopBar.addRightFunction(R.drawable.icon_feedback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelpViewInterface != null) {
                    mHelpViewInterface.onClickFeedback();
                }

            }
        });
        // Category and search taps only notify the owner; this view neither filters nor opens
        // anything itself.
        mSizerTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelpViewInterface != null) {
                    mHelpViewInterface.onClickSizer();
                }
            }
        });

        mSearchTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelpViewInterface != null) {
                    mHelpViewInterface.onClickSearch();
                }
            }
        });

    }

    /**
     * 设置分类text
     */
    public void setSizerText(String data) {
        // Only relabels the button; the list is not reloaded here.
        mSizerTV.setText(data);
    }

    private void initRefreshView() {
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        mRefreshView.addItemDecoration(mContext);
        mAdapter = new HelpListAdapter(mContext);
        // Header turned off for this list, while the search screen never calls this.
        mAdapter.setShowHeader(false);
        mAdapter.setOnItemClickListener(new HelpListAdapter.OnItemClickListener() {
            @Override
            public void itemClick(HelpItemBean helpItemBean) {
                if (mHelpViewInterface != null) {
                    mHelpViewInterface.itemClick(helpItemBean);

                }
            }
        });
        mRefreshView.setAdapter(mAdapter);

        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mHelpViewInterface != null) {
                    mHelpViewInterface.onRefresh();
                }
            }
        });

        mRefreshView.setOnLoadMoreListener(new CMRefreshLayoutNew.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (mHelpViewInterface != null) {
                    mHelpViewInterface.onLoadMore();
                }
            }
        });

        // Text shown when setStatus switches the layout to the empty state.
        mRefreshView.setEmptyText("暂无帮助信息");
    }

    /**
     * 清除刷新动画
     */
    public void clearLoadStatus() {
        // Stops both indicators since the owner does not say which gesture started the request.
        mRefreshView.setRefreshing(false);
        mRefreshView.setLoadingMore(false);
    }

    public void setDataSource(HelpItemListBean data) {
        mRefreshView.setAdapter(mAdapter);
        // addDataSource later appends into whatever list the adapter holds after this call.
        mAdapter.setItems(data.helpbookinfoslist);
        // Passes the reply's total rowcount with the refresh view; addDataSource repeats this
        // after each appended page.
        mAdapter.updateListWrapView(data.rowcount, mRefreshView);
        // Empty state when the reply list is null or has no entries; otherwise normal.
        mRefreshView.setStatus(data != null && !EmptyUtil.isEmpty(data.helpbookinfoslist) ? StatusLayout.Status.NORMAL
                : StatusLayout.Status.EMPTY);
    }

    /**
     * Appends a later page; an empty page leaves list and count untouched.
     */
    public void addDataSource(HelpItemListBean data) {
        // 判断是否还有更多数据，没有数据则不用处理
        if (!EmptyUtil.isEmpty(data.helpbookinfoslist)) {
            ((List<HelpItemBean>) mAdapter.getItems()).addAll(data.helpbookinfoslist);
            // Full refresh because the adapter is not told which positions were added.
            mAdapter.notifyDataSetChanged();
            mAdapter.updateListWrapView(data.rowcount, mRefreshView);
        }
    }

    /**
     * Implemented by the screen's owner; every call site checks it for null first.
     */
    public interface HelpViewInterface {

        void onClickFeedback();

        void onClickSizer();

        void onClickSearch();

        void onRefresh();

        void onLoadMore();

        void itemClick(HelpItemBean helpItemBean);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        // Hands out the hosting HomeActivity's right drawer manager for the owner to use.
        return ((HomeActivity)mContext).getRightDrawerLayoutManager();
    }
}
