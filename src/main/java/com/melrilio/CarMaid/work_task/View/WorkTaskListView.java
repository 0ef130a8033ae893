/*
 * Builds the work task list screen from the fragment_work_task layout. It has a top bar, a row of
 * filter tabs and a pull-to-refresh list. Taps on tabs, pull to refresh, load more and the add
 * button are all passed to a TaskListInterface controller. The controller decides what to fetch
 * and then pushes results and labels back through this view's setter methods. The tab set depends
 * on the user's role, and initTabFilter keeps the tab text views that the setTab methods later
 * write into. initView has to have run before any setter, because the fields it fills are null
 * until then.
 */
package com.melrilio.CarMaid.work_task.View;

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
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TabFilterView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.work_task.WorkTaskListActivity;
import com.melrilio.CarMaid.work_task.WorkTaskListFragment;
import com.melrilio.CarMaid.work_task.adapter.WorkTaskListAdapter;
import com.melrilio.CarMaid.work_task.bean.WorkTaskBean;
import com.melrilio.CarMaid.work_task.bean.WorkTaskListResult;
import com.melrilio.CarMaid.work_task.constants.WTConstants;
import com.melrilio.CarMaid.work_task.constants.WorkOperation;

import java.util.List;

public class WorkTaskListView extends BaseView {
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.tab_filter)
    private TabFilterView mTabFilter;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew mContentRl;
    private Context mContext;
    private WorkTaskListAdapter mWorkTaskAdapter;
    /**
     * Text view of the most recently tapped tab. It stays null until the first accepted tab
     * change, so setTabText and resetTabText rely on a tap having happened.
     */
    private TextView mShowTabTextView;
    private TextView mTaskTypeTextView;
    private TextView mTaskStatusTextView;
    private TextView mFinishTimeTextView;
    /**
     * Tag of the last accepted tab, parsed as an int. It chooses the controller action and is also
     * the index that resetTabText uses.
     */
    private int mCurrentTabIndex;
    private TaskListInterface mController;

    public WorkTaskListView(LayoutInflater inflater, ViewGroup container, TaskListInterface controller) {
        super(inflater, container, R.layout.fragment_work_task);
        mContext = inflater.getContext();
        mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        initTabFilter();
        initRefreshView();
    }

    private void initTopBar() {
        // The top bar is shown only when hosted in HomeActivity. There the left icon toggles the
        // home tab, and only admin or manager users get the add button that opens the create page.
        if (!(mContext instanceof HomeActivity)) {
            mTopBar.setVisibility(View.GONE);
        } else {
            mTopBar.addLeftIconFunction(mContext.getString(R.string.icon_list), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeActivity) mContext).toggleTab();
                }
            });
            if (UserModel.isAdminRole() || UserModel.isManager()) {
                mTopBar.addRightFunction(R.drawable.icon_add2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mController != null) {
                            mController.jump2CreatePage();
                        }
                    }
                });
            }
        }
    }

    private void initTabFilter() {
        mTabFilter.setTabMode(TabLayout.GRAVITY_FILL);
        String[] tabs = WTConstants.TAB_ADVISER;
        int[] tabTags = WTConstants.TAB_ADVISER_TAGS;
        // Admin, manager and other roles get the city-manager tab set, and everyone else gets the
        // adviser set. tabs and tabTags are read with the same index, so tabTags must be at least
        // as long as tabs.
        if (UserModel.isAdminRole() || UserModel.isManager() || UserModel.isOther()) {
            tabs = WTConstants.TAB_CITY_MANAGER;
            tabTags = WTConstants.TAB_CITY_MANAGER_TAGS;
        }
        for (int i = 0; i < tabs.length; i++) {
            mTabFilter.addTab(String.valueOf(tabTags[i]), tabs[i], R.color.colorBlue, 0);
        }
        // Positions 1 and 2 are read for every role, so each tab set needs at least three tabs.
        // Position 4 is read only for the city-manager roles, so for advisers mFinishTimeTextView
        // stays null and setFinishTimeTextView would throw.
        mTaskStatusTextView = (TextView) mTabFilter.getTabAt(1).getCustomView().findViewById(R.id.tab_tv_text);
        mTaskTypeTextView = (TextView) mTabFilter.getTabAt(2).getCustomView().findViewById(R.id.tab_tv_text);
        if (UserModel.isAdminRole() || UserModel.isManager() || UserModel.isOther()) {
            mFinishTimeTextView = (TextView) mTabFilter.getTabAt(4).getCustomView().findViewById(R.id.tab_tv_text);
        }
        mTabFilter.setOnTabChangeListener(new TabFilterView.ITabChangeListener() {
            @Override
            public void onTabChange(TabLayout.Tab tab, String tag) {
                // Rapid repeat taps are dropped, and so is every tap when there is no controller.
                // In both cases mShowTabTextView and mCurrentTabIndex keep their earlier values.
                if (ClickUtil.isMultiClick() || mController == null) {
                    return;
                }
                mShowTabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_tv_text);
                // The tab's tag, not its position, picks the action; the tags were added as
                // strings from tabTags. For example, tag "3" opens the priority selector. A tag
                // outside 0 to 6 is still recorded by StatsManager but triggers nothing.
                mCurrentTabIndex = Integer.parseInt(tag);
                StatsManager.cTaskListScreening(mContext, WorkTaskListFragment.class.getSimpleName(), mCurrentTabIndex);
                switch (mCurrentTabIndex) {
                    case 0:
                        mController.showSortSelector();
                        break;
                    case 1:
                        mController.showStatusSelector();
                        break;
                    case 2:
                        mController.showTaskTypeSelector();
                        break;
                    case 3:
                        mController.showPriSelector();
                        break;
                    case 4:
                        mController.showFinishTime(1);
                        break;
                    case 5:
                        mController.showExpirationTime(2);
                        break;
                    case 6:
                        mController.showAdvisersSelector();
                        break;
                }
            }
        });
    }

    private void initRefreshView() {
        mContentRl.setLayoutManager(new LinearLayoutManager(mContext));
        mWorkTaskAdapter = new WorkTaskListAdapter(mContext, mController);
        mWorkTaskAdapter.setShowHeader(true);
        mContentRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.refresh(true);
                }
            }
        });
        mContentRl.setOnLoadMoreListener(new CMRefreshLayoutNew.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (mController != null) {
                    mController.onLoadMore();
                }
            }
        });
        mContentRl.addItemDecoration(mContext);
    }

    public WorkTaskListAdapter getWorkTaskAdapter() {
        return mWorkTaskAdapter;
    }

    public void clearLoadStatus() {
        mContentRl.setRefreshing(false);
        mContentRl.setLoadingMore(false);
    }

    public void setWorkTaskDataSource(WorkTaskListResult data) {
        // The adapter is attached to the list here, not in initRefreshView. Each call re-attaches
        // it and replaces its items with the new result.
        mContentRl.setAdapter(mWorkTaskAdapter);
        mWorkTaskAdapter.setItems(data);
    }

    /**
     * Appends a page in place to the list inside the adapter's current result, then redraws all
     * rows. setWorkTaskDataSource must have given the adapter a result first.
     */
    public void addWorkTaskDataSource(List<WorkTaskBean> data) {
        (mWorkTaskAdapter.getItems()).list.addAll(data);
        mWorkTaskAdapter.notifyDataSetChanged();
    }

    public void setTabText(String text) {
        mShowTabTextView.setText(text);
    }

    public void setTabTaskTypeText(String text) {
        mTaskTypeTextView.setText(text);
    }

    public void setTabTaskStatusText(String text) {
        mTaskStatusTextView.setText(text);
    }

    public void setFinishTimeTextView(String text) {
        mFinishTimeTextView.setText(text);
    }

    public void resetTabText() {
        // Restores the tapped tab's label by indexing TAB_CITY_MANAGER with the last tag. For
        // example, after tapping tag 2 it writes TAB_CITY_MANAGER[2].
        mShowTabTextView.setText(WTConstants.TAB_CITY_MANAGER[mCurrentTabIndex]);
    }

    public void setHasMore(boolean hasMore) {
        mContentRl.setHasMore(hasMore);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        // Returns the right drawer of whichever of the two host activities holds this view. Any
        // other host gives null, so callers must handle that.
        if (mContext instanceof HomeActivity) {
            return ((HomeActivity) mContext).getRightDrawerLayoutManager();
        } else if (mContext instanceof WorkTaskListActivity) {
            return ((WorkTaskListActivity) mContext).getRightDrawerLayoutManager();
        }
        return null;
    }

    public void setListStatus(StatusLayout.Status listStatus) {
        mContentRl.setStatus(listStatus);
    }

    /**
     * The same controller instance is also handed to WorkTaskListAdapter. Item-level callbacks
     * such as task clicks and task operations can therefore reach it without passing through this
     * view.
     */
    public interface TaskListInterface {
        void refresh(boolean isShowLoading);

        void onLoadMore();

        void itemTaskClick(WorkTaskBean taskBean);

        void jump2CreatePage();

        void showSortSelector();

        void showPriSelector();

        void showAdvisersSelector();

        void showStatusSelector();

        void showTaskTypeSelector();

        void executeTaskOperation(WorkOperation operation, WorkTaskBean dataBean);

        void showTaskSourceSelector();

        void showFinishTime(int type);

        void showExpirationTime(int type);
    }
}
