/*
 * Builds the follow-up record list, which can sit inside HomeActivity or inside another host.
 * initView sets up the top bar, a pull-to-refresh list whose item clicks, refresh and load-more
 * are forwarded to the controller, and a two-tab filter bar. Tab 0 opens an ordering selector and
 * tab 1 opens a filter page, both through the controller. setDataSource loads the first page and
 * writes the total count into the header, and addDataSource appends later pages. The right drawer
 * manager is taken from the host activity.
 */
package com.melrilio.CarMaid.talking_record.view;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.talking_record.TalkingRecordActivity;
import com.melrilio.CarMaid.talking_record.adapter.TalkingRecordListAdapter;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordBean;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordListResult;
import com.melrilio.CarMaid.talking_record.data.TalkingRecordConstants;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TabFilterView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

import java.util.List;

/**
 * 跟进列表展示界面
 */
public class TalkingRecordView extends BaseView {

    /**
     * Taken from the inflater; its concrete activity type decides whether the top bar shows and
     * where the drawer manager comes from.
     */
    private final Context mContext;
    private final TalkingRecordRecordInterface mController;
    /**
     * Text view of the most recently tapped tab, set in onTabChange; setTabText writes into it, so
     * a tab must have been tapped first.
     */
    private TextView mShowTabTextView;
    private TalkingRecordListAdapter mAdapter;
    @FindView(R.id.tab_filter)
    private TabFilterView mTabFilter;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew refreshView;
    @FindView(R.id.topBar)
    private TopBar topBar;

    public TalkingRecordView(LayoutInflater inflater, ViewGroup parent, TalkingRecordRecordInterface controller) {
        super(inflater, parent, R.layout.fragment_talking_record);
        mContext = inflater.getContext();
        mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        initRefreshView();
        initTopFilterView();
    }

    private void initTopBar() {
        // The top bar is hidden in any host other than HomeActivity; in HomeActivity its left icon
        // toggles the home tabs.
        if (!(mContext instanceof HomeActivity)) {
            topBar.setVisibility(View.GONE);
        } else {
            topBar.addLeftIconFunction(mContext.getString(R.string.icon_list), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((HomeActivity) mContext).toggleTab();
                }
            });
        }
    }

    private void initRefreshView() {
        refreshView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TalkingRecordListAdapter(mContext, mController);
        mAdapter.setShowHeader(true);
        mAdapter.setHeaderTextColor(mContext.getResources().getColor(R.color.colorGrayNormal));
        mAdapter.setOnItemClickListener(new TalkingRecordListAdapter.OnItemClickListener() {
            @Override
            public void itemClick(TalkRecordBean recordResult) {
                if (mController != null) {
                    mController.itemClick(recordResult);
                }
            }
        });
        // Attached at init, so the empty list shows at once; setDataSource attaches it again on
        // each full load.
        refreshView.setAdapter(mAdapter);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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
        refreshView.setEmptyText(mContext.getString(R.string.empty_talk_record));

    }

    /**
     * 初始化顶部筛选部分
     */
    private void initTopFilterView() {
        mTabFilter.setTabCount(2.0F);
        for (int i = 0; i < TalkingRecordConstants.TAB_TALK_RECORD.length; i++) {
            // Each tab's key is its index as a string, which onTabChange parses back to choose the
            // action.
            mTabFilter.addTab(String.valueOf(i), TalkingRecordConstants.TAB_TALK_RECORD[i], R.color.colorBlue, 0);
        }

        mTabFilter.setOnTabChangeListener(new TabFilterView.ITabChangeListener() {
            @Override
            public void onTabChange(TabLayout.Tab tab, String key) {
                // Nothing happens when ClickUtil.isMultiClick returns true or when there is no
                // controller, and in those cases the stored tab view is not updated.
                if (ClickUtil.isMultiClick()) return;
                if (mController == null) return;
                // The tab's text view is kept before dispatch so the controller can relabel the
                // tab later through setTabText.
                mShowTabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_tv_text);
                int index = Integer.parseInt(key);
                // Keys other than 0 and 1 are ignored.
                switch (index) {
                    case 0:
                        mController.showOrderSelector();
                        break;
                    case 1:
                        mController.jump2FilterPage();
                        break;
                }
            }
        });

    }

    /**
     * The divider needs an Activity, so the caller adds it once it has one.
     */
    public void setSpaceLine(Activity activity) {
        refreshView.addItemDecoration(activity);
    }

    public void clearLoadStatus() {
        refreshView.setRefreshing(false);
        refreshView.setLoadingMore(false);
    }


    public void setDataSource(TalkRecordListResult recordListResult) {
        refreshView.setAdapter(mAdapter);
        // Unlike the dealer detail view, this adapter holds the bare record list, or null when
        // there is no result.
        mAdapter.setItems(recordListResult == null ? null : recordListResult.talkingrecords);

        // A missing result counts as zero records, e.g. rowcount 12 puts 12 into the
        // talk_record_header string and 0 is used for an empty result.
        int rowcount = EmptyUtil.isEmpty(recordListResult) ? 0 : recordListResult.rowcount;
        mAdapter.setHeaderText(mContext.getString(R.string.talk_record_header, rowcount));

        mAdapter.updateListWrapView(rowcount, refreshView);
        // The empty status is shown when either the result or its record list is empty, even if
        // rowcount is nonzero.
        refreshView.setStatus(recordListResult == null || EmptyUtil.isEmpty(recordListResult.talkingrecords) ?
                StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }

    public void addDataSource(TalkRecordListResult data) {
        if (!EmptyUtil.isEmpty(data.talkingrecords)) {
            ((List) mAdapter.getItems()).addAll(data.talkingrecords);
            mAdapter.notifyDataSetChanged();
            // The footer is recomputed from the latest page's rowcount.
            mAdapter.updateListWrapView(data.rowcount, refreshView);
        }
    }

    public void setHashMore(boolean hashMore) {
        refreshView.setHasMore(hashMore);
    }

    /**
     * Returns the host's right drawer manager for the two known host activities and null for any
     * other host.
     */
    public DrawerLayoutManager getDrawerLayoutManager() {
        if (mContext instanceof HomeActivity) {
            return ((HomeActivity) mContext).getRightDrawerLayoutManager();
        } else if (mContext instanceof TalkingRecordActivity) {
            return ((TalkingRecordActivity) mContext).getRightDrawerLayoutManager();
        } else return null;
    }

    public void setTabText(String text) {
        mShowTabTextView.setText(text);
    }

    /**
     * Actions the owning controller must provide for item taps, paging, refresh and the two filter
     * tabs.
     */
    public interface TalkingRecordRecordInterface {
        void itemClick(TalkRecordBean recordResult);

        void onLoadMore();

        void onRefresh();

        void showOrderSelector();

        void jump2FilterPage();
    }
}
