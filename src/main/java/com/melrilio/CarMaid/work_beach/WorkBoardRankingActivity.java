/*
 * Shows a performance ranking list that the user filters by ranking type, search type, date and
 * organisation area, and reloads it whenever a filter changes. onCreate builds the view, then
 * initData reads the jump model from the intent, fills the shared request parameters in mParams
 * and the tab texts, and starts the first load. Each filter path (the three single-choice drawers
 * via showSelector and the org picker via showOrgFragment) writes into mParams and then calls
 * onRefresh(false), which requests the list again through WorkBoardRankingModel. mAreaJsonObject
 * holds the current area and is changed in place by the org picker, so item clicks later open
 * details with the latest area.
 */
package com.melrilio.CarMaid.work_beach;

import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.jump.JumpBoardDetailsRankingModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.user.OrgStructureFragment;
import com.melrilio.CarMaid.user.bean.OrgInfo;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.FilterUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.widget.CMRankingList.RankingInfo;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;
import com.melrilio.CarMaid.work_beach.api.param.GetBoardRankingListParams;
import com.melrilio.CarMaid.work_beach.beannew.PerformanceRankingResult;
import com.melrilio.CarMaid.work_beach.constants.WorkBoardRankingConstants;
import com.melrilio.CarMaid.work_beach.data.AmountType;
import com.melrilio.CarMaid.work_beach.data.AreaType;
import com.melrilio.CarMaid.work_beach.data.DateType;
import com.melrilio.CarMaid.work_beach.model.WorkBoardRankingModel;
import com.melrilio.CarMaid.work_beach.view.WorkBoardRankingView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkBoardRankingActivity extends BaseActivity implements WorkBoardRankingView.WorkBoardRankingInterface {
    private WorkBoardRankingView mView;
    /**
     * Filter sections for the three single-choice drawers; each stays null until its tab is first
     * tapped, then is cached and reused.
     */
    private SlidingSection mFilterRankingType;
    private SlidingSection mFilterRankingSearch; //搜索类型
    private SlidingSection mFilterDate;
    /**
     * Current area selection; the org picker writes key, hint, value and their tmp copies into
     * this same object, and item clicks build their jump area from it.
     */
    private JSONObject mAreaJsonObject;
    private OrgStructureFragment mOrgStructureFragment;
    private DateType mDateType;//当前展示日期
    private AmountType mAmountType;//当前展示金额

    /**
     * Holds every request filter: initData, the selector drawers and the org picker all write into
     * it, and each load sends its toMap() form.
     */
    private GetBoardRankingListParams mParams = new GetBoardRankingListParams();
    /**
     * Lets the first onRefresh skip the page-view stat, because onResume records one right after
     * onCreate; each later refresh records its own.
     */
    private boolean mIsFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must exist and be set as content before initData, which writes titles and tab
        // texts into it and starts the first load.
        mView = new WorkBoardRankingView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        // Without a jump model the method returns before any parameter is set, so no request is
        // made and mAreaJsonObject stays null.
        JumpBoardDetailsRankingModel jumpModel = (JumpBoardDetailsRankingModel) getIntentData();
        if (EmptyUtil.isEmpty(jumpModel)) {
            return;
        }
        mAmountType = jumpModel.getAmountType();
        mDateType = jumpModel.getDateType();
        mAreaJsonObject = jumpModel.getAreaJsonObject();
        // Only the amount type gets a fallback here; a missing date type is handled by getDefDate
        // and the area by getDefArea, which also receives mParams.
        if (EmptyUtil.isEmpty(mAmountType)) {
            mAmountType = AmountType.RECHARGE_AMOUNT;//默认显示为充值金额
        }
        String defDateStr = WorkBoardRankingModel.getDefDate(mDateType);
        mAreaJsonObject = WorkBoardRankingModel.getDefArea(mAreaJsonObject, mParams);
        // CHECK_FILTER_DATE maps the displayed date text to the request value; onItemClick uses
        // FILTER_DATE to turn that value back into text.
        mParams.datesort = WorkBoardRankingConstants.CHECK_FILTER_DATE.get(defDateStr);
        mParams.sortfieldname = mAmountType.getTypeEnDes();
        mView.setTitle(mAmountType.getTypeZhDes() + "业绩排行榜");
        mView.setRankingTabText(WorkBoardRankingConstants.FILTER_RANKING_SEARCH.get(mParams.searchtype));
        mView.setDateTabText(defDateStr);
        mView.setAreaTabText(mAreaJsonObject.optString("hint"));
        // The first load shows the loading indicator; filter changes later call onRefresh(false)
        // instead.
        onRefresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsManager.pvAppCxmSalesPerformanceRank(this, getClass().getSimpleName());
    }

    @Override
    public void onRefresh(boolean showLoading) {
        if (showLoading) {
            mView.showLoading(true);
        }
        getRankingData();

        if (!mIsFirstLoad) {
            StatsManager.pvAppCxmSalesPerformanceRank(this, getClass().getSimpleName());
        }
        mIsFirstLoad = false;
    }

    @Override
    public void onItemClick(RankingInfo rankingInfo) {
        // The date is recovered by mapping datesort back to its display text and then to a
        // DateType, so the details page opens with the current date and amount type, plus the
        // current area narrowed by getJumpArea to the tapped row's name and id.
        DateType dateType = DateType.getDateByDes(WorkBoardRankingConstants.FILTER_DATE.get(mParams.datesort));
        JumpPageController.getInstance().jump2BoardAmountDetails(this,
                AmountType.getApplyType(mParams.sortfieldname),
                dateType,
                WorkBoardRankingModel.getJumpArea(mAreaJsonObject, rankingInfo.name, rankingInfo.id));
    }

    private void getRankingData() {
        // Both callbacks dismiss the loading indicator and clear the list's load status, so the
        // spinner and refresh state stop either way; on failure or a null result the list keeps
        // its previous rows.
        WorkBoardRankingModel.getPerformanceRanking(this, mParams.toMap(), new BaseModel.ACustomerCallback<PerformanceRankingResult>() {
            @Override
            public void successFromNetWork(PerformanceRankingResult result) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                if (!EmptyUtil.isEmpty(result)) {
                    mView.setRankingData(result.getSellSort());
                }
            }

            @Override
            public void failed(String msg) {
                mView.dismissLoading();
                mView.clearLoadStatus();
            }
        });

    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onTabClick(int key) {
        // Each tab reuses its cached section and re-checks the item matching the current mParams
        // value, so the drawer opens with the active filter marked.
        switch (key) {
            case 0:// 类型
                if (EmptyUtil.isEmpty(mFilterRankingType)) {
                    mFilterRankingType = FilterUtil.getSectionFromMap(WorkBoardRankingConstants.FILTER_RANKING_TYPE, false);
                }
                mFilterRankingType.checkItem(mParams.sortfieldname);
                showSelector("排行类型", mFilterRankingType, 0);
                break;
            case 1: //搜索类型
                if (EmptyUtil.isEmpty(mFilterRankingSearch)) {
                    mFilterRankingSearch = FilterUtil.getSectionFromMap(
                            WorkBoardRankingModel.getRankingType(WorkBoardRankingConstants.FILTER_RANKING_SEARCH), false);
                }
                mFilterRankingSearch.checkItem(mParams.searchtype);
                showSelector("查询类型", mFilterRankingSearch, 1);
                break;
            case 2: // 日期
                if (EmptyUtil.isEmpty(mFilterDate)) {
                    mFilterDate = FilterUtil.getSectionFromMap(WorkBoardRankingConstants.FILTER_DATE, false);
                }
                mFilterDate.checkItem(mParams.datesort);
                showSelector("日期选择", mFilterDate, 2);
                break;
            case 3: //区域，顾问岗位职务（27）不可选
                if (!"27".equals(SpDataProvider.getLoginResult().positionid)) {
                    showOrgFragment(mAreaJsonObject);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示单选筛选列表
     */
    private void showSelector(String title, SlidingSection sliSection, final int type) {
        // On confirm the drawer closes, the chosen item's value goes into the mParams field picked
        // by type, the title or tab text is updated, and the list reloads without the loading
        // indicator.
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), title, sliSection, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> list) {
                back();
                // Only the first checked item is read.
                SlidingItem sliItem = list.get(0);

                switch (type) {
                    case 0://排行类型
                        mParams.sortfieldname = sliItem.value;
                        // Unlike initData, the title here is the plain item title without the
                        // ranking suffix.
                        mView.setTitle(sliItem.title);
                        break;
                    case 1: //查询类型
                        // searchtype is also overwritten by the org picker, so whichever of the
                        // two ran last decides the search type.
                        mParams.searchtype = sliItem.value;
                        mView.setTabText(sliItem.title);
                        break;
                    case 2: //日期
                        mParams.datesort = sliItem.value;
                        mView.setTabText(sliItem.title);
                        break;
                }
                onRefresh(false);
            }
        });
    }


    /**
     * 展示部门列表
     */
    private void showOrgFragment(final JSONObject jsonObject) {
        // A null area object, as left when initData returned early, makes the area tab do nothing.
        if (jsonObject != null) {
            // The fragment is created once and reused on later taps, with adviser selection turned
            // off.
            if (mOrgStructureFragment == null) {
                mOrgStructureFragment = new OrgStructureFragment();
                mOrgStructureFragment.setIsSelectAdviser(false);
            }

            SlidingUtil.showOrgList(mOrgStructureFragment, mView.getDrawerLayoutManager(), new SlidingUtil.OrgCallbackListener() {
                @Override
                public void done(OrgInfo orgInfo) {
                    try {
                        // The chosen org is written into the shared area object itself, so the
                        // area tab, later picker calls and onItemClick all see the new choice.
                        jsonObject.put("key", orgInfo.key);
                        jsonObject.put("hint", orgInfo.name);
                        jsonObject.put("tmphint", orgInfo.name);
                        // The value string has three pipe-separated slots and the org key picks
                        // which slot holds the id, the others being 0: an area with value 12 gives
                        // 12|0|0, a city gives 0|12|0, any other key gives 0|0|12 and searches as
                        // adviser, and country leaves both values empty.
                        switch (orgInfo.key) {
                            case "country":
                                jsonObject.put("tmpvalue", "");
                                jsonObject.put("value", "");
                                mParams.searchtype = AreaType.COUNTRY.getType();
                                break;
                            case "area":
                                jsonObject.put("tmpvalue", orgInfo.value + "|0|0");
                                jsonObject.put("value", orgInfo.value + "|0|0");
                                mParams.searchtype = AreaType.AREA.getType();
                                break;
                            case "city":
                                jsonObject.put("tmpvalue", "0|" + orgInfo.value + "|0");
                                jsonObject.put("value", "0|" + orgInfo.value + "|0");
                                mParams.searchtype = AreaType.CITY.getType();
                                break;
                            default:
                                jsonObject.put("tmpvalue", "0|0|" + orgInfo.value);
                                jsonObject.put("value", "0|0|" + orgInfo.value);
                                mParams.searchtype = AreaType.ADVISER.getType();
                                break;
                        }
                        mView.setAreaTabText(orgInfo.name);
                        // searchcontentid gets the raw id, not the slot string.
                        mParams.searchcontentid = orgInfo.value;
                        onRefresh(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void clear() {

                }
            });
        }
    }
}
