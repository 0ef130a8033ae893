/*
 * Builds the "my dealers" list page: a tab filter bar, a flow layout of history tags, and a paged
 * dealer list with pull-to-refresh. Each user action goes to a MyDealerViewInterface controller,
 * which answers through setDataSource, addDataSource, setHasMore, clearLoadStatus, setTabText and
 * setHistoryTagData. The top bar's actions appear only when the host context is HomeActivity; in
 * any other host the bar is hidden. The right drawer comes from whichever host activity holds it.
 */
package com.melrilio.CarMaid.my_dealer.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.common.delegate.CommonHeaderInterface;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.my_dealer.MyDealerActivity;
import com.melrilio.CarMaid.my_dealer.adapter.DealerListAdapter;
import com.melrilio.CarMaid.my_dealer.bean.DealerListResult;
import com.melrilio.CarMaid.my_dealer.bean.DealerResult;
import com.melrilio.CarMaid.my_dealer.data.MyDealerConstants;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.historyTag.FlowLayout;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.widget.tabfilterbar.CMTabFilterBar;

import java.util.LinkedList;
import java.util.List;

public class MyDealerView extends BaseView {

    /**
     * Receives every list, tab and top-bar event; most handlers check it for null.
     */
    private final MyDealerViewInterface mController;
    /**
     * Taken from the inflater; its runtime type decides the title bar and which drawer manager is
     * returned.
     */
    private Context mContext;

    private boolean hasMore = true;

    //顶部筛选
    @FindView(R.id.filter_bar)
    private CMTabFilterBar mFilterBar;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew refreshView;

    //标题栏
    @FindView(R.id.topBar)
    private TopBar topBar;

    /**
     * Created once in iniRefreshView and reused for both replace and append.
     */
    private DealerListAdapter mAdapter;

    //用来显示筛选的值
    private TextView mShowTabTextView;

    @FindView(R.id.dealer_filter_tag)
    private FlowLayout mFlowLayout;

    /**
     * Inflates the fragment layout into the given container.
     */
    public MyDealerView(LayoutInflater inflater, ViewGroup container, MyDealerViewInterface controller) {
        super(inflater, container, R.layout.fragment_my_dealer);
        this.mContext = inflater.getContext();
        this.mController = controller;
    }

    @Override
    public void initView() {
        // Title first, then list, filter tabs and history tags; each step sets up its own widgets.
        initTitle();
        iniRefreshView();
        initTopFilterView();
        initFlowLayout();
    }


    /**
     * 初始化列表
     */
    private void iniRefreshView() {
        // Vertical list with 15dp, converted to pixels, between dealer cards.
        refreshView.setLayoutManager(new LinearLayoutManager(mContext));
        refreshView.addItemSpace(mContext, CommonUtil.dip2px(mContext, 15));
        // Adapter also receives the controller, which implements IMyDealerInterface for per-row
        // actions.
        mAdapter = new DealerListAdapter(mContext, mController);
        mAdapter.setOnItemClickListener(new DealerListAdapter.OnItemClickListener() {
            @Override
            public void itemClick(DealerResult dealerResult) {
                if (mController != null) {
                    mController.itemClick(dealerResult);
                }
            }
        });
        refreshView.setAdapter(mAdapter);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    // Pull-to-refresh asks for reload with showLoading false, so only the swipe
                    // spinner shows.
                    mController.onRefresh(false);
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
        // Text shown when setDataSource switches the list to the empty state.
        refreshView.setEmptyText(mContext.getString(R.string.empty_delaer_list));
    }

    /**
     * 初始化筛选布局
     */
    private void initTopFilterView() {
        mFilterBar.setDividerPadding(CommonUtil.dip2px(mContext, 8));
        mFilterBar.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.tabbar_divider));
        mFilterBar.setTabTextColor(R.color.aColorBlue);
        // Each tab's tag is its index as a string ("0", "1", ...), parsed back in onTabSelected to
        // pick the action.
        for (int i = 0; i < MyDealerConstants.TAB_DEALER.length; i++) {
            mFilterBar.addTab(MyDealerConstants.TAB_DEALER[i], String.valueOf(i));
        }

        mFilterBar.setOnTabChangeListener(new CMTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab, Object tag) {
                // Ignores a selection that ClickUtil treats as a repeated click.
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                if (mController != null) {
                    // Saves the tab's label view before dispatching so setTabText can later show
                    // the chosen option on this tab.
                    mShowTabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_tv_text);
                    int tabIndex = Integer.parseInt(tag.toString());
                    // Indexes 0 to 3 open sort, status, level and the full filter page; any other
                    // index does nothing.
                    switch (tabIndex) {
                        case 0:
                            mController.showOrderSelector();
                            break;
                        case 1:
                            mController.showDealerStatusSelector();
                            break;
                        case 2:
                            mController.showDealerLevelSelector();
                            break;
                        case 3:
                            mController.jump2FilterPage();
                            break;
                    }
                }
            }

            @Override
            public void onTabUnSelected(TabLayout.Tab tab, Object tag) {

            }
        });
    }

    private void initFlowLayout() {
        FlowLayout.ItemStyle style = new FlowLayout.ItemStyle(mContext);
        style.setBackgroundResource(R.color.gray_line);
        style.setTextColor(mContext.getResources().getColor(R.color.colorGrayNormal));
        mFlowLayout.setItemStyle(style);
    }

    public CMTabFilterBar getTabFilterView() {
        return this.mFilterBar;
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // Outside HomeActivity the bar is hidden and none of its actions are added.
        if (!(mContext instanceof HomeActivity)) {
            topBar.setVisibility(View.GONE);
        } else {
            topBar.addLeftIconFunction(mContext.getString(R.string.icon_list), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((HomeActivity) mContext).toggleTab();
                }
            });
            // Right-side actions, added in order: map, search, create dealer.
            topBar.addRightFunction(R.drawable.screening_coordinate, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mController != null) {
                        mController.onMapClick();
                    }
                }
            });
            topBar.addRightFunction(R.drawable.search_navbar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController != null) {
                        mController.search();
                    }
                }
            });
            topBar.addRightFunction(R.drawable.icon_add2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController != null) {
                        mController.createDealer();
                    }
                }
            });
        }
    }

    /**
     * 设置分页
     *
     * @param hasMore
     */
    public void setHasMore(boolean hasMore) {
        // Turns load-more on or off depending on whether another page exists.
        refreshView.setHasMore(hasMore);
    }

    /**
     * 设置数据
     *
     * @param result
     */
    public void setDataSource(DealerListResult result) {
        // Puts the adapter back on the list, replaces all items with this page and passes the
        // total row count for the paging view.
        refreshView.setAdapter(mAdapter);
        mAdapter.setItems(result.dealeritems);
        mAdapter.updateListWrapView(result.rowcount, refreshView);
        // Empty state when the result has no dealers, otherwise the normal list.
        refreshView.setStatus((result == null || EmptyUtil.isEmpty(result.dealeritems)) ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }

    /**
     * 添加数据
     *
     * @param result
     */
    public void addDataSource(DealerListResult result) {
        // An empty page leaves the list untouched, so no redraw happens.
        if (!EmptyUtil.isEmpty(result.dealeritems)) {
            ((List) mAdapter.getItems()).addAll(result.dealeritems);
            mAdapter.notifyDataSetChanged();
            mAdapter.updateListWrapView(result.rowcount, refreshView);
        }
    }

    /**
     * 设置分页
     *
     * @param hasMore
     */
    public void setHashMore(boolean hasMore) {
        // Does the same as setHasMore.
        refreshView.setHasMore(hasMore);
    }

    /**
     * 清除下拉刷新和加载更多状态
     */
    public void clearLoadStatus() {
        // Stops both the refresh spinner and the load-more footer, whichever started the request.
        refreshView.setRefreshing(false);
        refreshView.setLoadingMore(false);
    }

    /**
     * 获取滑动布局管理类
     *
     * @return
     */
    public DrawerLayoutManager getDrawerLayoutManager() {
        // Returns the right drawer manager of the host activity; hosts other than HomeActivity and
        // MyDealerActivity get null.
        if (mContext instanceof HomeActivity) {
            return ((HomeActivity) mContext).getRightDrawerLayoutManager();
        } else if (mContext instanceof MyDealerActivity) {
            return ((MyDealerActivity) mContext).getRightDrawerLayoutManager();
        }
        return null;
    }

    /**
     * 设置标签
     *
     * @param tabText
     */
    public void setTabText(String tabText) {
        // Writes into the label saved by the last onTabSelected; needs a tab to have been selected
        // first.
        this.mShowTabTextView.setText(tabText);
    }

    public void setHistoryTagData(LinkedList<String> result) {
        // Hides the tag area for a null or empty list and shows it otherwise.
        mFlowLayout.setVisibility(result == null || result.isEmpty() ? View.GONE : View.VISIBLE);

        if (result == null || result.isEmpty()) {
            mFlowLayout.removeAllViews();
        } else {
            // Clears before adding so tags do not pile up: going from ["a"] to ["a","b"] shows two
            // tags, not three.
            mFlowLayout.removeAllViews();
            for (String tag : result) {
                mFlowLayout.addFlowTag(tag);
            }
        }
    }

    /**
     * 经销商列表监听
     */
    public interface IMyDealerInterface extends CommonHeaderInterface {
        /**
         * Row-level actions the dealer adapter can fire, with the dealer ID and chat status where
         * needed.
         */
        void jumpTaskList(long dealerId, int chatStatus);

        void openTalkRecord(long dealerId, int chatStatus);

        /**
         * Gets the row's text view along with the dealer so its label can be updated.
         */
        void focus(DealerResult dealer, TextView textView);

        void call(String tel);

        void resetPwd(long dealerId, String tradePwd, int chatStatus);
    }

    /**
     * 我的商家页面
     */
    public interface MyDealerViewInterface extends IMyDealerInterface {

        /**
         * Variant without the showLoading flag; this view itself only calls onRefresh(false).
         */
        void onRefresh();

        /**
         * Called by pull-to-refresh with false.
         */
        void onRefresh(boolean showLoading);

        /**
         * Called when the list asks for the next page.
         */
        void onLoadMore();

        /**
         * Tab 0 of the filter bar.
         */
        void showOrderSelector();

        /**
         * Tab 1 of the filter bar.
         */
        void showDealerStatusSelector();

        /**
         * Tab 2 of the filter bar.
         */
        void showDealerLevelSelector();

        /**
         * Tab 3 of the filter bar.
         */
        void jump2FilterPage();

        /**
         * Search icon in the HomeActivity top bar.
         */
        void search();

        /**
         * Tap on a dealer row.
         */
        void itemClick(DealerResult dealerResult);

        void back();

        /**
         * Add icon in the HomeActivity top bar.
         */
        void createDealer();

        /**
         * Map icon in the HomeActivity top bar.
         */
        void onMapClick();
    }
}
