/*
 * Loads a paged list of work visits filtered by an expected date and keeps it current after visits
 * are created or changed elsewhere. Paging lives in mWorkVisitParams: refresh(true) resets
 * pageindex to 1, onLoadMore advances it, and requestWorkVisitList replaces the list on page 1,
 * appends later pages and steps pageindex back on failure. The non-empty page-1 result is cached
 * in mWorkVisitList, so a non-user refresh redraws from the cache when it is set. A local
 * broadcast clears the cache and reloads at once if the fragment is resumed, otherwise it sets
 * needRefresh for onResume. A date from the picker or from setExpectTime restarts paging from page
 * 1.
 */
package com.melrilio.CarMaid.work_visit;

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
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.DateDialogUtils;
import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.dialog.WheelDatePickerDialog;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;
import com.melrilio.CarMaid.work_task.WorkTaskOperationExecutor;
import com.melrilio.CarMaid.work_task.constants.WorkOperation;
import com.melrilio.CarMaid.work_task.model.WorkTaskModel;
import com.melrilio.CarMaid.work_visit.api.param.GetWorkVisitListParams;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitBean;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitListResult;
import com.melrilio.CarMaid.work_visit.view.WorkVisitListView;

/**
 * 工作台_拜访列表
 */
public class WorkVisitListFragment extends BaseFragment implements WorkVisitListView.VisitListInterface {

    private static final String TAG = "WorkTaskListFragment";

    /**
     * Argument key for the date handed to newInstance, read back in onCreateView.
     */
    private static final String KEY_VISIT_DATE = "key_visit_date";

    /**
     * fragment 控制类
     */
    private WorkVisitListView mView;

    /**
     * 拜访列表参数
     */
    private GetWorkVisitListParams mWorkVisitParams = new GetWorkVisitListParams();

    /**
     * 拜访列表数据
     */
    private WorkVisitListResult mWorkVisitList;

    /**
     * Starts at 1 and grows after each successful response, so the page-view stat is sent from the
     * second response on and not for the first load.
     */
    private int mRefreshNum = 1;

    /**
     * Set by the receiver while the fragment is not resumed and consumed once by the next
     * onResume.
     */
    private boolean needRefresh;

    /**
     * Mirrors onHiddenChanged so onResume skips the page-view stat while the fragment is hidden.
     */
    private boolean mIsHidden = false;

    /**
     * 外部传入的拜访日期
     */
    private String mPushVisitDate;

    /**
     * The date goes into the arguments Bundle so it is still there when the fragment is recreated.
     */
    public static WorkVisitListFragment newInstance(String visitDate) {
        WorkVisitListFragment workTaskListJTsFragment = new WorkVisitListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_VISIT_DATE, visitDate);
        workTaskListJTsFragment.setArguments(args);
        return workTaskListJTsFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPushVisitDate = arguments.getString(KEY_VISIT_DATE);
        }
        mView = new WorkVisitListView(inflater, container, this);
        mView.initView();
        // An empty date leaves expecttime and the calendar label as they were.
        if (!EmptyUtil.isEmpty(mPushVisitDate)) {
            mWorkVisitParams.expecttime = mPushVisitDate;
            mView.setVisitCalDate(mPushVisitDate);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melrilio.action.updateVisitList");
        // Registered with each new view and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, filter);
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On the first view the cache is null, so this requests with the loading dialog; with a
        // cached list it only redraws.
        refresh(false);
    }

    /**
     * 更新传入的拜访日期
     */
    public void setExpectTime(String visitDate) {
        if (!EmptyUtil.isEmpty(visitDate)) {
            mPushVisitDate = visitDate;
            mWorkVisitParams.expecttime = mPushVisitDate;
            // Before the view exists only the stored date and the params change; no request is
            // made here.
            if (!EmptyUtil.isEmpty(mView)) {
                mView.setVisitCalDate(mPushVisitDate);
                refresh(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            // Clearing the cache first means that if the reload comes back empty, a later
            // refresh(false) requests again instead of redrawing stale rows.
            mWorkVisitList = null;
            refresh(true);
        }
        if (!mIsHidden) {
            StatsManager.pvAppCxmVisitplanList(getContext(), getContext().getClass().getSimpleName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getContext returns null once the fragment is detached, and unregistering is skipped
        // then.
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
        if (!hidden) {
            StatsManager.pvAppCxmVisitplanList(getContext(), getContext().getClass().getSimpleName());
        }
    }


    /**
     * 刷新
     */
    @Override
    public void refresh(boolean byUser) {
        // User refreshes restart at page 1 without the loading dialog; otherwise a null cache
        // triggers a request at the current pageindex with the dialog, and a set cache is just
        // redrawn.
        if (byUser) {
            mWorkVisitParams.pageindex = 1;
            requestWorkVisitList(false);
        } else {
            if (mWorkVisitList == null) {
                requestWorkVisitList(true);
            } else {
                mView.setWorkVisitDataSource(mWorkVisitList);
            }
        }


    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Example: after page 1, pageindex becomes 2 and that page is appended; if the request
        // fails, failed() sets it back to 1.
        mWorkVisitParams.pageindex += 1;
        requestWorkVisitList(false);
    }

    /**
     * 点击选择拜访时间
     */
    @Override
    public void showVisitTime() {
        if (!ClickUtil.isMultiClick()) {
            // The picker opens on the date currently filtered by, or on today's date when none is
            // set.
            String curDate = mWorkVisitParams.expecttime;
            if (EmptyUtil.isEmpty(curDate)) {
                curDate = DateUtils.formatDateyyyyMMdd(System.currentTimeMillis());
            }
            DateDialogUtils.showWheelDatePickerDialog(getContext(), curDate, new WheelDatePickerDialog.OnSureListener() {
                @Override
                public void callback(String date) {
                    mView.setVisitCalDate(date);
                    mWorkVisitParams.expecttime = date;
                    // A new date restarts paging because refresh(true) sets pageindex back to 1.
                    refresh(true);
                }
            });
        }

    }

    /**
     * 点击拜访项
     */
    @Override
    public void itemVisitClick(WorkVisitBean workVisitBean) {
        if (!ClickUtil.isMultiClick()) {
            JumpPageController.getInstance().jump2WorkVisitDetailPage(getActivity(), workVisitBean.visitid, workVisitBean.status);
        }
    }

    /**
     * 跳转到拜访创建页
     */
    @Override
    public void jump2CreatePage() {
        if (!ClickUtil.isMultiClick()) {
            JumpPageController.getInstance().jump2WorkVisitCreatePage(getActivity());
        }
    }

    /**
     * 给拜访itemView用
     *
     * @return 拜访列表查询参数
     */
    @Override
    public GetWorkVisitListParams getWorkVisitParams() {
        return mWorkVisitParams;
    }

    /**
     * 执行拜访操作
     *
     * @param workOperation 操作
     * @param workVisitBean 拜访
     */
    @Override
    public void executeVisitOperation(WorkOperation workOperation, WorkVisitBean workVisitBean) {
        // Requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException on this cast.
        WorkTaskOperationExecutor.executeOperation(((BaseActivity) getActivity()), workOperation, workVisitBean, workVisitBean.linkmans);
    }

    public void requestWorkVisitList(boolean needDialog) {
        if (needDialog) {
            mView.showLoading(true);
        }
        // Load status is cleared before the request and again when either callback runs.
        mView.clearLoadStatus();
        // http请求拜访列表
        WorkTaskModel.getWorkVisitList(this, mWorkVisitParams, new BaseModel.ACustomerCallback<WorkVisitListResult>() {
            @Override
            public void successFromNetWork(WorkVisitListResult workVisitListResult) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                // A null response and an empty list both take the empty branch below.
                if (workVisitListResult != null && !EmptyUtil.isEmpty(workVisitListResult.list)) {
                    // Only page 1 replaces the cache; later pages are handed only to the view.
                    if (mWorkVisitParams.pageindex == 1) {
                        mWorkVisitList = workVisitListResult;
                        mView.setWorkVisitDataSource(mWorkVisitList);
                    } else {
                        mView.addWorkVisitDataSource(workVisitListResult.list);
                    }
                    boolean hasMore;
                    // Compares the cached list's size with rowcount: 20 rows with rowcount 45
                    // gives hasMore true and the loading footer, 45 of 45 gives false and the
                    // no_more footer.
                    if (!EmptyUtil.isEmpty(mWorkVisitList) && !EmptyUtil.isEmpty(mWorkVisitList.list)
                            && mWorkVisitList.list.size() < mWorkVisitList.rowcount) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }

                    mView.setHasMore(hasMore);
                    mView.getWorkVisitAdapter().setBottomText(hasMore ? getString(R.string.loading) : getString(R.string.no_more));
                    mView.setListStatus(StatusLayout.Status.NORMAL);
                } else {
                    // An empty page 1 clears the rows and shows the empty status; an empty later
                    // page keeps the rows already shown, and both cases show the no-info toast.
                    if (mWorkVisitParams.pageindex == 1) {
                        mView.setWorkVisitDataSource(null);
                        mView.getWorkVisitAdapter().setBottomText(getString(R.string.no_more));
                        mView.setListStatus(StatusLayout.Status.EMPTY);
                    }
                    ToastUtil.show(getString(R.string.visit_no_info));
                }
                //第二次刷新完成PV
                if (mRefreshNum > 1) {
                    StatsManager.pvAppCxmVisitplanList(getContext(), getContext().getClass().getSimpleName());
                }
                mRefreshNum++;
            }

            @Override
            public void failed(String errorMsg) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                // Stepping back lets the next load-more ask for the same page again; page 1 is
                // never lowered.
                if (mWorkVisitParams.pageindex > 1) mWorkVisitParams.pageindex--;
                ToastUtil.show(errorMsg);
            }
        });
    }


    /**
     * 广播接收者(拜访列表更新时刷新页面)
     */
    protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.melrilio.action.updateVisitList")) {
                // Reloads only while resumed; otherwise the reload waits for onResume, so no
                // request is made while the fragment is in the background.
                if (isResumed()) {
                    mWorkVisitList = null;
                    refresh(true);
                } else {
                    needRefresh = true;
                }
            }
        }
    };
}
