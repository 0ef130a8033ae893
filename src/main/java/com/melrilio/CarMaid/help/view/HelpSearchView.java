/*
 * Help search screen: a keyword box, a button whose label switches between search and clear, a
 * feedback link and a pull-to-refresh result list. Every tap and list gesture is forwarded to
 * HelpSearchViewInterface. The owner answers with setDataSource to replace the list or
 * addDataSource to append a page, and clearLoadStatus stops both spinners. The button's mode lives
 * in its tag, written by setSearchText and read back on click, so setSearchText must run before
 * the first tap.
 */
package com.melrilio.CarMaid.help.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.help.adapter.HelpListAdapter;
import com.melrilio.CarMaid.help.bean.HelpItemBean;
import com.melrilio.CarMaid.help.bean.HelpItemListBean;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;

import java.util.List;

/**
 * 帮助信息搜索
 */
public class HelpSearchView extends BaseView {


    /**
     * These fields are bound from the fragment_help_search layout through FindView. The feedback
     * entry also names the private method feedback as its click handler.
     */
    @FindView(value = R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.fragment_help_search_refreshView)
    private CMRefreshLayoutNew mRefreshView;
    @FindView(R.id.fragment_help_search_EditText)
    private EditText mKeywordET;
    @FindView(R.id.fragment_help_search_searchTV)
    private TextView mSearchTV;//搜索按钮
    @FindView(click = "feedback", value = R.id.fragment_help_search_feedback)
    private TextView mFeedbackTv;

    private HelpListAdapter mAdapter;
    private HelpSearchViewInterface mHelpSearchViewInterface;

    /**
     * Every handler checks the interface for null, so passing null leaves the screen inert instead
     * of failing.
     */
    public HelpSearchView(Context context, HelpSearchViewInterface helpSearchViewInterface) {
        super(context, R.layout.fragment_help_search);
        mHelpSearchViewInterface = helpSearchViewInterface;
        initView();
        initRefreshView();
    }

    @Override
    public void initView() {
        mTopBar.addBackBtn();
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelpSearchViewInterface != null) {
                    mHelpSearchViewInterface.onClickBack();
                }
            }
        });
        mSearchTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelpSearchViewInterface != null) {
                    // Sends the current mode from the tag together with the box text as it is at
                    // tap time.
                    mHelpSearchViewInterface.onClickSearch((Boolean) mSearchTV.getTag(), mKeywordET.getText().toString());
                }
            }
        });
    }

    private void initRefreshView() {
        // Vertical list with dividers; one adapter instance is kept and reused for every reload.
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        mRefreshView.addItemDecoration(mContext);
        mAdapter = new HelpListAdapter(mContext);
        mAdapter.setOnItemClickListener(new HelpListAdapter.OnItemClickListener() {
            @Override
            public void itemClick(HelpItemBean helpItemBean) {
                if (mHelpSearchViewInterface != null) {
                    mHelpSearchViewInterface.itemClick(helpItemBean);

                }
            }
        });
        mRefreshView.setAdapter(mAdapter);

        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mHelpSearchViewInterface != null) {
                    mHelpSearchViewInterface.onRefresh();
                }
            }
        });

        mRefreshView.setOnLoadMoreListener(new CMRefreshLayoutNew.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (mHelpSearchViewInterface != null) {
                    mHelpSearchViewInterface.onLoadMore();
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
        // Stops both indicators because the caller does not say whether a refresh or a load-more
        // started the request.
        mRefreshView.setRefreshing(false);
        mRefreshView.setLoadingMore(false);
    }

    public void setDataSource(HelpItemListBean data) {
        mRefreshView.setAdapter(mAdapter);
        // addDataSource later appends into whatever list the adapter holds after this call.
        mAdapter.setItems(data.helpbookinfoslist);
        // Passes the reply's total rowcount with the refresh view; addDataSource passes it again
        // after each appended page.
        mAdapter.updateListWrapView(data.rowcount, mRefreshView);
        // Empty state when the reply list is null or has no entries, such as a search with no
        // matches; otherwise normal.
        mRefreshView.setStatus(data != null && !EmptyUtil.isEmpty(data.helpbookinfoslist) ? StatusLayout.Status.NORMAL
                : StatusLayout.Status.EMPTY);
    }

    /**
     * Appends a further page; an empty page changes nothing, leaving the count and list as they
     * were.
     */
    public void addDataSource(HelpItemListBean data) {
        // 判断是否还有更多数据，没有数据则不用处理
        if (!EmptyUtil.isEmpty(data.helpbookinfoslist)) {
            ((List<HelpItemBean>) mAdapter.getItems()).addAll(data.helpbookinfoslist);
            // The whole list is refreshed because the adapter is not told which positions were
            // appended.
            mAdapter.notifyDataSetChanged();
            mAdapter.updateListWrapView(data.rowcount, mRefreshView);
        }
    }

    /**
     * 修改搜索按钮状态
     */
    public void setSearchText(boolean searchState) {
        // true shows the search label and false the clear label; the same flag goes into the tag
        // for the click handler.
        if (searchState) {
            mSearchTV.setText("搜索");
        } else {
            mSearchTV.setText("清空");
        }
        mSearchTV.setTag(searchState);
    }

    /**
     * 清空关键字
     */
    public void clearKeyword() {
        // Only empties the box; the button label and list are left to the caller.
        mKeywordET.setText("");
    }

    /**
     * Implemented by the screen's owner; the view only reports events and never loads data itself.
     */
    public interface HelpSearchViewInterface {

        void onClickBack();

        void onRefresh();

        void onLoadMore();

        /**
         * searchState is the button's mode at tap time, and key is the raw box text.
         */
        void onClickSearch(boolean searchState, String key);

        void itemClick(HelpItemBean helpItemBean);

        void onFeedback();
    }

    /**
     * Its name matches the click value in the FindView annotation on mFeedbackTv, which is how it
     * gets called.
     */
    private void feedback(View view) {

        if (mHelpSearchViewInterface != null) {
            mHelpSearchViewInterface.onFeedback();
        }
    }

}
