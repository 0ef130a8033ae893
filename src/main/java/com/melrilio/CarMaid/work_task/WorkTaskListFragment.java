/*
 * Shows a paged work-task list whose server query is built from one shared filter object,
 * `mWorkTaskParams`. Each tab selector opens a right-side drawer through `SlidingUtil`, writes one
 * field of that object, updates the tab label and calls `refresh(true)`, which resets to page 1
 * and refetches. Load-more raises `pageindex`, and a failed request lowers it again. The first
 * page is cached in `mWorkTaskList`, and the adviser list is cached in `mAdvisers`. A local
 * broadcast forces a reload at once if the fragment is resumed, or otherwise flags one for
 * `onResume`.
 */
package com.melrilio.CarMaid.work_task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.bean.BaseWrapList;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.my_dealer.bean.DealerTaskTypeBean;
import com.melrilio.CarMaid.my_dealer.model.DealerModel;
import com.melrilio.CarMaid.my_dealer.model.SlidingModel;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.calender.data.DateData;
import com.melrilio.CarMaid.widget.calender.listeners.OnDateClickListener;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;
import com.melrilio.CarMaid.work_task.View.WorkTaskListView;
import com.melrilio.CarMaid.work_task.api.param.GetWorkTaskListParams;
import com.melrilio.CarMaid.work_task.bean.AdvisersResult;
import com.melrilio.CarMaid.work_task.bean.WorkTaskBean;
import com.melrilio.CarMaid.work_task.bean.WorkTaskListResult;
import com.melrilio.CarMaid.work_task.constants.WTConstants;
import com.melrilio.CarMaid.work_task.constants.WorkOperation;
import com.melrilio.CarMaid.work_task.model.WorkTaskModel;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Acts as the `TaskListInterface` callback of `WorkTaskListView`, so the view forwards tab taps,
 * item clicks, load-more and refresh to the methods below.
 */
public class WorkTaskListFragment extends BaseFragment implements
        WorkTaskListView.TaskListInterface {

    private final static String TAG = "WorkTaskListFragment";
    /**
     * Holds the first-page result only. When it is null, `refresh(false)` must go to the network;
     * when it is set, `refresh(false)` redraws from it without a request.
     */
    private WorkTaskListResult mWorkTaskList;
    /**
     * Holds both filter and paging state, and is changed in place by every selector, by
     * `onLoadMore` and by the failure rollback. It can be replaced by `setFilter`.
     */
    private GetWorkTaskListParams mWorkTaskParams = new GetWorkTaskListParams();
    /**
     * Stays null until an adviser request succeeds with a non-null result. `showAdvisersSelector`
     * uses the null check to decide whether to fetch first.
     */
    private List<SlidingSection> mAdvisers;

    private WorkTaskListView mView;
    /**
     * Set when the update broadcast arrives while the fragment is not resumed; `onResume` consumes
     * and clears it.
     */
    private boolean needRefresh;
    protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.melrilio.action.updateTaskList")) {
                // Refreshing only while resumed avoids touching a view the user cannot see. The
                // paused case is deferred through `needRefresh` rather than dropped.
                if (isResumed()) {
                    // Clearing the cache before the forced refresh means page 1 from the server
                    // replaces the stale list.
                    mWorkTaskList = null;
                    refresh(true);
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    /**
     * Passes an empty argument bundle; all filter state comes later through `setFilter` instead of
     * arguments.
     */
    public static WorkTaskListFragment newInstance() {
        WorkTaskListFragment fragment = new WorkTaskListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is given `this` as its callback, so it must exist before any tab or list
        // interaction can reach the methods below.
        mView = new WorkTaskListView(inflater, container, this);
        mView.initView();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.melrilio.action.updateTaskList");
        // Registered through `LocalBroadcastManager`, so only broadcasts sent inside this app
        // process reach the receiver. It is unregistered in `onDestroy`.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, intentFilter);

        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Prefetches advisers silently (`needShowSlidingBox` false), so a later tap on the adviser
        // tab can open without a request.
        if (mAdvisers == null) {
            requestAdvisers(false);
        }
        // Labels the tabs from whatever filter `setFilter` supplied. Params set after this point
        // change the query but not these initial labels.
        if (!EmptyUtil.isEmpty(mWorkTaskParams)) {
            if (mWorkTaskParams.tasktype == 13) {
                mView.setTabTaskTypeText("新商机处理");
            } else if (mWorkTaskParams.status == 10) {
                mView.setTabTaskStatusText("已完成");
            }
            // Outside `HomeActivity`, a status other than -1 is shown by looking up its string
            // form in `TASK_SLIDING_STATUS`, for example status 10 looks up key "10". Otherwise
            // the tab keeps its generic status label.
            if ((mWorkTaskParams.status != -1) && !(getActivity() instanceof HomeActivity)) {
                mView.setTabTaskStatusText(WTConstants.TASK_SLIDING_STATUS.get(String.valueOf(mWorkTaskParams.status)));
            } else {
                mView.setTabTaskStatusText("状态");
            }
            if (!EmptyUtil.isEmpty(mWorkTaskParams.executedtime)) {
                mView.setFinishTimeTextView(mWorkTaskParams.executedtime);
            }
        }
        // A non-forced refresh, so a recreated view reuses the cached first page instead of
        // refetching.
        refresh(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a reload that a broadcast requested while the fragment was paused; clearing the
        // flag first makes it run once.
        if (needRefresh) {
            needRefresh = false;
            mWorkTaskList = null;
            refresh(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a detached fragment, where there is no context to reach the broadcast
        // manager.
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports a page view each time the fragment becomes visible again after being hidden.
        if (!hidden) {
            postPvData();
        }
    }

    public void postPvData() {
        // A null view means `onCreateView` has not run, so no page view is recorded yet.
        if (mView != null) {
            StatsManager.pvTaskList(getContext(), WorkTaskListFragment.class.getSimpleName());
        }
    }

    /**
     * 刷新
     */
    @Override
    public void refresh(boolean force) {
        // A forced refresh restarts paging at 1 and fetches without the loading dialog. The
        // success callback then replaces `mWorkTaskList` because `pageindex` is 1.
        if (force) {
            mWorkTaskParams.pageindex = 1;
            requestWorkTaskList(false);
            return;
        }

        // Shows the loading dialog only for the first load, when there is nothing cached to
        // display.
        if (mWorkTaskList == null) {
            requestWorkTaskList(true);
        } else {
            mView.setWorkTaskDataSource(mWorkTaskList);
        }
    }

    /**
     * An empty params object is ignored, so the current filter survives a call with nothing to
     * apply.
     */
    public void setFilter(GetWorkTaskListParams params) {
        if (!EmptyUtil.isEmpty(params)) {
            mWorkTaskParams = params;
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so the callbacks see the new page number.
        // `failed` lowers it again so the next load-more retries the same page.
        mWorkTaskParams.pageindex++;
        requestWorkTaskList(false);
    }

    @Override
    public void showStatusSelector() {
        SlidingSection taskStatus = SlidingModel.getSectionFromMap(
                WTConstants.TASK_SLIDING_STATUS, false);
        // Pre-checks the current status in the drawer, matching by the string form of the int.
        taskStatus.checkItem(String.valueOf(mWorkTaskParams.status));
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(),
                "状态",
                taskStatus,
                new SlidingBoxAdapter.Listener() {
                    @Override
                    public void back() {
                        mView.getDrawerLayoutManager().hideRightMenu();
                    }

                    @Override
                    public void onCheckFinished(List<SlidingItem> results) {
                        back();
                        SlidingItem item = results.get(0);
                        // A value of -1 clears the status filter, so the tab shows the generic
                        // label instead of the item title.
                        mWorkTaskParams.status = Integer.parseInt(item.value);
                        if (mWorkTaskParams.status == -1) {
                            mView.setTabText("状态");
                        } else {
                            mView.setTabText(item.title);
                        }
                        refresh(true);
                    }
                });
    }

    @Override
    public void showTaskSourceSelector() {
        SlidingSection taskSource = SlidingModel.getSectionFromMap(
                WTConstants.TASK_SLIDING_SOURCE, false);
        // Pre-checks the current source, using the same string matching as the status selector.
        taskSource.checkItem(String.valueOf(mWorkTaskParams.source));
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(),
                "任务来源",
                taskSource,
                new SlidingBoxAdapter.Listener() {
                    @Override
                    public void back() {
                        mView.getDrawerLayoutManager().hideRightMenu();
                    }

                    @Override
                    public void onCheckFinished(List<SlidingItem> results) {
                        back();
                        SlidingItem item = results.get(0);
                        mView.setTabText(item.title);
                        mWorkTaskParams.source = Integer.parseInt(item.value);
                        refresh(true);
                    }
                });
    }

    @Override
    public void showExpirationTime(int tabIndex) {
        SlidingUtil.showCalendar(true, mView.getDrawerLayoutManager(), new OnDateClickListener() {
            @Override
            public void onDateClick(View view, DateData dateData) {
                mView.getDrawerLayoutManager().hideRightMenu();
                // Formats the picked day as zero-padded `yyyy-MM-dd`, which is the string stored
                // in the filter and shown on the tab.
                String str = dateData.getDateByFormat(new SimpleDateFormat("yyyy-MM-dd"));
                mView.setTabText(str);
                mWorkTaskParams.expecttime = str;
                refresh(true);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.getDrawerLayoutManager().hideRightMenu();
                mView.resetTabText();
                mWorkTaskParams.expecttime = null;
                refresh(true);
            }
        });
    }

    @Override
    public void showFinishTime(int tabIndex) {
        SlidingUtil.showCalendar(true, mView.getDrawerLayoutManager(), new OnDateClickListener() {
            @Override
            public void onDateClick(View view, DateData dateData) {
                mView.getDrawerLayoutManager().hideRightMenu();
                String str = dateData.getDateByFormat(new SimpleDateFormat("yyyy-MM-dd"));
                mView.setTabText(str);
                // Uses the same date format as the expiration picker, but writes `executedtime`,
                // which `onViewCreated` also reads to label the finish-time tab.
                mWorkTaskParams.executedtime = str;
                refresh(true);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.getDrawerLayoutManager().hideRightMenu();
                mView.resetTabText();
                // Nulling `executedtime` removes the finish-date filter from the next request.
                mWorkTaskParams.executedtime = null;
                refresh(true);
            }
        });
    }

    @Override
    public void showAdvisersSelector() {
        // The first open fetches advisers with `needShowSlidingBox` true, so the drawer opens from
        // the callback once data arrives.
        if (mAdvisers == null) {
            requestAdvisers(true);
        } else {
            showAdviserSlidingBox();
        }
    }

    @Override
    public void showSortSelector() {
        SlidingSection sortType = SlidingModel.getSectionFromMap(
                WTConstants.TASK_SORT, false);
        sortType.checkItem(String.valueOf(mWorkTaskParams.sort));
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(),
                "排序",
                sortType,
                new SlidingBoxAdapter.Listener() {
                    @Override
                    public void back() {
                        mView.getDrawerLayoutManager().hideRightMenu();
                    }

                    @Override
                    public void onCheckFinished(List<SlidingItem> results) {
                        back();
                        SlidingItem item = results.get(0);
                        mView.setTabText(item.title);
                        // `sort` is kept as the item's string value, unlike the int fields, which
                        // go through `Integer.parseInt`.
                        mWorkTaskParams.sort = item.value;
                        refresh(true);
                    }
                });
    }

    @Override
    public void showPriSelector() {
        SlidingSection priType = SlidingModel.getSectionFromMap(
                WTConstants.TASK_PRI, false);
        priType.checkItem(String.valueOf(mWorkTaskParams.pri));
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(),
                "优先级",
                priType,
                new SlidingBoxAdapter.Listener() {
                    @Override
                    public void back() {
                        mView.getDrawerLayoutManager().hideRightMenu();
                    }

                    @Override
                    public void onCheckFinished(List<SlidingItem> results) {
                        back();
                        SlidingItem item = results.get(0);
                        mWorkTaskParams.pri = item.value;
                        if (mWorkTaskParams.pri == "0") {
                            mView.setTabText("优先级");
                        } else {
                            mView.setTabText(item.title);
                        }
                        refresh(true);
                    }
                });
    }

    @Override
    public void itemTaskClick(WorkTaskBean workTaskBean) {
        // Ignores rapid repeat taps so the detail page is not opened twice.
        if (!ClickUtil.isMultiClick()) {
            JumpPageController.getInstance().jump2WorkTaskDetailPage(getActivity(), workTaskBean.taskid);
        }
    }

    @Override
    public void jump2CreatePage() {
        if (!ClickUtil.isMultiClick()) {
            JumpPageController.getInstance().jump2WorkTaskCreatePage(getActivity());
        }
    }

    @Override
    public void executeTaskOperation(WorkOperation operation, WorkTaskBean taskBean) {
        // The host activity must be a `BaseActivity`; the cast fails otherwise. The task's own
        // `linkmans` are passed alongside it.
        WorkTaskOperationExecutor.executeOperation((BaseActivity) getActivity(), operation, taskBean,
                taskBean.linkmans);
    }

    public void requestWorkTaskList(boolean isShowDialog) {
        if (isShowDialog) {
            mView.showLoading(true);
        }
        // Resets the list's load state before each request and again in both callbacks, so a
        // pending pull or load-more indicator ends whatever the outcome.
        mView.clearLoadStatus();
        WorkTaskModel.getWorkTaskList(this, mWorkTaskParams, new BaseModel.ACustomerCallback<WorkTaskListResult>() {
            @Override
            public void successFromNetWork(WorkTaskListResult result) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                // An empty page 1 clears the list and shows the EMPTY status. An empty later page
                // only shows the toast, leaving the rows already on screen.
                if (result == null || EmptyUtil.isEmpty(result.list)) {
                    if (mWorkTaskParams.pageindex == 1) {
                        mView.setWorkTaskDataSource(null);
                        mView.getWorkTaskAdapter().setBottomText(getString(R.string.no_more));
                        mView.setListStatus(StatusLayout.Status.EMPTY);
                    }
                    ToastUtil.show(getString(R.string.task_no_info));
                    return;
                }
                // Page 1 replaces both the cache and the adapter data. Later pages are only
                // appended to the view.
                if (mWorkTaskParams.pageindex == 1) {
                    mWorkTaskList = result;
                    mView.setWorkTaskDataSource(mWorkTaskList);
                } else {
                    mView.addWorkTaskDataSource(result.list);
                }
                // Compares the cached list size with the server's `rowcount`. For example, a first
                // page of 10 rows with `rowcount` 25 gives 10 < 25, so more is available and the
                // footer shows the loading text.
                boolean hasMore = !EmptyUtil.isEmpty(mWorkTaskList) && !EmptyUtil.isEmpty(mWorkTaskList.list)
                        && mWorkTaskList.list.size() < result.rowcount;
                mView.setHasMore(hasMore);
                mView.getWorkTaskAdapter().setBottomText(hasMore ? getString(R.string.loading)
                        : getString(R.string.no_more));
                // The header shows the server's total `rowcount`, not the number of rows loaded so
                // far.
                mView.getWorkTaskAdapter().setHeaderText(getString(R.string.task_list_count, result.rowcount));
                mView.setListStatus(StatusLayout.Status.NORMAL);
            }

            @Override
            public void failed(String message) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                // Rolls back the increment from `onLoadMore`. The check keeps `pageindex` from
                // going below 1 when a first-page request fails.
                if (mWorkTaskParams.pageindex > 1) {
                    mWorkTaskParams.pageindex--;
                }
                ToastUtil.show(message);
            }
        });
    }

    private void requestAdvisers(final boolean needShowSlidingBox) {
        // Advisers are requested for the logged-in user's city, read from the stored login result.
        String cityId = String.valueOf(SpDataProvider.getLoginResult().cityid);
        WorkTaskModel.getAdviserList(this, cityId,
                new BaseModel.ACustomerCallback<AdvisersResult>() {
                    @Override
                    public void successFromNetWork(AdvisersResult result) {
                        // On a null result `mAdvisers` stays null, so the next open of the adviser
                        // tab fetches again.
                        if (result != null) {
                            mAdvisers = WorkTaskModel.getAdviserListForSlidingBox(result);
                            // The drawer opens only when the caller asked for it and there is at
                            // least one section to show.
                            if (!EmptyUtil.isEmpty(mAdvisers) && needShowSlidingBox) {
                                showAdviserSlidingBox();
                            }
                        }
                    }

                    @Override
                    public void failed(String message) {
                        ToastUtil.show(message);
                    }
                });
    }

    private void showAdviserSlidingBox() {
        SlidingUtil.showSectionsSingleChoice(mView.getDrawerLayoutManager(),
                "执行人", true, true,
                mAdvisers, new SlidingBoxAdapter.Listener() {
                    @Override
                    public void back() {
                        mView.getDrawerLayoutManager().hideRightMenu();
                    }

                    @Override
                    public void onCheckFinished(List<SlidingItem> items) {
                        back();
                        // A single checked item applies that adviser's id. Any other count clears
                        // the filter with -1 and restores the generic tab label.
                        if (items.size() == 1) {
                            SlidingItem slidingItem = items.get(0);
                            mView.setTabText(slidingItem.title);
                            mWorkTaskParams.executedAdminId = Integer.parseInt(slidingItem.value);
                        } else {
                            mView.setTabText("执行人");
                            mWorkTaskParams.executedAdminId = -1;
                        }
                        refresh(true);
                    }
                });
    }

    @Override
    public void showTaskTypeSelector() {
        // Task types are fetched from the server on every open rather than cached.
        getTaskType();
    }

    private void showTaskTypeSelector(SlidingSection taskType) {
        // Pre-checks the current task type; `tasktype` 0 is treated as no filter when a choice
        // comes back.
        taskType.checkItem(String.valueOf(mWorkTaskParams.tasktype));
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(),
                "任务类型",
                taskType,
                new SlidingBoxAdapter.Listener() {
                    @Override
                    public void back() {
                        mView.getDrawerLayoutManager().hideRightMenu();
                    }

                    @Override
                    public void onCheckFinished(List<SlidingItem> results) {
                        back();
                        SlidingItem item = results.get(0);
                        mWorkTaskParams.tasktype = Integer.parseInt(item.value);
                        if (mWorkTaskParams.tasktype == 0) {
                            mView.setTabText("任务类型");
                        } else {
                            mView.setTabText(item.title);
                        }
                        refresh(true);
                    }
                });
    }

    private void getTaskType() {
        // The loading dialog is always dismissed in both callbacks, so it cannot stay up after a
        // failure.
        mView.showLoading();
        DealerModel.getDealerTaskTypesList(this, new BaseModel.ACustomerCallback<BaseWrapList<DealerTaskTypeBean>>() {
            @Override
            public void successFromNetWork(BaseWrapList<DealerTaskTypeBean> list) {
                mView.dismissLoading();
                // A null or empty response quietly shows no drawer and no message.
                if (list == null || EmptyUtil.isEmpty(list.data)) {
                    return;
                }
                transAndShowTaskTypeList(list.data);
            }

            @Override
            public void failed(String message) {
                mView.dismissLoading();
                ToastUtil.show(message);
            }
        });
    }

    /**
     * Turns each dealer task type into a drawer item, using `typname` as the title and the string
     * form of `typid` as the value that `showTaskTypeSelector` later parses back to an int.
     */
    private void transAndShowTaskTypeList(List<DealerTaskTypeBean> data) {
        if (data != null && data.size() > 0) {
            SlidingSection taskTypeList = new SlidingSection();
            for (DealerTaskTypeBean bean : data) {
                SlidingItem item = new SlidingItem();
                item.title = bean.typname;
                item.value = String.valueOf(bean.typid);
                taskTypeList.addSlidingItem(item);
            }
            showTaskTypeSelector(taskTypeList);
        }
    }

}
