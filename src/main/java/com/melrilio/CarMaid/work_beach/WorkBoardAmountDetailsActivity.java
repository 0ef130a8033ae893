/*
 * Lists paged money records for one amount type, headed by a summary line with the total count and
 * total money. The list can be filtered by sort order, view mode, date range and organisation
 * scope. initData fills params and the tab labels from the entry model and loads page 1.
 * onLoadMore advances pageindex and appends results, while onRefresh goes back to page 1 and
 * replaces the list. Selector and org-picker choices write into the shared params and then
 * refresh. The chart action opens the chart page with the current amount type, the date type and
 * the same area JSON object.
 */
package com.melrilio.CarMaid.work_beach;

import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.JumpBoardAmountDetailsModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.user.OrgStructureFragment;
import com.melrilio.CarMaid.user.bean.OrgInfo;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.FilterUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.CMStatementList.StatementInfo;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;
import com.melrilio.CarMaid.work_beach.api.param.GetAmountDetailsParams;
import com.melrilio.CarMaid.work_beach.beannew.AmountDetailsResult;
import com.melrilio.CarMaid.work_beach.constants.WorkBoardAmountDetailsConstants;
import com.melrilio.CarMaid.work_beach.constants.WorkBoardDetailsConstants;
import com.melrilio.CarMaid.work_beach.data.AmountType;
import com.melrilio.CarMaid.work_beach.data.AreaType;
import com.melrilio.CarMaid.work_beach.data.DateType;
import com.melrilio.CarMaid.work_beach.model.WorkBoardAmountDetailsModel;
import com.melrilio.CarMaid.work_beach.view.WorkBoardAmountDetailsView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkBoardAmountDetailsActivity extends BaseActivity implements WorkBoardAmountDetailsView.WorkBoardStatementInterface {
    /**
     * Owns the list, tabs, summary and drawer, and calls back into this activity through
     * WorkBoardStatementInterface.
     */
    private WorkBoardAmountDetailsView mView;
    /**
     * Every request reads these parameters. pageindex is the paging cursor: onRefresh resets it,
     * onLoadMore raises it and a failed load-more lowers it again.
     */
    private GetAmountDetailsParams params = new GetAmountDetailsParams();//请求参数
    private AmountType mAmountType;
    /**
     * Built on first use and reused. The sort and view-mode sections come from lists that depend
     * on mAmountType.
     */
    private SlidingSection mFilterSort, mFilterSee, mFilterDate;
    private JSONObject mAreaJsonObject;
    private OrgStructureFragment mOrgStructureFragment;
    /**
     * Skips the page-view log on the first refresh. That refresh runs from onCreate, before
     * onResume, and onResume logs the opening itself.
     */
    private boolean mIsFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new WorkBoardAmountDetailsView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        JumpBoardAmountDetailsModel jumpModel = (JumpBoardAmountDetailsModel) getIntentData();
        if (!EmptyUtil.isEmpty(jumpModel)) {
            // Stores the type code of the entry DateType. The date tab text is looked up from that
            // code.
            params.dateType = jumpModel.getDateType().getType();
            mAreaJsonObject = jumpModel.getAreaJsonObject();
            mAmountType = jumpModel.getAmountType();
            mView.setTitle(mAmountType.getTypeZhDes() + "明细");
            // Tells the view which board layout to show for this amount type.
            mView.showCurBoardView(mAmountType);
            mView.setDateTabText(WorkBoardDetailsConstants.FILTER_DATE.get(params.dateType));
            // The default-area helper also gets params. Its result replaces the entry object, and
            // the result's hint labels the area tab.
            mAreaJsonObject = WorkBoardAmountDetailsModel.getDefArea(mAreaJsonObject, params);
            mView.setAreaTabText(mAreaJsonObject.optString("hint"));
            onRefresh(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view every time the page comes to the front, including when it first opens.
        StatsManager.pvAppCxmAmountDetials(this, getClass().getSimpleName(), mAmountType);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onChartClick() {
        // Converts the stored date code back into a DateType. The area object passed on carries
        // whatever the org picker has written into it.
        JumpPageController.getInstance().jump2BoardDetailsChart(this, mAmountType, DateType.getDateByType(params.dateType), mAreaJsonObject);
    }

    @Override
    public void onTabClick(int tag) {
        // Tags 0 to 3 are sort, view mode, date and area. Any other tag does nothing.
        switch (tag) {
            case 0:
                if (mFilterSort == null)
                    mFilterSort = FilterUtil.getSectionFromMap(WorkBoardAmountDetailsModel.getSortType(mAmountType), false);
                // Marks the current parameter value so the drawer opens with the active choice
                // checked.
                mFilterSort.checkItem(params.ordertype);
                showSelector("排序", mFilterSort, 0);
                break;
            case 1:
                if (mFilterSee == null)
                    mFilterSee = FilterUtil.getSectionFromMap(WorkBoardAmountDetailsModel.getSeeMode(mAmountType), false);
                mFilterSee.checkItem(params.gathertype);
                showSelector("查看模式", mFilterSee, 1);
                break;
            case 2:
                if (mFilterDate == null)
                    mFilterDate = FilterUtil.getSectionFromMap(WorkBoardAmountDetailsConstants.FILTER_DATE, false);
                mFilterDate.checkItem(params.dateType);
                showSelector("日期选择", mFilterDate, 2);
                break;
            case 3:
                showOrgFragment(mAreaJsonObject);
                break;
        }
    }

    @Override
    public void onRefresh(boolean showDialog) {
        if (showDialog)
            mView.showLoading(true);
        params.pageindex = 1;
        // Amount types not listed here keep whatever recordtype params already holds.
        switch (mAmountType) {
            // 充值金额
            case RECHARGE_AMOUNT:
                params.recordtype = "1";
                break;
            case CONTRACT_AMOUNT:
                params.recordtype = "2";
                break;
            // 消费金额
            case CONSUMPTION_AMOUNT:
                params.recordtype = "3";
                break;
        }

        getAmountDetails();
        // Because mIsFirstLoad blocks the first call, only refreshes after the opening are logged
        // here.
        if (!mIsFirstLoad)
            StatsManager.pvAppCxmAmountDetials(this, getClass().getSimpleName(), mAmountType);
        mIsFirstLoad = false;
    }

    @Override
    public void onLoadMore() {
        // Advances before the request. failed() rolls the index back, so the next attempt asks for
        // the same page.
        params.pageindex++;
        getAmountDetails();
    }

    /**
     * Clicks on a row have no effect.
     */
    @Override
    public void onItemClick(StatementInfo statementInfo) {

    }

    /**
     * 获取相应金额明细
     */
    private void getAmountDetails() {
        // Refresh and load-more both come through here. Whether the response replaces or appends
        // depends on params.pageindex when the response arrives.
        WorkBoardAmountDetailsModel.getAmountDetails(this,
                WorkBoardAmountDetailsConstants.REQUEST_URL.get(mAmountType),
                params.getMap(mAmountType), new BaseModel.ACustomerCallback<AmountDetailsResult>() {
                    @Override
                    public void successFromNetWork(AmountDetailsResult result) {
                        mView.dismissLoading();
                        // Loading and load status are cleared on success and on failure alike.
                        mView.clearLoadStatus();
                        if (!EmptyUtil.isEmpty(result)) {
                            // The summary is rebuilt on every page from the response's totalcount
                            // and totalmoney, with the money formatted to two places.
                            mView.setStatementTitle("共计" + result.totalcount + "条记录，金额共计￥" + CommonUtil.formatDouble2Point(result.totalmoney));
                            // Another page is offered only when this page came back full. With
                            // pagesize 20, a page of 20 records allows another load, while 13
                            // records or an empty list ends paging.
                            if (EmptyUtil.isEmpty(result.moneyrecordlist))
                                mView.setHashMore(false);
                            else
                                mView.setHashMore(result.pagesize == result.moneyrecordlist.size());
                            // Page 1 replaces the list and later pages are appended, so a filter
                            // change cannot mix old and new rows.
                            if (params.pageindex == 1)
                                mView.setStatementData(result.moneyrecordlist);
                            else
                                mView.addStatementData(result.moneyrecordlist);
                        }
                    }

                    @Override
                    public void failed(String errorMsg) {
                        mView.dismissLoading();
                        mView.clearLoadStatus();
                        // Undoes the onLoadMore increment. Page 1 is never lowered, so a failed
                        // refresh stays on page 1.
                        if (params.pageindex > 1)
                            params.pageindex--;
                        // The error text is shown, and the rows already loaded stay in place.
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
                        params.ordertype = item.value;
                        break;
                    case 1:
                        params.gathertype = item.value;
                        break;
                    case 2:
                        params.dateType = item.value;
                        // A date choice also updates the date tab label, in addition to the
                        // generic setTabText.
                        mView.setDateTabText(item.title);
                        break;
                }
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
                        // value follows the slot order area|city|person. Area id 7 gives "7|0|0",
                        // and any unlisted key is treated like responsibleperson and searched as
                        // ADVISER.
                        switch (info.key) {
                            case "responsibleperson":
                            default:
                                jsonObject.put("tmpvalue", "0|0|" + info.value);
                                jsonObject.put("value", "0|0|" + info.value);
                                params.searchtype = AreaType.ADVISER.getType();
                                break;
                            case "city":
                                jsonObject.put("tmpvalue", "0|" + info.value + "|0");
                                jsonObject.put("value", "0|" + info.value + "|0");
                                params.searchtype = AreaType.CITY.getType();
                                break;
                            case "area":
                                jsonObject.put("tmpvalue", info.value + "|0|0");
                                jsonObject.put("value", info.value + "|0|0");
                                params.searchtype = AreaType.AREA.getType();
                                break;
                            case "country":
                                // Country scope empties both value strings instead of using slots.
                                jsonObject.put("tmpvalue", "");
                                jsonObject.put("value", "");
                                params.searchtype = AreaType.COUNTRY.getType();
                                break;
                        }
                        mView.setAreaTabText(info.name);
                        // The raw id is sent for every level, country included, and the reload
                        // starts again at page 1.
                        params.searchcontentid = info.value;
                        onRefresh(false);
                    } catch (JSONException e) {
                        // A JSON error is only printed. Keys written before it stay changed, and
                        // no refresh runs.
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
