/*
 * Builds the visit log list screen from the fragment_work_visit layout and passes user actions to
 * a controller implementing VisitListInterface. initView sets up the top bar, then the refresh
 * list, then the date tab; the date tab starts on today's date, which is also written into the
 * controller's request parameters as expecttime. Pull-to-refresh and load-more call the
 * controller, which sends results back through setWorkVisitDataSource, addWorkVisitDataSource,
 * setHasMore, clearLoadStatus and setListStatus. Each call this view makes to the controller is
 * skipped when the controller is null.
 */
package com.melrilio.CarMaid.work_visit.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.my_dealer.MyDealerActivity;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.StringFormat;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.calender.utils.CalendarUtil;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.work_task.constants.WorkOperation;
import com.melrilio.CarMaid.work_visit.WorkVisitListActivity;
import com.melrilio.CarMaid.work_visit.adapter.WorkVisitListAdapter;
import com.melrilio.CarMaid.work_visit.api.param.GetWorkVisitListParams;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitBean;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitListResult;

import java.util.List;

/**
 * 工作拜访日志
 *
 */
public class WorkVisitListView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.tab_cal)
    private RelativeLayout mTabCal;
    @FindView(R.id.tv_visit_cal)
   	private TextView mVisitCal;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew mContentRl;

    private Context mContext;
    private VisitListInterface mController;

    public WorkVisitListView(LayoutInflater inflater, ViewGroup container,
            VisitListInterface controller) {
        super(inflater, container, R.layout.fragment_work_visit);
        this.mContext = inflater.getContext();
        this.mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        initRefreshView();
        initTabCal();
    }

    private void initTopBar() {
        // Outside HomeActivity the top bar is hidden; only inside it does the bar get a left list
        // icon that toggles the home tab.
        if (!(mContext instanceof HomeActivity)) {
            mTopBar.setVisibility(View.GONE);
        } else {
            mTopBar.addLeftIconFunction(mContext.getString(R.string.icon_list),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((HomeActivity)mContext).toggleTab();
                        }
                    });
            // Only consultants get the right-hand add button, and clearRightContent first removes
            // whatever right content the bar already had.
            if (UserModel.isConsultant()) {
                mTopBar.clearRightContent();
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

    /**
     * 初始化日历
     */
    private void initTabCal() {
        // Today's date is formatted once with StringFormat.simpleDateFormat, so the label and the
        // request parameter expecttime hold the same string.
        String currentTime = CalendarUtil.getCurrentDateData().getDateByFormat(
                StringFormat.simpleDateFormat);
        mVisitCal.setText(currentTime);
        // Seeds the controller's request parameters with the shown date, keeping the label and the
        // query in step.
        if (mController != null) {
            mController.getWorkVisitParams().expecttime = currentTime;
        }
        mTabCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.showVisitTime();
                }
            }
        });
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshView() {
        mContentRl.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created here, so getWorkVisitAdapter returns null until initView has run;
        // it is attached to the list only in setWorkVisitDataSource.
        mWorkVisitAdapter = new WorkVisitListAdapter(mContext, mController);
        mWorkVisitAdapter.setShowHeader(true);
        mContentRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    // Passes true to the controller for a user-started pull, unlike any other
                    // refresh the controller may start itself.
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

    private WorkVisitListAdapter mWorkVisitAdapter;

    public WorkVisitListAdapter getWorkVisitAdapter() {
        return mWorkVisitAdapter;
    }

    /**
     * 清楚刷新与加载状态
     */
    public void clearLoadStatus() {
        // Clears both the pull-to-refresh spinner and the load-more indicator, whichever one was
        // active.
        mContentRl.setRefreshing(false);
        mContentRl.setLoadingMore(false);
    }

    /**
     * 设置界面数据源
     */
    public void setWorkVisitDataSource(WorkVisitListResult workVisitListResult) {
        // The adapter is set on every call, which attaches it on the first result; setItems then
        // replaces the whole data set rather than appending.
        mContentRl.setAdapter(mWorkVisitAdapter);
        mWorkVisitAdapter.setItems(workVisitListResult);
    }

    /**
     * 添加数据源
     */
    public void addWorkVisitDataSource(List<WorkVisitBean> list) {
        ((WorkVisitListResult) mWorkVisitAdapter.getItems()).list.addAll(list);
        // The addAll above requires that setWorkVisitDataSource has already given the adapter a
        // WorkVisitListResult with a non-null list; the new rows are appended to it and the
        // adapter is told to redraw everything.
        mWorkVisitAdapter.notifyDataSetChanged();
    }

    public void setVisitCalDate(String text) {
        mVisitCal.setText(text);
    }

    public void setHasMore(boolean hasMore) {
        mContentRl.setHasMore(hasMore);
    }

    /**
     * 获取抽屉布局对象
     */
    public DrawerLayoutManager getDrawerLayoutManager() {

        // Returns the right drawer of whichever host activity holds this view, or null for any
        // other context.
        if (mContext instanceof HomeActivity) {

            return ((HomeActivity)mContext).getRightDrawerLayoutManager();
        }
        else if (mContext instanceof WorkVisitListActivity) {

            return ((WorkVisitListActivity)mContext).getRightDrawerLayoutManager();
        }
        return null;
    }

    /**
     * 设置拜访列表界面状态
     */
    public void setListStatus(StatusLayout.Status status) {

        mContentRl.setStatus(status);
    }

    /**
     * itemVisitClick and executeVisitOperation are not called in this class; the same controller
     * is also handed to the adapter.
     */
    public interface VisitListInterface {
        void refresh(boolean showform);
        void onLoadMore();
        void showVisitTime();
        GetWorkVisitListParams getWorkVisitParams();
        void jump2CreatePage();
        void itemVisitClick(WorkVisitBean bean);
        void executeVisitOperation(WorkOperation operation, WorkVisitBean bean);
    }
}
