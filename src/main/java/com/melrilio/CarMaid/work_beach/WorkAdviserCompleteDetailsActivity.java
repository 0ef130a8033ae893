/*
 * Shows a sortable KPI table of completion figures for an adviser, or of dealer performance,
 * depending on the AdvisePerformanceType carried in the intent. onCreate reads that type and
 * builds the view, then initData writes the default area, date type and date into the shared
 * mParams and starts the first load. Every filter change goes through the same steps: the
 * date-type drawer, the date wheel, the quarter list or the org-structure fragment writes into
 * mParams, updates a tab label and calls onRefresh(false). That call requests again from the URL
 * chosen by the type. The loaded rows are cached in mDataInfos, so a click on a header re-sorts
 * them locally without a new request.
 */
package com.melrilio.CarMaid.work_beach;

import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.jump.JumpAdviserCompleteDetailsModel;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.user.OrgStructureFragment;
import com.melrilio.CarMaid.user.bean.OrgInfo;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.DateDialogUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.FilterUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.CMKpiSheet.SheetTitleInfo;
import com.melrilio.CarMaid.widget.dialog.WheelDatePickerDialog;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;
import com.melrilio.CarMaid.work_beach.api.param.GetAdviserCompleteDetailsParams;
import com.melrilio.CarMaid.work_beach.beannew.AdviserCompleteDetailsDataInfo;
import com.melrilio.CarMaid.work_beach.beannew.AdviserCompleteDetailsResult;
import com.melrilio.CarMaid.work_beach.constants.WorkAdviserCompleteDetailsConstants;
import com.melrilio.CarMaid.work_beach.data.AdvisePerformanceType;
import com.melrilio.CarMaid.work_beach.data.AreaType;
import com.melrilio.CarMaid.work_beach.data.DateShowType;
import com.melrilio.CarMaid.work_beach.model.WorkAdviserCompleteDetailsModel;
import com.melrilio.CarMaid.work_beach.view.WorkAdviserCompleteDetailsView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：销售顾问个人完成情况、车商表现
 */
public class WorkAdviserCompleteDetailsActivity extends BaseActivity implements WorkAdviserCompleteDetailsView.WorkAdviserCompleteDetailsInterface {

    /**
     * View wrapper that owns the layout, tabs, KPI table and right-side drawer; every UI update in
     * this activity goes through it.
     */
    private WorkAdviserCompleteDetailsView mView;
    //销售绩效类型
    private AdvisePerformanceType mAdvisePerformanceType;
    //组织结构
    private JSONObject mAreaJsonObject;
    /**
     * Created on the first area-tab click and reused afterwards, so its adviser and default-level
     * settings are applied only once.
     */
    private OrgStructureFragment mOrgStructureFragment;
    //请求参数
    private GetAdviserCompleteDetailsParams mParams = new GetAdviserCompleteDetailsParams();
    //表格数据
    private List<AdviserCompleteDetailsDataInfo> mDataInfos;
    /**
     * Date-type options, built lazily from the type's search-type data and reused; before each
     * showing, the checked item is re-synced with mParams.searchdatetype.
     */
    private SlidingSection mFilterSerachType;
    /**
     * Quarter options for WORK_SITUATION, built lazily from FILTER_QUARTERLY_LIST and reused.
     */
    private SlidingSection mFilterQuarterly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must be initialised with the performance type before setContentView, and
        // initData runs last because it writes tab labels into that view; the type stays null when
        // the intent carries no data.
        mView = new WorkAdviserCompleteDetailsView(this, this);
        if (!EmptyUtil.isEmpty(getIntentData())) {
            mAdvisePerformanceType = ((JumpAdviserCompleteDetailsModel) getIntentData()).getAdvisePerformanceType();
        }
        mView.initView(mAdvisePerformanceType);
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        // Without an intent model nothing is loaded and the tabs keep whatever initView set.
        JumpAdviserCompleteDetailsModel model = (JumpAdviserCompleteDetailsModel) getIntentData();
        if (!EmptyUtil.isEmpty(model)) {
            //解析组织结构
            mAreaJsonObject = model.getAreaJsonObject();
            // mParams is passed in and the returned object replaces the intent's one; its "hint"
            // key is read just below for the area label, so the result must be non-null.
            mAreaJsonObject = WorkAdviserCompleteDetailsModel.getDefArea(mAreaJsonObject, mParams);
            //查询日期类型 时间 范围
            mView.setSearchTypeTabText(WorkAdviserCompleteDetailsModel.getSearchTypeDef(mAdvisePerformanceType, mParams));
            mView.setDateTabText(WorkAdviserCompleteDetailsModel.getDateDef(mAdvisePerformanceType, mParams));
            mView.setAreaTabText(mAreaJsonObject.optString("hint"));
            // Only the initial load shows the loading dialog.
            onRefresh(true);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * Called with false after every filter change, so those reloads run without the loading
     * overlay; each call also records a page-view event tagged with the performance type.
     */
    public void onRefresh(boolean isShowDialog) {
        if (isShowDialog) {
            mView.showLoading(true);
        }
        getCompleteDetails();
        StatsManager.pvAppCxmAdviserPerformance(this, getClass().getSimpleName(), mAdvisePerformanceType);
    }

    private void getCompleteDetails() {
        // Both the endpoint (REQUEST_URL keyed by type) and the query map (mParams.getMap(type))
        // depend on the performance type, so one activity serves all three report kinds.
        WorkAdviserCompleteDetailsModel.getAdviserCompleteDetails(this,
                WorkAdviserCompleteDetailsConstants.REQUEST_URL.get(mAdvisePerformanceType),
                mParams.getMap(mAdvisePerformanceType),
                new BaseModel.ACustomerCallback<AdviserCompleteDetailsResult>() {

                    @Override
                    public void successFromNetWork(AdviserCompleteDetailsResult result) {
                        // The loading state is dismissed on success and on failure alike; an empty
                        // result leaves the previously shown table untouched.
                        mView.dismissLoading();
                        if (!EmptyUtil.isEmpty(result)) {
                            // Cached so that onTableTitleClick can re-sort without a network call.
                            mDataInfos = result.getCompleteDatas();
                            //头部
                            mView.setKpiSheetTitles(WorkAdviserCompleteDetailsModel.getShowCompleteTitles(mAdvisePerformanceType));
                            //表格数据
                            mView.setKpiSheetData(WorkAdviserCompleteDetailsModel.getShowCompleteDatas(mAdvisePerformanceType,
                                    mDataInfos, WorkAdviserCompleteDetailsConstants.SORT_METHOD[1], true));
                        }
                    }

                    @Override
                    public void failed(String errorMsg) {
                        // On failure the old table stays and the server's message is shown as a
                        // toast.
                        mView.dismissLoading();
                        ToastUtil.show(errorMsg);
                    }
                });
    }


    /**
     * Re-sorts the cached rows using the clicked header's curSortMethod and curSort; no request is
     * made.
     */
    @Override
    public void onTableTitleClick(SheetTitleInfo info) {
        //组装表格数据
        mView.setKpiSheetData(WorkAdviserCompleteDetailsModel.getShowCompleteDatas(mAdvisePerformanceType, mDataInfos, info.curSortMethod, info.curSort));
    }

    @Override
    public void onTabClick(int position) {
        // Tab positions: 0 is the date type, 1 is the date value and 2 is the area.
        switch (position) {
            case 0:
                //车商表现没有日期类型选择
                if (EmptyUtil.isEmpty(mAdvisePerformanceType) || !AdvisePerformanceType.DEALER_PERFORMANCE.equals(mAdvisePerformanceType)) {
                    if (mFilterSerachType == null) {
                        mFilterSerachType = FilterUtil.getSectionFromMap(WorkAdviserCompleteDetailsModel.getSearchTypeData(mAdvisePerformanceType), false);
                    }
                    mFilterSerachType.checkItem(mParams.searchdatetype);
                    showSelector("查询日期类型选择", mFilterSerachType, 0);
                }
                break;
            case 1:
                // The picker depends on the type and on the current searchdatetype: for
                // SELL_PERFORMANCE, "1" opens a day wheel and "2" a month wheel;
                // DEALER_PERFORMANCE always opens a day wheel; for WORK_SITUATION, "1" opens a
                // month wheel, "2" the quarter list and "3" a year wheel. Any other value opens
                // nothing.
                switch (mAdvisePerformanceType) {
                    case SELL_PERFORMANCE:
                        //选择日期 销售统计
                        if ("1".equals(mParams.searchdatetype)) {
                            showDateSelector(DateShowType.YEAR_MONTH_DAY);
                        } else if ("2".equals(mParams.searchdatetype)) {
                            showDateSelector(DateShowType.YEAR_MONTH);
                        }
                        break;
                    case DEALER_PERFORMANCE:
                        showDateSelector(DateShowType.YEAR_MONTH_DAY);
                        break;
                    case WORK_SITUATION:
                        if ("1".equals(mParams.searchdatetype)) {
                            showDateSelector(DateShowType.YEAR_MONTH);
                        } else if ("2".equals(mParams.searchdatetype)) {
                            if (mFilterQuarterly == null) {
                                mFilterQuarterly = FilterUtil.getSectionFromMap(WorkAdviserCompleteDetailsConstants.FILTER_QUARTERLY_LIST, false);
                            }
                            // Quarters are stored in searchdate as the mapped
                            // FILTER_QUARTERLY_TYPE value, so the list is checked against that
                            // value.
                            mFilterQuarterly.checkItem(mParams.searchdate);
                            showSelector("季度选择", mFilterQuarterly, 1);
                        } else if ("3".equals(mParams.searchdatetype)) {
                            showDateSelector(DateShowType.YEAR);
                        }
                        break;
                }
                break;
            case 2:
                // The area tab is inert when the logged-in user's positionid is "27".
                if (!"27".equals(SpDataProvider.getLoginResult().positionid)) {
                    showOrgFragment(mAreaJsonObject);
                }
                break;
        }
    }

    /**
     * 单选弹框：0 日期类型，1 季度
     */
    private void showSelector(String title, final SlidingSection mFilterRankingSearchType, final int type) {
        // Both pickers share one right-hand drawer: back() hides it, and onCheckFinished closes it
        // first and then reads the first checked item, because this is a single-choice list.
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), title, mFilterRankingSearchType, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> slidingItemList) {
                back();
                SlidingItem slidingItem = slidingItemList.get(0);
                // The tab label becomes the picked title; for a quarter pick this is the only
                // label update.
                mView.setTabText(slidingItem.title);
                switch (type) {
                    case 0:
                        // A new date type also resets searchdate to the current period so that the
                        // type and the date agree. For example, SELL_PERFORMANCE switched to "2"
                        // stores getCurMonth() and shows it formatted as YEAR_MONTH.
                        mParams.searchdatetype = slidingItem.value;
                        switch (mAdvisePerformanceType) {
                            case SELL_PERFORMANCE:
                                if ("1".equals(mParams.searchdatetype)) {
                                    mParams.searchdate = WorkAdviserCompleteDetailsModel.getCurDay();
                                    mView.setDateTabText(WorkAdviserCompleteDetailsModel.getCurFormatDate(mParams.searchdate, DateShowType.YEAR_MONTH_DAY));
                                } else if ("2".equals(mParams.searchdatetype)) {
                                    mParams.searchdate = WorkAdviserCompleteDetailsModel.getCurMonth();
                                    mView.setDateTabText(WorkAdviserCompleteDetailsModel.getCurFormatDate(mParams.searchdate, DateShowType.YEAR_MONTH));
                                }
                                break;
                            // The dealer type never reaches here, because tab 0 is inert for it.
                            case DEALER_PERFORMANCE:
                                break;
                            case WORK_SITUATION:
                                if ("1".equals(mParams.searchdatetype)) {
                                    mParams.searchdate = WorkAdviserCompleteDetailsModel.getCurMonth();
                                    mView.setDateTabText(WorkAdviserCompleteDetailsModel.getCurFormatDate(mParams.searchdate, DateShowType.YEAR_MONTH));
                                } else if ("2".equals(mParams.searchdatetype)) {
                                    // The tab shows the quarter label, while mParams receives the
                                    // value mapped from that label through FILTER_QUARTERLY_TYPE.
                                    String quarterly = WorkAdviserCompleteDetailsModel.getCurQuarterly();
                                    mParams.searchdate = WorkAdviserCompleteDetailsConstants.FILTER_QUARTERLY_TYPE.get(quarterly);
                                    mView.setDateTabText(quarterly);
                                } else if ("3".equals(mParams.searchdatetype)) {
                                    mParams.searchdate = WorkAdviserCompleteDetailsModel.getCurYear();
                                    mView.setDateTabText(WorkAdviserCompleteDetailsModel.getCurFormatDate(mParams.searchdate, DateShowType.YEAR));
                                }
                                break;
                        }
                        break;
                    case 1:
                        // The picked quarter title is translated through the same map used for the
                        // default quarter.
                        mParams.searchdate = WorkAdviserCompleteDetailsConstants.FILTER_QUARTERLY_TYPE.get(slidingItem.title);
                        break;
                }
                // Every selector pick reloads without the dialog.
                onRefresh(false);
            }
        });
    }

    /**
     * 选择日期
     */
    public void showDateSelector(final DateShowType dateShowType) {
        // Repeated rapid taps are dropped, so only one wheel dialog opens.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // The wheel starts at the current searchdate; on confirm the tab shows the formatted date,
        // searchdate takes the raw result and the table reloads.
        DateDialogUtils.showWheelDatePickerDialog(this, mParams.searchdate, dateShowType, new WheelDatePickerDialog.OnSureListener() {
            @Override
            public void callback(String dateResult) {
                mView.setDateTabText(WorkAdviserCompleteDetailsModel.getCurFormatDate(dateResult, dateShowType));
                mParams.searchdate = dateResult;
                onRefresh(false);
            }
        });
    }

    /**
     * 显示组织结构 顾问不可选
     */
    private void showOrgFragment(final JSONObject jsonObject) {
        // Nothing opens when the area object is null.
        if (jsonObject != null) {
            if (mOrgStructureFragment == null) {
                mOrgStructureFragment = new OrgStructureFragment();
                // Advisers cannot be picked, and the tree opens at level 1 when the stored org is
                // "country".
                mOrgStructureFragment.setIsSelectAdviser(false);
                OrgInfo tmpOrgInfo = SpDataProvider.getOrgInfo();
                if (!EmptyUtil.isEmpty(tmpOrgInfo) && "country".equals(tmpOrgInfo.name)) {
                    mOrgStructureFragment.setDefLevel(1);
                }
            }
            // clear() is empty, so clearing the selection leaves the area filter unchanged.
            SlidingUtil.showOrgList(mOrgStructureFragment, mView.getDrawerLayoutManager(), new SlidingUtil.OrgCallbackListener() {
                @Override
                public void clear() {
                }

                @Override
                public void done(OrgInfo orgInfo) {
                    try {
                        // hint and tmphint first take the picked name; the country branch
                        // overwrites them.
                        jsonObject.put("hint", orgInfo.name);
                        jsonObject.put("tmphint", orgInfo.name);
                        switch (orgInfo.key) {
                            // A country pick is turned into the fixed area id "21" named "华北区"
                            // with key "area". Value strings have three pipe-separated slots,
                            // area|city|0: area 5 gives "5|0|0" and city 12 gives "0|12|0". Any
                            // other key updates only the hint and label, leaves mParams unchanged
                            // and still reloads.
                            case "country":
                                orgInfo.name = "华北区";
                                mParams.searchtype = AreaType.AREA.getType();
                                mParams.searchcontentid = "21";

                                jsonObject.put("key", "area");
                                jsonObject.put("hint", orgInfo.name);
                                jsonObject.put("tmphint", orgInfo.name);
                                jsonObject.put("tmpvalue", "21|0|0");
                                jsonObject.put("value", "21|0|0");
                                break;
                            case "area":
                                jsonObject.put("tmpvalue", orgInfo.value + "|0|0");
                                jsonObject.put("value", orgInfo.value + "|0|0");

                                mParams.searchtype = AreaType.AREA.getType();
                                mParams.searchcontentid = orgInfo.value;
                                break;
                            case "city":
                                jsonObject.put("tmpvalue", "0|" + orgInfo.value + "|0");
                                jsonObject.put("value", "0|" + orgInfo.value + "|0");

                                mParams.searchtype = AreaType.CITY.getType();
                                mParams.searchcontentid = orgInfo.value;
                                break;
                        }
                        // The label is set after the switch, so a country pick shows the
                        // replacement name.
                        mView.setTabText(orgInfo.name);
                        onRefresh(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
