/*
 * Shows the direct-rent order list with a top bar, filter tabs, a phone-number search box and a
 * pull-to-refresh list. A RentViewInterface controller owns all loading: pull-to-refresh,
 * load-more, tab picks and searches are passed on to it. It answers through setDataSource,
 * addDataSource, setHasMore and clearLoadStatus. The search box writes each edit straight into the
 * controller's shared GetPARentListParams (usermobile). The params therefore always hold the
 * current text, even before a search is submitted.
 */
package com.melrilio.CarMaid.rent.view;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.rent.RentConstants;
import com.melrilio.CarMaid.rent.adapter.PARentListAdapter;
import com.melrilio.CarMaid.rent.api.param.GetPARentListParams;
import com.melrilio.CarMaid.rent.bean.PARentBean;
import com.melrilio.CarMaid.rent.bean.PARentListResult;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.KeyBoardUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TabFilterView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

/***
 * 爬墙经纪人-->直租订单
 */
public class PARentView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew refreshView;
    @FindView(R.id.tab_filter)
    private TabFilterView mTabFilter;
    /**
     * Label of the tab that was last changed, caught in onTabChange; it stays null until a tab
     * change gets past the listener's checks, and setTabText writes to it.
     */
    private TextView mShowTabTextView;
    @FindView(R.id.et_search_input)
    private EditText mSearchEt;
    @FindView(R.id.tv_clear)
    private TextView mClearTv;
    @FindView(R.id.tv_close)
    private TextView mTvClose;
    @FindView(R.id.search_bottom_line)
    private View mSearchLine;
    /**
     * May be null; every callback checks it before use, so the screen still draws without a
     * controller.
     */
    private final RentViewInterface mController;
    private PARentListAdapter mAdapter;


    public PARentView(LayoutInflater inflater, ViewGroup container, RentViewInterface
            controller) {
        super(inflater, container, R.layout.fragment_pa_rent);
        mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        iniRefreshView();
        initTopFilterView();
        initSearchBar();
    }

    private void initTopBar() {
        // Casts mContext to HomeActivity, so this view must be hosted in that activity or the
        // click throws ClassCastException.
        mTopBar.addLeftIconFunction(mContext.getString(R.string.icon_list), new View.OnClickListener(){
            @Override
            public void onClick(View view){
                ((HomeActivity)mContext).toggleTab();
            }
        });
    }

    private void iniRefreshView() {
        refreshView.setLayoutManager(new LinearLayoutManager(mContext));
        refreshView.addItemDecoration(mContext);
        // The adapter also gets the controller, whose interface declares itemClick for row taps.
        mAdapter = new PARentListAdapter(mContext, mController);
        // The header line later shows the total row count that setDataSource formats with
        // R.string.sum_header.
        mAdapter.setShowHeader(true);
        mAdapter.setHeaderTextColor(mContext.getResources().getColor(R.color.colorGrayNormal));
        refreshView.setAdapter(mAdapter);
        // Both pull gestures only pass the request on; the spinners stay until the controller
        // calls clearLoadStatus.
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
        refreshView.setEmptyText(mContext.getString(R.string.empty_rent_order));
    }

    private void initTopFilterView() {
        mTabFilter.setTabCount(2f);
        // Each tab's tag is its index as a string, so the listener can parse it back with
        // Integer.parseInt.
        for (int i = 0; i < RentConstants.TAB_RENT.length; i++) {
            mTabFilter.addTab(String.valueOf(i), RentConstants.TAB_RENT[i], R.color.colorBlue, 0);
        }
        mTabFilter.setOnTabChangeListener(new TabFilterView.ITabChangeListener() {
            @Override
            public void onTabChange(TabLayout.Tab tab, String tag) {
                // Rapid repeat taps are dropped before the tab label is captured, so
                // mShowTabTextView keeps the last accepted tab.
                if (ClickUtil.isMultiClick() || mController == null) {
                    return;
                }
                mShowTabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_tv_text);
                int tabIndex = Integer.parseInt(tag);
                // Tag 0 opens the order selector and tag 1 the filter page; any other index is
                // ignored.
                switch (tabIndex) {
                    case 0:
                        //工单选项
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
     * 初始化搜索框
     */
    private void initSearchBar() {
        mSearchEt.setHint(R.string.input_user_phone);
        mTvClose.setText("查询");
        //隐藏搜索框底部线
        mSearchLine.setVisibility(View.GONE);
        // Clearing empties the field, which also resets params.usermobile through the watcher,
        // then runs a search with an empty string.
        mClearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEt.setText("");
                if (mController != null) {
                    KeyBoardUtil.closeKeyBord((Activity) mContext);
                    mController.performSearch("");
                }
            }
        });
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while there is text. Each change is copied into
                // params.usermobile, e.g. typing "138" leaves usermobile "138" with no submit
                // needed.
                mClearTv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (mController != null) {
                    mController.getParams().usermobile = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Numeric input matches the phone-number hint set above.
        mSearchEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true only when a search was dispatched marks the search key as
                // handled; other actions return false and are left to the editor.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return invalidateSearch();
                }
                return false;
            }
        });
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invalidateSearch();
            }
        });
    }

    /**
     * Shared by the keyboard search key and the "查询" button. The text is trimmed, so "  138 "
     * searches "138". Blank or whitespace-only input clears the field, shows the hint as a toast
     * and returns false. It also returns false for a repeat tap. Otherwise it returns true, even
     * when there is no controller.
     */
    private boolean invalidateSearch() {
        if (ClickUtil.isMultiClick()) {
            return false;
        }
        String searchContent = mSearchEt.getText().toString().trim();
        if (EmptyUtil.isEmpty(searchContent)) {
            mSearchEt.setText("");
            ToastUtil.show(mContext.getString(R.string.input_user_phone));
            return false;
        }
        if (mController != null) {
            KeyBoardUtil.closeKeyBord((Activity) mContext);
            mController.performSearch(searchContent);
        }
        return true;
    }

    public void setHasMore(boolean hasMore) {
        refreshView.setHasMore(hasMore);
    }

    /***
     * 设置数据源
     * @param result
     */
    public void setDataSource(PARentListResult result) {
        // Sets the adapter again, then replaces the items. The header count falls back to 0 when
        // EmptyUtil finds the result empty. The status is EMPTY when the item list is empty, so
        // the empty-order text shows.
        refreshView.setAdapter(mAdapter);
        mAdapter.setItems(result.rentalleadsorderitems);
        mAdapter.setHeaderText(mContext.getString(R.string.sum_header, EmptyUtil.isEmpty(result) ? 0 : result.rowcount));
        mAdapter.updateListWrapView(result.rowcount, refreshView);
        refreshView.setStatus(result != null && !EmptyUtil.isEmpty(result.rentalleadsorderitems)
                ? StatusLayout.Status.NORMAL : StatusLayout.Status.EMPTY);
    }

    /***
     * 添加数据源
     * @param result
     */
    public void addDataSource(PARentListResult result) {
        // Appends the next page to the adapter's own list. An empty page changes nothing, so the
        // header and wrap view keep their old count.
        if (!EmptyUtil.isEmpty(result.rentalleadsorderitems)) {
            mAdapter.getItems().addAll(result.rentalleadsorderitems);
            mAdapter.notifyDataSetChanged();
            mAdapter.updateListWrapView(result.rowcount, refreshView);
        }
    }

    /***
     * 设置是否有下一页
     *
     * @param hasMore
     */
    public void setHashMore(boolean hasMore) {
        refreshView.setHasMore(hasMore);
    }

    /***
     * 关闭刷新状态
     */
    public void clearLoadStatus() {
        // Stops both the refresh and the load-more indicators; call it after every load, whether
        // it worked or failed.
        refreshView.setRefreshing(false);
        refreshView.setLoadingMore(false);
    }

    /***
     * 设置tab显示文字
     *
     * @param text
     */
    public void setTabText(String text) {
        // Needs an earlier tab change, since mShowTabTextView is only set in the tab listener.
        mShowTabTextView.setText(text);
    }

    /***
     * 回调接口
     */
    public interface RentViewInterface {
        void performSearch(String search);

        void onLoadMore();

        void onRefresh();

        void jump2FilterPage();

        void showOrderSelector();

        void itemClick(PARentBean bean);

        /**
         * A mutable params object kept by the controller; this view writes usermobile into it on
         * each edit.
         */
        GetPARentListParams getParams();
    }

    public DrawerLayoutManager getDrawerLayoutManager(){
        // Like the top bar icon, this requires a HomeActivity host.
        return ((HomeActivity)mContext).getRightDrawerLayoutManager();
    }
}
