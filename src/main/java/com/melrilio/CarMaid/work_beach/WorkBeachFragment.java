/*
 * Runs the work bench tab. It first decides from stored org info whether data may be shown, then
 * builds a list of cards for the manager or adviser role and fills each card asynchronously. If
 * org info is missing, initRequestData fetches it and runs itself again. refreshData and
 * refreshView then pick the card set from mCurrentType, which comes from the fragment arguments.
 * Each card item is added to the list before its request starts; each callback sets the item's
 * mObject and tells the view to redraw, so cards fill in as responses arrive. The tab-selected
 * mCurDate sets the period used by the performance request and the detail jump.
 */
package com.melrilio.CarMaid.work_beach;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.bean.WorkAssistantResult;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.user.bean.OrgInfo;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.CMHorizontalCard.HorizontalCardInfo;
import com.melrilio.CarMaid.widget.CMKpiBoard.KpiBoardInfo;
import com.melrilio.CarMaid.widget.CMKpiTodayReport.KpiTodayReportInfo;
import com.melrilio.CarMaid.widget.CMKpiYesterdayReport.KpiYesterdayReportInfo;
import com.melrilio.CarMaid.widget.CMTargetIndicator.TargetIndicatorInfo;
import com.melrilio.CarMaid.work_beach.api.param.GetWorkAssistantParams;
import com.melrilio.CarMaid.work_beach.bean.MessageNumResult;
import com.melrilio.CarMaid.work_beach.bean.WorkBeachType;
import com.melrilio.CarMaid.work_beach.bean.WorkBeachWrapItem;
import com.melrilio.CarMaid.work_beach.beannew.PerformanceListResult;
import com.melrilio.CarMaid.work_beach.beannew.TodayReportResult;
import com.melrilio.CarMaid.work_beach.beannew.YesterdayReportListResult;
import com.melrilio.CarMaid.work_beach.data.AmountType;
import com.melrilio.CarMaid.work_beach.data.DateType;
import com.melrilio.CarMaid.work_beach.model.WorkBeachModel;
import com.melrilio.CarMaid.work_beach.view.WorkBeachView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc：工作台界面
 */
public class WorkBeachFragment extends BaseFragment implements WorkBeachView.WorkBeachInterface {

    /**
     * Bundle key that newInstance writes and onCreateView reads, so the fragment must be created
     * through newInstance.
     */
    private static final String KEY_TYPE = "work_beach_type";

    private WorkBeachView mView;

    private static final String TAG = "WorkBeachFragment";
    /**
     * The selected tab tag. getPerformance maps "本月" to period 2 and any other tag to 1, and
     * onCardClick passes it to DateType.getDateByDes.
     */
    private String mCurDate = "本月";

    /**
     * Tracks whether the fragment is hidden so that onResume skips the message refresh and
     * page-view stat while another tab is shown.
     */
    private boolean mIsHidden = false;

    /**
     * Set by the org checks in initRequestData; refreshData loads cards only while it is true.
     */
    private boolean mIsShowData = false;
    /**
     * Filled in by getBusinessDynamics and reused by both dynamics click handlers, so those jumps
     * carry the user id and search type from the last dynamics request.
     */
    private GetWorkAssistantParams mParams = new GetWorkAssistantParams();
    private OrgInfo mOrgInfo;

    /**
     * Reused for the adviser board and cleared on each load; the manager board builds a fresh
     * local list instead.
     */
    List<WorkBeachWrapItem> data = new ArrayList<>();
    private WorkBeachType mCurrentType;

    public static WorkBeachFragment newInstance(WorkBeachType beachType) {
        WorkBeachFragment fragment = new WorkBeachFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_TYPE, beachType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments is non-null only when the fragment was created through newInstance.
        WorkBeachType type = (WorkBeachType) getArguments().getSerializable(KEY_TYPE);
        mCurrentType = type;
        mView = new WorkBeachView(inflater, container, this);
        mView.initView(type);
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The first load starts here, once the view exists, because initRequestData writes to
        // mView.
        initRequestData();
    }

    /**
     * fragment 显示时，刷新消息数并上报统计
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
        if (!hidden) {
            // onHiddenChanged fires only when the fragment is shown or hidden, and onResume covers
            // returning to the activity, so together they refresh the message count in both cases.
            getMessageNum();
            StatsManager.pvAppCxmMyworkench(getContext(), getContext().getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsHidden) {
            getMessageNum();
            StatsManager.pvAppCxmMyworkench(getContext(), getContext().getClass().getSimpleName());
        }
    }

    /**
     * 检测页面数据，如果没有orgInfo信息，首先请求orgInfo
     */
    private void initRequestData() {
        mOrgInfo = SpDataProvider.getOrgInfo();
        // When no org info is stored, it is fetched and this method runs again, reading
        // SpDataProvider once more. On failure, the filter bar visibility is left unchanged.
        if (mOrgInfo == null) {
            UserModel.getOrgInfo(this, new UserModel.OrgInfoCallback() {
                @Override
                public void success() {
                    mView.initTopBar();
                    initRequestData();
                }

                @Override
                public void failed(String errorMsg) {
                    ToastUtil.show("请求失败,请稍后重试");
                    mView.clearStatus();
                }
            });
        } else {
            // The city check comes before the membership check, so a user who fails both sees only
            // the city message.
            if (!mOrgInfo.hasCity) {
                mIsShowData = false;
                mView.clearStatus();
                mView.showMsg(getString(R.string.not_has_city));
                ToastUtil.show(getString(R.string.not_has_city));
            } else if (!mOrgInfo.hasInOrg) {
                mIsShowData = false;
                mView.clearStatus();
                mView.showMsg(getString(R.string.not_in_org));
                ToastUtil.show(getString(R.string.not_in_org));
            } else {
                mIsShowData = true;
                refreshData();
            }
            // The filter bar is shown only when the org checks pass.
            mView.setFilterBarIsShow(mIsShowData);
        }
    }

    private void refreshData() {
        LoginResult mLoginResult = SpDataProvider.getLoginResult();
        // Refresh and tab clicks also pass through here, so before the org checks succeed or
        // without a stored login they only clear the status.
        if (mLoginResult != null && mIsShowData) {
            refreshView(mCurrentType);
        } else {
            mView.clearStatus();
        }
    }

    private void refreshView(WorkBeachType type) {
        mCurrentType = type;
        mView.showLoading();
        // The three manager roles share one board; only TYPE_ADVISER gets the dynamics card.
        switch (type) {
            case TYPE_BIG_BOSS:
            case TYPE_AREA_MANAGER:
            case TYPE_CITY_MANAGER:
                preparedManagerData();
                break;
            case TYPE_ADVISER:
                preparedAdviserData();
                break;
        }
        getMessageNum();
    }

    /**
     * 管理看板
     */
    private void preparedManagerData() {
        mView.clearStatus();

        List<WorkBeachWrapItem> bindData = new ArrayList<>();

        // The number passed to the constructor marks the card kind, and both boards use the same
        // number for the same kind of request.
        WorkBeachWrapItem item1 = new WorkBeachWrapItem<>(0);
        bindData.add(item1);
        getPerformance(item1);

        WorkBeachWrapItem item2 = new WorkBeachWrapItem<>(1);
        item2.mTag = "昨日战报";
        bindData.add(item2);
        getYesterdayReport(item2);

        WorkBeachWrapItem item3 = new WorkBeachWrapItem<>(2);
        bindData.add(item3);
        getTodayReport(item3);

        WorkBeachWrapItem item4 = new WorkBeachWrapItem<>(3);
        // The board card is filled at once from WorkBeachModel.getBoardData, with no request.
        item4.mObject = WorkBeachModel.getBoardData();
        item4.mTag = "管理看板";
        bindData.add(item4);

        // Cards whose requests were already started still update mObject even if mView is null
        // here.
        if (mView != null) {
            mView.initData(bindData);
        }
    }

    /**
     * 顾问看板
     */
    private void preparedAdviserData() {
        mView.clearStatus();
        // Clearing first stops repeated refreshes from piling up duplicate cards.
        data.clear();

        WorkBeachWrapItem item1 = new WorkBeachWrapItem<>(0);
        data.add(item1);
        getPerformance(item1);


        WorkBeachWrapItem item2 = new WorkBeachWrapItem<>(1);
        item2.mTag = "昨日战报";
        data.add(item2);
        getYesterdayReport(item2);

        WorkBeachWrapItem item3 = new WorkBeachWrapItem<>(2);
        item3.mTag = "今日工作";
        data.add(item3);
        getTodayReport(item3);

        WorkBeachWrapItem item4 = new WorkBeachWrapItem<>(4);
        item4.mTag = "商家动态";
        data.add(item4);
        getBusinessDynamics(item4);


        if (mView != null) {
            mView.initData(data);
        }
    }

    /**
     * 获取业绩统计数据
     */
    private void getPerformance(final WorkBeachWrapItem wrapItem) {
        // Only the tag "本月" sends period 2; every other tab tag sends 1.
        WorkBeachModel.getPerformance(this, "本月".equals(mCurDate) ? 2 : 1, new BaseModel.ACustomerCallback<PerformanceListResult>() {
            @Override
            public void successFromNetWork(PerformanceListResult result) {
                // The callback changes the item object already given to initData, so
                // notifyDataSetChanged is enough to redraw. The cache and network handlers do the
                // same thing, so whichever arrives later is shown.
                wrapItem.mObject = result;
                mView.notifyDataSetChanged();
            }

            @Override
            public void successFromCache(PerformanceListResult result) {
                wrapItem.mObject = result;
                mView.notifyDataSetChanged();
            }

            @Override
            public void failed(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * 获取昨日战报统计数据
     */
    private void getYesterdayReport(final WorkBeachWrapItem wrapItem) {
        WorkBeachModel.getYesterdayReport(this, new BaseModel.ACustomerCallback<YesterdayReportListResult>() {
            @Override
            public void successFromNetWork(YesterdayReportListResult result) {
                wrapItem.mObject = result;
                mView.notifyDataSetChanged();
            }

            @Override
            public void successFromCache(YesterdayReportListResult result) {
                wrapItem.mObject = result;
                mView.notifyDataSetChanged();
            }

            // On failure the card's mObject stays as it was; only the performance request shows a
            // toast.
            @Override
            public void failed(String errorMsg) {

            }
        });
    }

    /**
     * 获取今日战报统计数据
     */
    private void getTodayReport(final WorkBeachWrapItem wrapItem) {
        WorkBeachModel.getTodayReport(this, new BaseModel.ACustomerCallback<TodayReportResult>() {
            @Override
            public void successFromNetWork(TodayReportResult result) {
                wrapItem.mObject = result;
                mView.notifyDataSetChanged();
            }

            @Override
            public void successFromCache(TodayReportResult result) {
                wrapItem.mObject = result;
                mView.notifyDataSetChanged();
            }

            @Override
            public void failed(String errorMsg) {

            }
        });
    }

    /**
     * 获取商家动态统计数据
     */
    private void getBusinessDynamics(final WorkBeachWrapItem wrapItem) {
        // getLoginResult must be non-null here; refreshData checked it before starting this load.
        mParams.searchcontentid = SpDataProvider.getLoginResult().crmuserid;
        mParams.searchtype = "1";
        WorkBeachModel.getWorkAssistantItem(this, mParams, new BaseModel.ACustomerCallback<WorkAssistantResult>() {
            @Override
            public void successFromNetWork(WorkAssistantResult result) {
                // A null result or an empty assistant list leaves the card unchanged.
                if (result != null && !EmptyUtil.isEmpty(result.assistantlist)) {
                    wrapItem.mObject = WorkBeachModel.getBusinessDynamics(result.assistantlist);
                    mView.notifyDataSetChanged();
                }
            }

            @Override
            public void successFromCache(WorkAssistantResult result) {
                if (result != null && !EmptyUtil.isEmpty(result.assistantlist)) {
                    wrapItem.mObject = WorkBeachModel.getBusinessDynamics(result.assistantlist);
                    mView.notifyDataSetChanged();
                }
            }

            @Override
            public void failed(String errorMsg) {

            }
        });
    }

    /**
     * 获取消息
     */
    private void getMessageNum() {
        WorkBeachModel.getMessageNum(this, new BaseModel.ACustomerCallback<MessageNumResult>() {
            @Override
            public void successFromNetWork(MessageNumResult result) {
                // The badge keeps its old value when the result is empty.
                if (!EmptyUtil.isEmpty(result)) {
                    mView.setMessageNum(result.messagecount);
                }
            }

            @Override
            public void failed(String errorMsg) {

            }
        });
    }

    @Override
    public WorkBeachType getCurrentType() {
        return mCurrentType;
    }

    @Override
    public void refresh() {
        refreshData();
        StatsManager.pvAppCxmMyworkench(getContext(), getContext().getClass().getSimpleName());
    }

    @Override
    public void onMessageClick() {
        JumpPageController.getInstance().jump2MyMessage(getContext());
    }

    /**
     * 业绩统计明细
     */
    @Override
    public void onCardClick(HorizontalCardInfo item) {
        //跳转到业绩明细界面
        AmountType amountType = AmountType.getApplyType(item.getName());
        // A card name that maps to no amount type opens nothing.
        if (!EmptyUtil.isEmpty(amountType)) {
            JumpPageController.getInstance().jump2BoardAmountDetails(getContext(), amountType, DateType.getDateByDes(mCurDate), null);
        }
    }


    @Override
    public void onYesterdayReportClick(KpiYesterdayReportInfo item) {

    }

    /**
     * 进入各统计列表
     */
    @Override
    public void onTodayReportClick(KpiTodayReportInfo item) {
        // Keys are matched exactly and any other key is ignored; each filter is built from the
        // current role type.
        if ("visitnum".equals(item.key)) {
            JumpPageController.getInstance().jump2WorkVisitListActivity(getContext(), WorkBeachModel.getWorkVisitFilter(mCurrentType));
        } else if ("communictionnum".equals(item.key)) {
            JumpPageController.getInstance().jump2TalkingRecordActivity(getContext(), WorkBeachModel.getTalkRecordFilter(mCurrentType));
        } else if ("newcommeropportunity".equals(item.key)) {
            JumpPageController.getInstance().jump2WorkTaskListActivity(getContext(), WorkBeachModel.getWorkTaskFilter(mCurrentType));
        }
    }

    @Override
    public void onTabClick(String tag) {
        // The tab tag becomes the period, and the whole board reloads through refreshData.
        mCurDate = tag;
        refreshData();
        StatsManager.pvAppCxmMyworkench(getContext(), getContext().getClass().getSimpleName());
    }

    /**
     * 看板item点击
     */
    @Override
    public void onBoardClick(KpiBoardInfo item) {
        // The board item's name is the only thing passed to the detail page.
        JumpPageController.getInstance().jump2WorkBoardDetails(getContext(), item.name);
    }

    @Override
    public void onDynamicsMoreClick() {
        // Passes the same params object that getBusinessDynamics filled, so the list opens with
        // the same user id and search type.
        JumpPageController.getInstance().jump2WorkAssistant(getContext(), mParams);
    }

    /**
     * 跳转至商家动态二级列表页面
     */
    @Override
    public void onDynamicsItemClick(TargetIndicatorInfo item) {
        // Passes the item's id, its second name and the dynamics params as a map to the dealer
        // list page.
        JumpPageController.getInstance().jump2WorkAssistantDealerList(getContext(), item.id,item.secondName, mParams.toMap());
    }

}
