/*
 * Drives the visit record list screen. It has a top bar whose buttons depend on the controller's
 * show type, a two-tab filter for time and customer, a pull-to-refresh list with load-more, and a
 * comment box that appears for replies. User actions go to a VisitListInterface controller, which
 * pushes results back through setDataSource, addDataSource, setHashMore and clearLoadStatus. The
 * filter remembers the last tapped tab's text view and index so setTabText and resetTabText can
 * relabel it later. smoothMoveToPosition and the scroll listener share mShouldScroll and
 * mToPosition to bring a far-off item to the top in two passes.
 */
package com.melrilio.CarMaid.visit.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.customer.bean.CustomerBean;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.KeyBoardUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.visit.adapter.VisitListAdapter;
import com.melrilio.CarMaid.visit.bean.VisitListResult;
import com.melrilio.CarMaid.visit.bean.VisitRecordBean;
import com.melrilio.CarMaid.visit.constants.VisitConstants;
import com.melrilio.CarMaid.widget.CMKeyboardHideLayout;
import com.melrilio.CarMaid.widget.TabFilterView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;
import com.melrilio.CarMaid.work_task.constants.WTConstants;

import java.util.List;

public class VisitView extends BaseView {
    @FindView(R.id.fragment_root)
    private CMKeyboardHideLayout mRootView;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew refreshView;
    @FindView(R.id.tab_filter)
    private TabFilterView mTabFilter;
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.sv_comment_edit)
    private ScrollView mSvCommentEdit;
    @FindView(R.id.et_commnet_input)
    private EditText mEtCommentInput;
    @FindView(R.id.tv_comment_send)
    private Button mBtnSendComment;

    private Context mContext;
    /**
     * 用于标识在
     * {@link #smoothMoveToPosition(int)}中,当点击RecyclerView中第一个和最后一个可视项的
     * 上一项或下一项,让快速滚动结束后能够再次触发
     * {@link #smoothMoveToPosition(int)}中的小范围滚动
     */
    private boolean mShouldScroll;

    /**
     * 点击上一项或下一项时目标项的位置
     */
    private int mToPosition;

    private VisitListAdapter mAdapter;
    private VisitListInterface mController;

    /**
     * Text view and index of the tab last tapped. They stay unset until the first tab change, so
     * setTabText and resetTabText must only be called after one.
     */
    private TextView mShowTabTextView;
    private int mCurrentTabIndex;
    /**
     * These indices double as the tab tags, in string form, and as positions into
     * VisitConstants.TAB_VISIT.
     */
    private static final int TAB_TIME = 0;
    private static final int TAB_CUSTOMER = 1;

    /**
     * The controller is used without a null check in initTopBar and initTabFilter, so it must be
     * non-null when initView runs.
     */
    public VisitView(LayoutInflater layoutInflater, ViewGroup parent, VisitListInterface controller) {
        super(layoutInflater, parent, R.layout.fragment_visit);
        mContext = layoutInflater.getContext();
        mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        initTabFilter();
        initRefreshView();
        mRootView.setFilterView(mSvCommentEdit);
        mSvCommentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the scroll view still handles it
                // as usual.
                return false;
            }
        });
        mBtnSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentStr = mEtCommentInput.getText().toString();

                // Blank input, including whitespace only, just shows a toast. Other text is sent
                // as typed, untrimmed, so " ok " keeps its spaces.
                if (EmptyUtil.isEmpty(commentStr.trim())) {
                    ToastUtil.show("回复内容不能为空");
                } else if (mController != null) {
                    mController.sendComment(commentStr);
                }
            }
        });
    }

    /**
     * 初始化顶部
     */
    private void initTopBar() {
        int currentShowType = mController.getCurrentShowType();

        // Show type 0 gets a list icon and an add button; any other type gets only a back arrow.
        if (currentShowType == 0) {
            // In this mode the context must be a HomeActivity, since the click casts it to toggle
            // the tab.
            mTopBar.addLeftIconFunction(mContext.getString(R.string.icon_list), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeActivity) mContext).toggleTab();
                }
            });
            mTopBar.addRightFunction(R.drawable.icon_add2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController != null) {
                        mController.jump2CreateVisitPage();
                    }
                }
            });
        } else {
            mTopBar.addLeftFunction(R.drawable.arrow_navbar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController != null) {
                        mController.onBack();
                    }
                }
            });
        }
    }

    private void initTabFilter() {
        mTabFilter.setTabCount(2.0f);
        String[] tabs = VisitConstants.TAB_VISIT;

        CustomerBean filterCustomer = mController.getFilterCustomer();
        mTabFilter.addTab(String.valueOf(TAB_TIME), tabs[TAB_TIME], R.color.colorBlue, 0);
        // The customer tab shows the filter customer's facname when the controller supplies one,
        // otherwise the default label.
        mTabFilter.addTab(String.valueOf(TAB_CUSTOMER), filterCustomer == null ? tabs[TAB_CUSTOMER] : filterCustomer.facname, R.color.colorBlue, 0);

        mTabFilter.setOnTabChangeListener(new TabFilterView.ITabChangeListener() {
            @Override
            public void onTabChange(TabLayout.Tab tab, String tabTag) {
                // Double taps and a missing controller are ignored, so the remembered tab stays as
                // it was.
                if (!ClickUtil.isMultiClick() && mController != null) {
                    mShowTabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_tv_text);
                    // The tag was built with String.valueOf on the tab index, so parsing it gives
                    // back 0 or 1.
                    mCurrentTabIndex = Integer.parseInt(tabTag);
                    switch (mCurrentTabIndex) {
                        case TAB_TIME:
                            mController.showTimeSelector();
                            break;
                        case TAB_CUSTOMER:

                            // In show type 1 the customer tab opens no selector, so the customer
                            // filter cannot be changed there.
                            if (mController.getCurrentShowType() != 1){
                                mController.showCustomerSelector();
                            }

                            break;
                    }
                }
            }
        });
    }

    /**
     * 走访列表页面
     */
    private void initRefreshView() {
        refreshView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created here but only attached to the list in setDataSource.
        mAdapter = new VisitListAdapter(mContext, mController);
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
        refreshView.addItemDecoration(mContext, true, false);
        refreshView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This is the second pass of smoothMoveToPosition. After a far scroll starts, the
                // next scroll state change clears the flag and runs the method again once, now
                // taking the on-screen branch.
                if (mShouldScroll) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mToPosition);
                }
            }
        });

    }

    public void clearLoadStatus() {
        refreshView.setRefreshing(false);
        refreshView.setLoadingMore(false);
    }

    public void setDataSource(VisitListResult data) {
        // The adapter is attached on every full load, so the list has none until the first data
        // arrives.
        refreshView.setAdapter(mAdapter);
        mAdapter.setItems(data.visitlist);
        // Hands the total row count and the list view to the adapter along with the new items.
        mAdapter.updateListWrapView(data.rowcount, refreshView);
        // An empty visit list shows the empty status; otherwise the normal list is shown.
        refreshView.setStatus((data == null||EmptyUtil.isEmpty(data.visitlist)) ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }

    public void addDataSource(VisitListResult data) {
        // An empty page changes nothing, so the row count is not refreshed either.
        if(!EmptyUtil.isEmpty(data.visitlist)){
            ((List) mAdapter.getItems()).addAll(data.visitlist);
            // The whole list is redrawn after appending, not just the new range.
            mAdapter.notifyDataSetChanged();
            mAdapter.updateListWrapView(data.rowcount, refreshView);
        }
    }

    /**
     * 设置是否加载更多
     *
     * @param hasMore 是否加载更多
     */
    public void setHashMore(boolean hasMore) {
        refreshView.setHasMore(hasMore);
    }

    public void setTabText(String text) {
        mShowTabTextView.setText(text);
    }

    public void resetTabText(){
        // Restores the remembered tab's label from WTConstants.TAB_CITY_MANAGER at that tab's
        // index.
        mShowTabTextView.setText(WTConstants.TAB_CITY_MANAGER[mCurrentTabIndex]);
    }

    public void showCommentEdit() {
        mSvCommentEdit.setVisibility(View.VISIBLE);
        // Focus is requested before opening the keyboard so typing goes into the comment box.
        mEtCommentInput.requestFocus();
        KeyBoardUtil.openKeyBord(mEtCommentInput, mContext);
    }

    public void hideCommentEdit() {
        // Text is cleared before hiding so the next reply starts empty.
        mEtCommentInput.setText("");
        mSvCommentEdit.setVisibility(View.GONE);
        mEtCommentInput.clearFocus();
    }

    public void notifyItemChanged(int position) {
        mAdapter.notifyItemChanged(position);
    }

    /**
     * 滑动到指定位置
     *
     * @param mPosition 滑动到的位置
     */
    public void smoothMoveToPosition(int mPosition) {
        RecyclerView mRecyclerView = refreshView.getRecyclerView();
        // 第一个可视位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        // Suppose items 5 to 9 are visible. Target 2 scrolls straight there. Target 7 scrolls by
        // the top of child 2, so item 7 reaches the top. Target 15 first scrolls until 15 comes
        // into view, then the second pass moves it to the top.
        if (mPosition < firstItem) {
            // 如果跳转位置在第一个可视项之前，则马上跳转
            mRecyclerView.smoothScrollToPosition(mPosition);
        } else if (mPosition <= lastItem) {
            // 跳转位置在第一个可视项之后，且在最后一个可视项之前,
            // 用smoothScrollBy滑动到指定位置
            int movePosition = mPosition - firstItem;
            // Guards against a child index outside the views currently laid out.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                // Scrolling by the child's top offset brings that item to the list's top edge.
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else { // 如果要跳转的位置在最后可视项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            // 再通过onScrollStateChanged控制再次调用当前方法，从而执行上面的策略
            mRecyclerView.smoothScrollToPosition(mPosition);
            // Stored only after the scroll starts, so the listener's next state change re-enters
            // this method with this target.
            mToPosition = mPosition;
            mShouldScroll = true;
        }
    }

    /**
     * Implemented by the controller that owns this view. The adapter is given it too, so item
     * clicks, comment taps and detail jumps from list rows reach it.
     */
    public interface VisitListInterface {
        /**
         * 详情页面跳转请求回调
         */
        void itemClick(VisitRecordBean data);

        /**
         * 获取列表当前类型
         *
         * @return 类型
         */
        int getCurrentShowType();

        /**
         * 加载更多回调
         */
        void onLoadMore();

        /**
         * 点击筛选的回调
         */
        void showTimeSelector();

        /**
         * Opens the customer picker; it is not called while the show type is 1.
         */
        void showCustomerSelector();

        /**
         * 获取筛序选项的内容
         */
        CustomerBean getFilterCustomer();

        /**
         * 下拉刷新回调
         */
        void onRefresh();

        /**
         * 点击展示回复框
         *
         * @param data     被展示的数据源
         * @param position 点击项的位置
         */
        void showCommentEdit(VisitRecordBean data, int position);

        /**
         * 发送回复
         *
         * @param comment 回复内容
         */
        void sendComment(String comment);

        /**
         * 跳转到新建走访页面
         */
        void jump2CreateVisitPage();

        /**
         * 返回方法
         */
        void onBack();

        /**
         * 到达客户详情页面
         */
        void goCustomerDetail(VisitRecordBean data);

        /**
         * 到达联系人详情页面
         */
        void goLinkManDetail(VisitRecordBean data);
    }
}
