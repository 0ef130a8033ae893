/*
 * Shows the detail page for one work board, either sales performance, car source, floor adviser or
 * daily work, chosen from the title in the launch data. onCreate builds the view and then initData
 * reads the launch data, sets the title, date and area labels, resolves the board type and calls
 * onRefresh. onRefresh sends the one network request that matches the board, and its callback
 * fills the view and clears the loading status. The date and area pickers change the shared
 * request parameters and the area JSON object, then call onRefresh again. The click handlers read
 * the board type, the current date sort and the area object to open other pages through
 * JumpPageController.
 */
package com.melrilio.CarMaid.work_beach;

import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.common.jump.JumpWorkBoardDetailsModel;
import com.melrilio.CarMaid.my_dealer.bean.WorkAssistantResult;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateModel;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.user.OrgStructureFragment;
import com.melrilio.CarMaid.user.bean.OrgInfo;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.FilterUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.CMKpiFigureList.KpiFigureInfo;
import com.melrilio.CarMaid.widget.CMKpiProgress.KpiProgressInfo;
import com.melrilio.CarMaid.widget.CMTargetIndicator.TargetIndicatorInfo;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;
import com.melrilio.CarMaid.work_beach.api.param.GetBoardDetailsParams;
import com.melrilio.CarMaid.work_beach.api.param.GetWorkAssistantParams;
import com.melrilio.CarMaid.work_beach.beannew.DailyWorkDetailsResult;
import com.melrilio.CarMaid.work_beach.beannew.DealerCarSourceDetailsResult;
import com.melrilio.CarMaid.work_beach.beannew.FloorAdviserDetailsResult;
import com.melrilio.CarMaid.work_beach.beannew.SalesPerformanceDetailsResult;
import com.melrilio.CarMaid.work_beach.constants.WorkBoardDetailsConstants;
import com.melrilio.CarMaid.work_beach.data.AdvisePerformanceType;
import com.melrilio.CarMaid.work_beach.data.AmountType;
import com.melrilio.CarMaid.work_beach.data.AreaType;
import com.melrilio.CarMaid.work_beach.data.BoardType;
import com.melrilio.CarMaid.work_beach.data.DateType;
import com.melrilio.CarMaid.work_beach.model.WorkBeachModel;
import com.melrilio.CarMaid.work_beach.model.WorkBoardDetailsModel;
import com.melrilio.CarMaid.work_beach.view.WorkBoardDetailsView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作看板明细
 */
public class WorkBoardDetailsActivity extends BaseActivity implements WorkBoardDetailsView.WorkBoardDetailsInterface {

    /**
     * Created in onCreate with this activity as its listener, so the view's clicks come back to
     * the interface methods below.
     */
    private WorkBoardDetailsView mView;
    /**
     * Created on the first area click and reused afterwards, so the org list keeps its state
     * between openings.
     */
    private OrgStructureFragment mOrgStructureFragment;
    /**
     * Launch data. Its title both labels the page and decides the board type.
     */
    private JumpWorkBoardDetailsModel jumpModel;

    /**
     * Resolved once in initData and never changed. Every use is behind an EmptyUtil check, so a
     * title that resolves to nothing means no request and no click handling.
     */
    private BoardType mBoardType;//具体看板类型
    /**
     * Built on the first date click and then cached. Because the board type never changes, the
     * choice between the two date maps made then stays valid.
     */
    private SlidingSection mFilterDate;//选择日期
    /**
     * Shared and changed in place by the area picker's callback. Each jump passes this same
     * object, so the next page always gets the latest area selection.
     */
    private JSONObject mAreaJsonObject;//区域选择

    /**
     * Holds datesort, searchtype and searchcontentid. Each board turns it into its own request
     * map.
     */
    private GetBoardDetailsParams mDetailsParams = new GetBoardDetailsParams();//各看板请求参数
    /**
     * Only the area picker writes to this object, copying searchtype and searchcontentid. It never
     * receives datesort, so the business dynamics request ignores the selected date.
     */
    private GetWorkAssistantParams mAssistantParams = new GetWorkAssistantParams();//业务动态
    /**
     * Label of the chosen date item. The task and talk-record filters take it as their date, and
     * its first value matches the text set on the view in initData.
     */
    private String mCurDate = "本月";//当前看板日期
    /**
     * Set to false after the first onRefresh. This skips a second PV count when the page opens,
     * because onResume already records one.
     */
    private boolean mIsFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view must be initialised and set as content before initData, because initData writes
        // labels into it and starts a request.
        super.onCreate(savedInstanceState);
        mView = new WorkBoardDetailsView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        // Cast without a check. Launch data of another type throws ClassCastException, and null
        // launch data fails at getTitle.
        jumpModel = (JumpWorkBoardDetailsModel) getIntentData();
        // The default area is built with the request parameters passed in, and the picker later
        // edits the object it returns.
        mAreaJsonObject = WorkBoardDetailsModel.getDefArea(mDetailsParams);

        mView.setTitle(jumpModel.getTitle() + "看板");
        mView.setDateText(mCurDate);
        // optString returns an empty string when "hint" is absent, so the label is blank rather
        // than "null".
        mView.setAreaText(mAreaJsonObject.optString("hint"));
        // This must run before showCurBoardView and onRefresh, since both depend on the board
        // type.
        mBoardType = BoardType.getBoardType(jumpModel.getTitle());
        mView.showCurBoardView(mBoardType);
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts a page view on every resume, including the first one. This is why onRefresh skips
        // counting on its first call.
        StatsManager.pvAppBoardDetails(this, this.getClass().getSimpleName(), mBoardType);
    }


    @Override
    public void onRefresh() {
        // A switch on a null enum would throw NullPointerException, so the type is checked first.
        // Daily work and the others each have a case, and any other value requests nothing.
        if (!EmptyUtil.isEmpty(mBoardType)) {
            switch (mBoardType) {
                case SALES_PERFORMANCE://销售业绩
                    getSalesPerformanceDetails();
                    break;
                case CAR_SOURCE://车源披露
                    getCarSourceDetails();
                    break;
                case FLOOR_ADVISER://落地顾问
                    getAdviserDetails();
                    break;
                case DAILY_WORK://日常工作
                    getDailyWorkDetails();
                    break;
            }
        }
        //PV统计，非首次加载的刷新才统计
        if (!mIsFirstLoad) {
            StatsManager.pvAppBoardDetails(this, this.getClass().getSimpleName(), mBoardType);
        }
        // Cleared whether or not a request was sent, so every later refresh is counted.
        mIsFirstLoad = false;
    }

    private void getSalesPerformanceDetails() {
        // The header amount shows the income to two decimals, while the header's numeric argument
        // casts it to int, dropping the fraction (1234.56 becomes 1234). The ranking comes from
        // constant data, not from the response. This is the only board whose failure shows the
        // message as a toast.
        WorkBoardDetailsModel.getSalesPerformanceDetails(this, mDetailsParams.toPerformanceMap(), new BaseModel.ACustomerCallback<SalesPerformanceDetailsResult>() {
            @Override
            public void successFromNetWork(SalesPerformanceDetailsResult d) {
                mView.clearStatus();
                if (!EmptyUtil.isEmpty(d)) {
                    mView.setProgressData(d.getProgressList());
                    mView.setHeaderData("￥" + CommonUtil.formatDouble2Point(d.getPackageIncome()), "签约" + d.getPackageCnt() + "单", d.getIncrease(), (int) d.getPackageIncome(), d.getMaxMoney());
                    mView.setTargetIndicatorTitle("业绩排行");
                    mView.setTargetIndicatorData(WorkBoardDetailsModel.getPerformanceRanking(WorkBoardDetailsConstants.PERFORMANCE_RANKING_DATA, true));
                }
            }

            @Override
            public void failed(String msg) {
                mView.clearStatus();
                ToastUtil.show(msg);
            }
        });
    }

    private void getCarSourceDetails() {
        // Success does not clear the loading status here. When the result is not empty it chains
        // getBusinessDynamics, whose callbacks clear it.
        WorkBoardDetailsModel.getCarSourceDetails(this, mDetailsParams.toCarSourceMap(), new BaseModel.ACustomerCallback<DealerCarSourceDetailsResult>() {
            @Override
            public void successFromNetWork(DealerCarSourceDetailsResult d) {
                if (!EmptyUtil.isEmpty(d)) {
                    mView.setHeaderData(d.rcwh + "家", "日常维护商家");
                    List<KpiProgressInfo> progressInfos = d.getProgressList();
                    mView.setProgressData(progressInfos);
                    mView.setFigureData(d.getFigureInfoList());
                    // The maintenance-rate bar is only updated when the list has data. Otherwise
                    // the bar keeps what it showed before.
                    if (!EmptyUtil.isEmpty(d.maintenancerates)) {
                        mView.setRateProgressData(d.maintenancerates);
                    }
                    getBusinessDynamics();
                }
            }

            @Override
            public void failed(String msg) {
                mView.clearStatus();
            }
        });
    }

    private void getBusinessDynamics() {
        // Sends mAssistantParams, which follows the selected area but not the selected date. The
        // indicator title is not set here.
        WorkBeachModel.getWorkAssistantItem(this, mAssistantParams, new BaseModel.ACustomerCallback<WorkAssistantResult>() {
            @Override
            public void successFromNetWork(WorkAssistantResult w) {
                mView.clearStatus();
                if (w != null) {
                    mView.setTargetIndicatorData(WorkBoardDetailsModel.getBusinessDynamics(w.assistantlist));
                }
            }

            @Override
            public void failed(String msg) {
                mView.clearStatus();
            }
        });
    }

    private void getAdviserDetails() {
        // Fills the header with the adviser count. The ranking is built from constant
        // WORK_PERFORMANCE_DATA with the flag false, whereas the sales board passes true.
        WorkBoardDetailsModel.getFloorAdviserDetails(this, mDetailsParams.toFloorAdviserMap(), new BaseModel.ACustomerCallback<FloorAdviserDetailsResult>() {
            @Override
            public void successFromNetWork(FloorAdviserDetailsResult f) {
                mView.clearStatus();
                if (!EmptyUtil.isEmpty(f)) {
                    mView.setHeaderData(f.landingadvisertotalnum + "人", "落地顾问数");
                    List<KpiProgressInfo> list = f.getProgressList();
                    mView.setProgressData(list);
                    mView.setTargetIndicatorTitle("工作业绩");
                    mView.setTargetIndicatorData(WorkBoardDetailsModel.getPerformanceRanking(WorkBoardDetailsConstants.WORK_PERFORMANCE_DATA, false));
                }
            }

            @Override
            public void failed(String msg) {
                mView.clearStatus();
            }
        });
    }

    private void getDailyWorkDetails() {
        // Sets no header here. For this board the date picker writes the header as the date title
        // followed by a fixed suffix.
        WorkBoardDetailsModel.getDailyWorkDetails(this, mDetailsParams.toDailyWorkMap(), new BaseModel.ACustomerCallback<DailyWorkDetailsResult>() {
            @Override
            public void successFromNetWork(DailyWorkDetailsResult d) {
                mView.clearStatus();
                if (!EmptyUtil.isEmpty(d)) {
                    List<KpiProgressInfo> list = d.getProgressList();
                    mView.setProgressData(list);
                    mView.setRateProgressData(d.workexec);
                }
            }

            @Override
            public void failed(String msg) {
                mView.clearStatus();
            }
        });
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onStatementClick(KpiProgressInfo info) {
        if (!EmptyUtil.isEmpty(mBoardType))
            switch (mBoardType) {
                case SALES_PERFORMANCE://销售业绩明细
                    AmountType amountType = AmountType.getApplyType(info.title);
                    if (!EmptyUtil.isEmpty(amountType)) {
                        JumpPageController.getInstance().jump2BoardAmountDetails(this, amountType, DateType.getDateByType(mDetailsParams.datesort), mAreaJsonObject);
                    }
                    break;
                case CAR_SOURCE://车源披露明细
                    JumpPageController.getInstance().jump2MyDealerActivity(this, WorkBoardDetailsModel.getDealerFilter("营销状态", info.title, mAreaJsonObject));
                    break;
                case DAILY_WORK://日常工作明细
                    if ("拜访商家数".equals(info.title)) {
                        // The visit list always opens on the first value from the yesterday range,
                        // whatever date the board shows.
                        JumpPageController.getInstance().jump2WorkVisitListActivity(this, PublishDateModel.getItemDate(PublishDateModel.SelectItemType.YESTERDAY)[0]);
                    } else if ("任务完成数".equals(info.title)) {
                        JumpPageController.getInstance().jump2WorkTaskListActivity(this, WorkBoardDetailsModel.getWorkTaskFilter(mCurDate));
                    } else if ("沟通记录数".equals(info.title)) {
                        JumpPageController.getInstance().jump2TalkingRecordActivity(this, WorkBoardDetailsModel.getTalkRecordFilter(mCurDate, mAreaJsonObject));
                    }
                    break;
            }
    }

    @Override
    public void onFigureClick(KpiFigureInfo info) {
        // Only the paid-dealer figure reacts. It opens the dealer list filtered to paid dealers in
        // the current area.
        if ("付费商家数".equals(info.msname)) {
            JumpPageController.getInstance().jump2MyDealerActivity(this, WorkBoardDetailsModel.getDealerFilter("付费情况", "已付费", mAreaJsonObject));
        }
    }

    @Override
    public void onRankingClick(TargetIndicatorInfo info) {
        if (!EmptyUtil.isEmpty(mBoardType))
            switch (mBoardType) {
                case SALES_PERFORMANCE://销售业绩排行
                    JumpPageController.getInstance().jump2BoardDetailsRanking(this, AmountType.getApplyType(info.secondName), DateType.getDateByType(mDetailsParams.datesort), mAreaJsonObject);
                    break;
                case CAR_SOURCE://业务动态
                    JumpPageController.getInstance().jump2WorkAssistantDealerList(this, info.id, info.secondName, mAssistantParams.toMap());
                    break;
                case FLOOR_ADVISER://工作业绩
                    AdvisePerformanceType advisePerformanceType = AdvisePerformanceType.getAdvisePerformanceType(info.name);
                    JumpPageController.getInstance().jump2AdviserCompleteDetails(this, advisePerformanceType, mAreaJsonObject);
                    break;
            }
    }


    @Override
    public void onDateClick() {
        // The daily-work board gets its own date map. The section is cached after it is first
        // built.
        if (EmptyUtil.isEmpty(mFilterDate)) {
            if (BoardType.DAILY_WORK == mBoardType) {
                mFilterDate = FilterUtil.getSectionFromMap(WorkBoardDetailsConstants.FILTER_DATE_DAILY_WORK, false);
            } else {
                mFilterDate = FilterUtil.getSectionFromMap(WorkBoardDetailsConstants.FILTER_DATE, false);
            }
        }
        // Pre-checks the item whose value equals the current datesort, so the drawer opens with
        // the active date marked.
        mFilterDate.checkItem(mDetailsParams.datesort);
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "日期选择", mFilterDate, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> list) {
                back();
                // In single-choice mode the callback reads the first item as the chosen one.
                SlidingItem item = list.get(0);
                mCurDate = item.title;
                // The title drives the label and the task and talk-record filters, while the value
                // is what requests send as datesort.
                mDetailsParams.datesort = item.value;
                mView.setDateText(item.title);
                if (!EmptyUtil.isEmpty(mBoardType) && BoardType.DAILY_WORK == mBoardType) {
                    // Only the daily-work header shows the date, for example the chosen title
                    // followed by the suffix.
                    mView.setHeaderData(item.title + "工作日");
                }
                onRefresh();
            }
        });
    }

    @Override
    public void onAreaClick() {
        // The picker opens for every board except one case: the floor-adviser board when the
        // logged-in position id equals "27". A null board type also opens it.
        if (EmptyUtil.isEmpty(mBoardType) || BoardType.FLOOR_ADVISER != mBoardType || !"27".equals(SpDataProvider.getLoginResult().positionid))
            showOrgFragment(mAreaJsonObject);
    }


    @Override
    public void onHeadClick() {
        if (!EmptyUtil.isEmpty(mBoardType) && BoardType.SALES_PERFORMANCE == mBoardType) {
            JumpPageController.getInstance().jump2BoardAmountDetails(this, AmountType.CONTRACT_AMOUNT, DateType.getDateByType(mDetailsParams.datesort), mAreaJsonObject);
        }
    }

    private void showOrgFragment(final JSONObject jsonObject) {
        // The area object comes from getDefArea. If it is null, no picker is shown.
        if (jsonObject != null) {
            if (mOrgStructureFragment == null) {
                mOrgStructureFragment = new OrgStructureFragment();
                // Set only when the fragment is created, which is safe because the board type
                // cannot change afterwards.
                if (!EmptyUtil.isEmpty(mBoardType) && BoardType.FLOOR_ADVISER == mBoardType)
                    mOrgStructureFragment.setIsSelectAdviser(false);
            }
            SlidingUtil.showOrgList(mOrgStructureFragment, mView.getDrawerLayoutManager(), new SlidingUtil.OrgCallbackListener() {
                @Override
                public void done(OrgInfo orgInfo) {
                    try {
                        jsonObject.put("key", orgInfo.key);
                        jsonObject.put("hint", orgInfo.name);
                        jsonObject.put("tmphint", orgInfo.name);
                        // The value is three pipe-separated slots for area, city and person, with
                        // the chosen level filled and the others 0. A city with value 12 gives
                        // "0|12|0". Country clears the value. Any key that is not matched,
                        // including "responsibleperson", is treated as adviser.
                        switch (orgInfo.key) {
                            case "country":
                                jsonObject.put("tmpvalue", "");
                                jsonObject.put("value", "");
                                mDetailsParams.searchtype = AreaType.COUNTRY.getType();
                                break;
                            case "area":
                                jsonObject.put("tmpvalue", orgInfo.value + "|0|0");
                                jsonObject.put("value", orgInfo.value + "|0|0");
                                mDetailsParams.searchtype = AreaType.AREA.getType();
                                break;
                            case "city":
                                jsonObject.put("tmpvalue", "0|" + orgInfo.value + "|0");
                                jsonObject.put("value", "0|" + orgInfo.value + "|0");
                                mDetailsParams.searchtype = AreaType.CITY.getType();
                                break;
                            case "responsibleperson":
                            default:
                                jsonObject.put("tmpvalue", "0|0|" + orgInfo.value);
                                jsonObject.put("value", "0|0|" + orgInfo.value);
                                mDetailsParams.searchtype = AreaType.ADVISER.getType();
                                break;

                        }
                        mView.setAreaText(orgInfo.name);
                        // The request gets the raw org value, not the pipe-encoded string. Copying
                        // into mAssistantParams keeps business dynamics on the same area before
                        // the refresh.
                        mDetailsParams.searchcontentid = orgInfo.value;
                        mAssistantParams.searchtype = mDetailsParams.searchtype;
                        mAssistantParams.searchcontentid = mDetailsParams.searchcontentid;
                        onRefresh();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void clear() {
                    try {
                        jsonObject.put("tmphint", "全国");
                        jsonObject.put("tmpvalue", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
