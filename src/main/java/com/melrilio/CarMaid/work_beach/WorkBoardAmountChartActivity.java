/*
 * Shows a trend chart of money records for one amount type. The chart can be filtered by amount
 * type, date range and an organisation scope. initData fills the filters and tab labels from the
 * entry model and makes the first request. Each request reads the shared mParams and passes the
 * axis labels and points the model derives to WorkBoardAmountChartView. Tab clicks open a
 * single-choice drawer or an org picker. Each choice is written into mParams, and for the org also
 * into the shared area JSON object, before onRefresh runs again without the loading dialog.
 */
package com.melrilio.CarMaid.work_beach;

import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.JumpAmountDetailsChartModel;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.user.OrgStructureFragment;
import com.melrilio.CarMaid.user.bean.OrgInfo;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.FilterUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;
import com.melrilio.CarMaid.work_beach.api.param.GetAmountDetailsChartParams;
import com.melrilio.CarMaid.work_beach.beannew.AmountDetailsChartResult;
import com.melrilio.CarMaid.work_beach.constants.WorkBoardAmountChartConstants;
import com.melrilio.CarMaid.work_beach.constants.WorkBoardAmountDetailsConstants;
import com.melrilio.CarMaid.work_beach.data.AmountType;
import com.melrilio.CarMaid.work_beach.data.AreaType;
import com.melrilio.CarMaid.work_beach.data.DateType;
import com.melrilio.CarMaid.work_beach.model.WorkBoardAmountChartModel;
import com.melrilio.CarMaid.work_beach.view.WorkBoardAmountChartView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkBoardAmountChartActivity extends BaseActivity implements WorkBoardAmountChartView.WorkBoardAmountChartInterface {
    /**
     * Owns the layout, tabs, chart and drawer, and calls back into this activity through
     * WorkBoardAmountChartInterface.
     */
    private WorkBoardAmountChartView mView;
    /**
     * Every chart request reads these parameters. initData fills defaults, then the selectors and
     * org picker overwrite recordtype, dateType, searchtype and searchcontentid.
     */
    private GetAmountDetailsChartParams mParams = new GetAmountDetailsChartParams();
    /**
     * Set once in initData from the entry model. It picks the request URL and is passed to getMap,
     * while the amount selector only changes recordtype.
     */
    private AmountType mAmountType;
    /**
     * Built on the first tab click and reused afterwards. The checked item is synced from mParams
     * before each show.
     */
    private SlidingSection mFilterAmount, mFilterDate;
    private DateType mDateType;
    /**
     * Area filter state with hint, tmphint, value and tmpvalue keys. The org picker edits this
     * same object in place.
     */
    private JSONObject mAreaJsonObject;
    private OrgStructureFragment mOrgStructureFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must exist before initData runs, because initData writes the tab texts into it.
        mView = new WorkBoardAmountChartView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();

    }

    /**
     * When the entry model is empty nothing is set and no request is made. Both default helpers
     * receive mParams together with the entry values, and their results label the date and area
     * tabs.
     */
    private void initData() {
        JumpAmountDetailsChartModel jumpModel = (JumpAmountDetailsChartModel) getIntentData();
        if (!EmptyUtil.isEmpty(jumpModel)) {
            mDateType = jumpModel.getDateType();
            mAreaJsonObject = jumpModel.getAreaJsonObject();
            mAmountType = jumpModel.getAmountType();
            mView.setAmountTypeTabText(mAmountType.getTypeZhDes());
            // recordtype starts as the numeric code of the entry amount type, which is the value
            // the amount selector later checks against.
            mParams.recordtype = mAmountType.getTypeNumDes();
            String date = WorkBoardAmountChartModel.getDefDate(mDateType, mParams);
            mView.setDateTabText(date);
            // The returned object replaces the entry one. Its hint key labels the area tab.
            mAreaJsonObject = WorkBoardAmountChartModel.getDefArea(mAreaJsonObject, mParams);
            mView.setAreaTabText(mAreaJsonObject.optString("hint"));
            // Only this first load shows the loading dialog. Refreshes after a filter change pass
            // false.
            onRefresh(true);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onTabClick(int tag) {
        switch (tag) {
            case 0:
                if (mFilterAmount == null)
                    mFilterAmount = FilterUtil.getSectionFromMap(WorkBoardAmountChartConstants.AMOUNT_TYPE, false);
                // Marks the current parameter value so the drawer opens with the active choice
                // selected.
                mFilterAmount.checkItem(mParams.recordtype);
                showSelector("金额类型选择", mFilterAmount, 0);
                break;
            case 1:
                if (mFilterDate == null)
                    mFilterDate = FilterUtil.getSectionFromMap(WorkBoardAmountChartConstants.FILTER_DATE, false);
                mFilterDate.checkItem(mParams.dateType);
                showSelector("日期选择", mFilterDate, 1);
                break;
            case 2:
                // A null area object makes this a no-op, because showOrgFragment checks for null
                // first.
                showOrgFragment(mAreaJsonObject);
                break;
        }
    }

    /**
     * Every refresh, including the first, sends the chart request and logs a page view.
     */
    public void onRefresh(boolean showDialog) {
        if (showDialog)
            mView.showLoading(true);
        getAmountDetailsChart();
        StatsManager.pvAppCxmSalesPerformanceTrend(this, getClass().getSimpleName());
    }

    /**
     * 获取金额明细图表
     */
    private void getAmountDetailsChart() {
        // The URL is looked up by mAmountType, and getMap also receives it.
        WorkBoardAmountChartModel.getAmountDetailsChart(this,
                WorkBoardAmountDetailsConstants.REQUEST_URL.get(mAmountType),
                mParams.getMap(mAmountType), new BaseModel.ACustomerCallback<AmountDetailsChartResult>() {
                    @Override
                    public void successFromNetWork(AmountDetailsChartResult result) {
                        // Loading is dismissed on success and on failure. An empty result leaves
                        // the chart as it was.
                        mView.dismissLoading();
                        if (!EmptyUtil.isEmpty(result)) {
                            // X labels depend only on the date type. Y labels and points are both
                            // derived from the record list for that same date type.
                            String[] xLabel = WorkBoardAmountChartModel.getXData(mParams.dateType);
                            String[] yLabel = WorkBoardAmountChartModel.getYData(result.moneyrecordlist, mParams.dateType);
                            float[] data2 = WorkBoardAmountChartModel.getPointData(result.moneyrecordlist, mParams.dateType);
                            // setTrendChartData takes a list of series, and this page supplies
                            // one.
                            List<float[]> data = new ArrayList<>();
                            data.add(data2);
                            mView.setTrendChartData(xLabel, yLabel, data);
                        }
                    }

                    @Override
                    public void failed(String errorMsg) {
                        mView.dismissLoading();
                        ToastUtil.show(errorMsg);
                    }
                });
    }

    /**
     * 弹出筛选菜单
     */
    private void showSelector(String title, SlidingSection slidingSection, final int type) {
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), title, slidingSection, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> items) {
                // Closes the drawer before the choice is applied.
                back();

                // With a single-choice list, the first item is the selection.
                SlidingItem item = items.get(0);
                mView.setTabText(item.title);
                switch (type) {
                    case 0:
                        mParams.recordtype = item.value;
                        break;
                    case 1:
                        mParams.dateType = item.value;
                        break;
                }
                // Reloads with the new parameter and no loading dialog.
                onRefresh(false);
            }
        });
    }

    /**
     * 弹出机构选择
     */
    private void showOrgFragment(final JSONObject jsonObject) {
        if (jsonObject != null) {
            if (mOrgStructureFragment == null)
                mOrgStructureFragment = new OrgStructureFragment();
            SlidingUtil.showOrgList(mOrgStructureFragment, mView.getDrawerLayoutManager(), new SlidingUtil.OrgCallbackListener() {
                @Override
                public void clear() {

                }

                @Override
                public void done(OrgInfo info) {
                    try {
                        jsonObject.put("hint", info.name);
                        jsonObject.put("tmphint", info.name);
                        // value is a three-slot pipe string in the order area|city|person. The
                        // picked id goes in its level's slot and 0 goes elsewhere, so city id 12
                        // gives "0|12|0".
                        switch (info.key) {
                            case "responsibleperson":
                            // Any key not listed is handled like responsibleperson and searched as
                            // ADVISER.
                            default:
                                jsonObject.put("tmpvalue", "0|0|" + info.value);
                                jsonObject.put("value", "0|0|" + info.value);
                                mParams.searchtype = AreaType.ADVISER.getType();
                                break;
                            case "city":
                                jsonObject.put("tmpvalue", "0|" + info.value + "|0");
                                jsonObject.put("value", "0|" + info.value + "|0");
                                mParams.searchtype = AreaType.CITY.getType();
                                break;
                            case "area":
                                jsonObject.put("tmpvalue", info.value + "|0|0");
                                jsonObject.put("value", info.value + "|0|0");
                                mParams.searchtype = AreaType.AREA.getType();
                                break;
                            case "country":
                                // Country scope empties both value strings instead of using slots.
                                jsonObject.put("tmpvalue", "");
                                jsonObject.put("value", "");
                                mParams.searchtype = AreaType.COUNTRY.getType();
                                break;
                        }
                        mView.setAreaTabText(info.name);
                        // The raw id is sent for every level, country included.
                        mParams.searchcontentid = info.value;
                        onRefresh(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
