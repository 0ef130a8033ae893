/*
 * Records analytics events for screens and user actions by passing them to CollectAgent.onEvent.
 * Each public method picks a fixed event id, a type code of PV (0) or CLICK (1) and the caller's
 * page name. Most also add a few event-specific keys to a map built by getCommonParam.
 * getCommonParam adds area, city, user and position from the stored login result, reading it again
 * on every event, so values follow whoever is logged in at that moment. All members are static and
 * the class keeps no state of its own; onResume and onPause only forward the host screen's
 * lifecycle to CollectAgent.
 */
package com.melrilio.CarMaid.statistics;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.home.TabType;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.work_beach.data.AdvisePerformanceType;
import com.melrilio.CarMaid.work_beach.data.AmountType;
import com.melrilio.CarMaid.work_beach.data.BoardType;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility holder with only static members; callers never create an instance, they call the event
 * methods directly from screens with a Context and the page name to report.
 */
public class StatsManager {
    /**
     * Type code passed to CollectAgent.onEvent for the pv_ events; commonStatsEvent and onJSEvent
     * take raw codes from callers, and the rest of this class uses only this 0 and CLICK's 1.
     */
    private final static int PV = 0;
    private final static int CLICK = 1;

    // 经销商列表筛选
    private final static String KEY_DEALER_STATUS = "dealerstatus";
    // 列表筛选
    private final static String KEY_FILTER = "screening";
    // 列表排序
    private final static String KEY_ORDER = "order";

    /**
     * Key name kept alongside the other filter keys; none of the methods here put a value under
     * it.
     */
    private final static String KEY_MARKETINGSTATUS = "marketingstatus";
    /**
     * Key under which cDealerDetailAddition stores its marketingState argument, so that event's
     * value arrives as collarstate rather than under KEY_MARKETINGSTATUS.
     */
    private final static String KEY_COLLARSTATE = "collarstate";

    /* ---------------- lifecycle ---------------- */

    public static void onResume(Context context) {
        // Forwards the screen's resume to CollectAgent with no extra parameters; onPause below
        // does the same for pause.
        CollectAgent.onResume(context);
    }

    public static void onPause(Context context) {
        CollectAgent.onPause(context);
    }
    /* ---------------- lifecycle ---------------- */

    /* ---------------- 账号 ---------------- */
    public static void cLogin(Context context, String pageName) {
        // Login click carries only the common login fields; if no login result is stored yet, the
        // map is empty.
        CollectAgent.onEvent(context, "c_app_cxm_login", CLICK, pageName,
                getCommonParam());
    }

    /**
     * 左侧树切换
     *
     * @param context
     * @param pageName
     * @param type
     */
    public static void pvLeftDrawerChange(Context context, String pageName, TabType type) {
        // Any null argument drops the event silently instead of logging a partial one.
        if (context == null || pageName == null || type == null) {
            return;
        }

        // Starts empty so that TabType values other than the three handled below leave it empty,
        // and the EmptyUtil check then skips logging; only those three tabs produce a page-view
        // event.
        String id = "";
        switch (type) {
            case WDSJ:
                id = "pv_app_cxm_mydealer_dealerlist";
                break;
            case GTJL:
                id = "pv_app_cxm_communicationlist";
                break;
            case WDHT:
                id = "pv_app_cxm_contract";
                break;
        }
        if (!EmptyUtil.isEmpty(id)) {
            CollectAgent.onEvent(context, id, PV, pageName, getCommonParam());
        }
    }
    /* ---------------- 我的数据 ---------------- */
    /* 经销商列表 */
    public static void cDealerListScreening(Context context, String pageName, int tabIndex, String statusName) {
        // The tabIndex argument does not affect this event; only statusName is added, under
        // dealerstatus, next to the common login fields.
        HashMap params = getCommonParam();
        params.put(KEY_DEALER_STATUS, statusName);
        CollectAgent.onEvent(context, "c_app_cxm_mydealer_dealerlist_screening", CLICK,
                pageName, params);
    }

    /**
     * Shares its event id with cDealerListScreening but takes any caller map. putAll runs after
     * the common fields, so a caller key named area, city, user or position replaces the login
     * value. A null paramsTmp makes HashMap.putAll throw NullPointerException.
     */
    public static void cDealerListFilterScreening(Context context, String pageName, Map paramsTmp) {
        HashMap params = getCommonParam();
        params.putAll(paramsTmp);
        CollectAgent.onEvent(context, "c_app_cxm_mydealer_dealerlist_screening", CLICK,
                pageName, params);
    }

    public static void cDealerListOrder(Context context, String pageName, String orderName) {
        HashMap params = getCommonParam();
        params.put(KEY_ORDER, orderName);
        CollectAgent.onEvent(context, "c_app_cxm_mydealer_dealerlist_sorting", CLICK,
                pageName, params);
    }

    /**
     * Plain click event with only the common login fields, as are the call, create-talk and
     * detail-click events that follow.
     */
    public static void cDealerListResetPassword(Context context, String pageName) {
        CollectAgent.onEvent(context, "c_app_cxm_mydealer_dealerlist_resetpassword", CLICK,
                pageName, getCommonParam());
    }

    public static void cDealerListCall(Context context, String pageName) {
        CollectAgent.onEvent(context, "c_app_cxm_mydealer_dealerlist_call", CLICK,
                pageName, getCommonParam());
    }

    public static void cDealerListCreateTalk(Context context, String pageName) {
        CollectAgent.onEvent(context, "c_app_cxm_mydealer_dealerlist_createcommunication", CLICK,
                pageName, getCommonParam());
    }

    public static void cDealerDetailClick(Context context, String pageName) {
        CollectAgent.onEvent(context, "c_app_cxm_mydealer_dealerlist_dealerdetailclick", CLICK,
                pageName, getCommonParam());
    }

    /**
     * Despite the argument name, the value is stored under the collarstate key, not
     * marketingstatus.
     */
    public static void cDealerDetailAddition(Context context, String pageName, String marketingState) {
        HashMap params = getCommonParam();
        params.put(KEY_COLLARSTATE, marketingState);
        CollectAgent.onEvent(context, "c_app_cxm_dealerdetail_addition", CLICK,
                pageName, params);
    }

    public static void cDealerDetailDealerDetailResetPasswordCompleted(Context context, String pageName) {
        CollectAgent.onEvent(context, "c_app_cxm_dealerdetail_resetpassword_completed", CLICK,
                pageName, getCommonParam());
    }


    /* 经销商车源 */
    public static void pvDealerCarList(Context context, String pageName) {
        // Page-view event with no event-specific keys.
        CollectAgent.onEvent(context, "pv_app_cxm_mydealer_dealercarlist", PV,
                pageName, getCommonParam());
    }

    public static void cDealerCarListSorting(Context context, String pageName, String orderName) {
        HashMap params = getCommonParam();
        params.put(KEY_ORDER, orderName);
        CollectAgent.onEvent(context, "c_app_cxm_mydealer_dealercarlist_sorting", CLICK,
                pageName, params);
    }

    /**
     * tabIndex picks the key for statusName: 0 gives carstatus, 1 gives publicdate, and any other
     * index returns without sending anything. For example, tabIndex 1 with statusName X sends
     * publicdate=X plus the common fields.
     */
    public static void cDealerCarListScreening(Context context, String pageName, int tabIndex, String statusName) {
        HashMap params = getCommonParam();
        switch (tabIndex) {
            case 0:
                params.put("carstatus", statusName);
                break;
            case 1:
                params.put("publicdate", statusName);
                break;
            default:
                return;
        }

        CollectAgent.onEvent(context, "c_app_cxm_mydealer_dealercarlist_screening", CLICK,
                pageName, params);
    }

    /* talk list */
    public static void cCommunicationListScreening(Context context, String pageName, int tabIndex) {
        // Only tabIndex 0 sends an event, with screening fixed to the label 排序; index 1 and every
        // other value fall through and log nothing.
        HashMap params = getCommonParam();
        switch (tabIndex) {
            case 0:
                params.put(KEY_FILTER, "排序");
                CollectAgent.onEvent(context, "c_app_cxm_communicationlist_screening", CLICK,
                        pageName, params);
                break;
            case 1:
                break;
        }
    }

    public static void cCommunicationListOrder(Context context, String pageName, String orderName) {
        HashMap params = getCommonParam();
        params.put(KEY_ORDER, orderName);
        CollectAgent.onEvent(context, "c_app_cxm_communicationlist_sorting", CLICK,
                pageName, params);
    }

    public static void pvCreateCommunicationShow(Context context, String pageName) {
        CollectAgent.onEvent(context, "pv_app_cxm_createcommunicationshow", PV,
                pageName, getCommonParam());
    }

    /* task list */

    public static void pvTaskList(Context context, String pageName) {
        CollectAgent.onEvent(context, "pv_app_cxm_tasklist", PV,
                pageName, getCommonParam());
    }

    /**
     * Indexes 0 to 4 map to fixed labels under the screening key. Unlike the car list, an index
     * outside that range still sends the event, only without a screening entry.
     */
    public static void cTaskListScreening(Context context, String pageName, int tabIndex) {
        HashMap params = getCommonParam();
        switch (tabIndex) {
            case 0:
                params.put(KEY_FILTER, "任务状态");
                break;
            case 1:
                params.put(KEY_FILTER, "完成时间");
                break;
            case 2:
                params.put(KEY_FILTER, "到期时间");
                break;
            case 3:
                params.put(KEY_FILTER, "执行人");
                break;
            case 4:
                params.put(KEY_FILTER, "任务来源");
                break;
        }

        CollectAgent.onEvent(context, "c_app_cxm_tasklist_screening", CLICK,
                pageName, params);
    }

    /* 拜访列表 */
    public static void pvAppCxmVisitplanList(Context context, String pageName) {
        // Page-view events for the visit-plan list and for task create, task detail and visit
        // detail pages; each sends only the common login fields.
        CollectAgent.onEvent(context, "pv_app_cxm_VisitplanList", PV,
                pageName, getCommonParam());
    }

    public static void pvCreateTaskShow(Context context, String pageName) {
        CollectAgent.onEvent(context, "pv_app_cxm_createtaskshow", PV,
                pageName, getCommonParam());
    }

    public static void pvTaskDetailShow(Context context, String pageName) {
        CollectAgent.onEvent(context, "pv_app_cxm_taskdetailshow", PV,
                pageName, getCommonParam());
    }

    public static void pvVisitDetail(Context context, String pageName) {
        CollectAgent.onEvent(context, "pv_app_cxm_visitdetail", PV,
                pageName, getCommonParam());
    }

    public static void cVisitDetailVisitButton(Context context, String pageName) {
        CollectAgent.onEvent(context, "c_app_cxm_visitdetail_visitbutton", CLICK,
                pageName, getCommonParam());
    }

    /* 我的合同 */
    public static void cContractListSearch(Context context, String pageName) {
        CollectAgent.onEvent(context, "c_app_cxm_contract_searching", CLICK,
                pageName, getCommonParam());
    }

    /**
     * The status text is sent under contractstatus; the date events below put their text under
     * createdate and enddate in the same way.
     */
    public static void cContractListStatus(Context context, String pageName, String status) {
        HashMap params = getCommonParam();
        params.put("contractstatus", status);
        CollectAgent.onEvent(context, "c_app_cxm_contract_status", CLICK,
                pageName, params);
    }

    public static void cContractListCreateDate(Context context, String pageName, String date) {
        HashMap params = getCommonParam();
        params.put("createdate", date);
        CollectAgent.onEvent(context, "c_app_cxm_contract_createdate", CLICK,
                pageName, params);
    }

    public static void cContractListTerminaldate(Context context, String pageName, String date) {
        HashMap params = getCommonParam();
        params.put("enddate", date);
        CollectAgent.onEvent(context, "c_app_cxm_contract_terminaldate", CLICK,
                pageName, params);
    }

    public static void cContractListArea(Context context, String pageName) {
        CollectAgent.onEvent(context, "c_app_cxm_contract_area", CLICK,
                pageName, getCommonParam());
    }

    public static void pvContractDetails(Context context, String pageName) {
        CollectAgent.onEvent(context, "pv_app_cxm_contractdetails", PV,
                pageName, getCommonParam());
    }
    /* ---------------- 我的数据 ---------------- */

    /* ---------------- 帮助中心 ---------------- */

    public static void pvAppCxmHelpList(Context context, String pageName) {    //帮助中心列表进入
        // Help-center list entry; the search submit below adds the searched title under booktitle.
        CollectAgent.onEvent(context, "pv_app_cxm_HelpList", PV, pageName, getCommonParam());
    }

    public static void cAppCxmHelpSearchSubmit(Context context, String pageName, String booktitle) {//点击搜索
        HashMap params = getCommonParam();
        params.put("booktitle", booktitle);
        CollectAgent.onEvent(context, "c_app_cxm_HelpSearch_submit", CLICK, pageName, params);
    }

    public static void pvAppCxmHelpDetails(Context context, String pageName) { //帮助中心详情
        CollectAgent.onEvent(context, "pv_app_cxm_HelpDetails", PV, pageName, getCommonParam());
    }

    /* ---------------- 帮助中心 ---------------- */
    public static void cAppCxmWorkbenchToolkit(Context context, String pageName) {//工具箱
        CollectAgent.onEvent(context, "c_app_cxm_Workbench_toolkit", CLICK, pageName, getCommonParam());
    }

    /* ---------------- cc回访 ---------------- */
    public static void pvAppCxmCCTasksList(Context context, String pageName) {   //cc客户列表
        CollectAgent.onEvent(context, "pv_app_cxm_CCTasksList", PV, pageName, getCommonParam());
    }

    public static void pvAppCxmCCTasksDetails(Context context, String pageName) {  //cc客户详情
        CollectAgent.onEvent(context, "pv_app_cxm_CCTasksDetails", PV, pageName, getCommonParam());
    }

    public static void cAppCxmCCTasksCreateSubmit(Context context, String pageName) {  //点击新建cc客户任务时触发
        // Sent with the PV type code even though its id starts with c_, so any report grouped by
        // type counts it as a view.
        CollectAgent.onEvent(context, "c_app_cxm_CCTasksCreate_submit", PV, pageName, getCommonParam());
    }

    /* ---------------- 抢先开 ---------------- */
    public static void pvAppCxmQiangxiankaiClueList(Context context, String pageName) {//线索列表页面
        CollectAgent.onEvent(context, "pv_app_cxm_QiangxiankaiClueList", PV, pageName, getCommonParam());
    }

    public static void pvAppCxmQiangxiankaiClueDetails(Context context, String pageName) {//线索详情页面
        CollectAgent.onEvent(context, "pv_app_cxm_QiangxiankaiClueDetails", PV, pageName, getCommonParam());
    }

    /**
     * The given order-flow status is sent under orderflowstatus when a clue detail is saved.
     */
    public static void cAppCxmQiangxiankaiClueDetailsUpdate(Context context, String pageName, String orderflowstatus) {  //详情保存时触发
        HashMap params = getCommonParam();
        params.put("orderflowstatus", orderflowstatus);
        CollectAgent.onEvent(context, "c_app_cxm_QiangxiankaiClueDetails_update", CLICK, pageName, params);
    }

    /* ---------------- 企业资质 ---------------- */
    public static void cAppCxmDealerZizhiInfoSubmit(Context context, String pageName) {//企业资质页面保存时
        CollectAgent.onEvent(context, "c_app_cxm_DealerZizhiInfo_submit", CLICK, pageName, getCommonParam());
    }

    /* ---------------- 合同 ---------------- */
    public static void cAppCxmContractCreateSubmit(Context context, String pageName) {//合同创建页面保存时触发
        // Contract create, change and detail-button events all send only the common login fields
        // and differ just by id.
        CollectAgent.onEvent(context, "c_app_cxm_ContractCreate_submit", CLICK, pageName, getCommonParam());
    }

    public static void cAppCxmContractUpdateSubmit(Context context, String pageName) {//合同变更页面保存时触发
        CollectAgent.onEvent(context, "c_app_cxm_ContractUpdate_submit", CLICK, pageName, getCommonParam());
    }

    public static void cAppCxmContractDetailsPay(Context context, String pageName) {//合同详情页面（缴费）
        CollectAgent.onEvent(context, "c_app_cxm_ContractDetails_pay", CLICK, pageName, getCommonParam());
    }

    public static void cAppCxmContractDetailsBuy(Context context, String pageName) {//合同详情页面（购买）
        CollectAgent.onEvent(context, "c_app_cxm_ContractDetails_buy", CLICK, pageName, getCommonParam());
    }

    public static void cAppCxmContractDetailsAlter(Context context, String pageName) {//合同详情页面（变更）
        CollectAgent.onEvent(context, "c_app_cxm_ContractDetails_alter", CLICK, pageName, getCommonParam());
    }

    public static void cAppCxmContractDetailsInitiateOA(Context context, String pageName) {//合同详情页面（发起OA）
        CollectAgent.onEvent(context, "c_app_cxm_ContractDetails_InitiateOA", CLICK, pageName, getCommonParam());
    }


    /* ---------------- 厂商经销商 ---------------- */
    public static void pvAppCxmFactoryDealerList(Context context, String pageName) {      //厂商经销商列表页面
        // Factory dealer and linkman screens follow the same pattern: pv_ ids for pages, c_ ids
        // with CLICK for submit buttons.
        CollectAgent.onEvent(context, "pv_app_cxm_FactoryDealerList", PV, pageName, getCommonParam());
    }

    public static void pvAppCxmFactoryDealerDetails(Context context, String pageName) {    //厂商经销商详情页面
        CollectAgent.onEvent(context, "pv_app_cxm_FactoryDealerDetails", PV, pageName, getCommonParam());
    }

    public static void pvAppCxmFactoryLinkmanList(Context context, String pageName) {     //厂商经销商的联系人列表
        CollectAgent.onEvent(context, "pv_app_cxm_FactoryLinkmanList", PV, pageName, getCommonParam());
    }

    public static void pvAppCxmFactoryLinkmanDetails(Context context, String pageName) {    //厂商经销商的某个联系人详情页面
        CollectAgent.onEvent(context, "pv_app_cxm_FactoryLinkmanDetails", PV, pageName, getCommonParam());
    }

    public static void cAppCxmFactoryLinkmanUpdateSubmit(Context context, String pageName) {//在以上之联系人详情页面点击保存时触发
        CollectAgent.onEvent(context, "c_app_cxm_FactoryLinkmanUpdate_submit", CLICK, pageName, getCommonParam());
    }

    public static void cAppCxmFactoryLinkmanCreateSubmit(Context context, String pageName) {//在以上联系人列表页面点击增加联系人时触发
        CollectAgent.onEvent(context, "c_app_cxm_FactoryLinkmanCreate_submit", CLICK, pageName, getCommonParam());
    }

    public static void pvAppCxmFactoryCommunicationList(Context context, String pageName) {//厂商经销商的某个联系人详情页面中的拜访记录列表
        CollectAgent.onEvent(context, "pv_app_cxm_FactoryCommunicationList", PV, pageName, getCommonParam());
    }

    public static void cAppCxmFactoryCommunicationCreateSubmit(Context context, String pageName) {//在以上拜访记录列表页面点击增加拜访记录时触发
        CollectAgent.onEvent(context, "c_app_cxm_FactoryCommunicationCreate_submit", CLICK, pageName, getCommonParam());
    }

    public static void pvAppCxmDealerInfoAlterAppList(Context context, String pageName) {    //经销商信息变更申请的列表页面
        // Page and submit events for dealer info change requests, again with only the common login
        // fields.
        CollectAgent.onEvent(context, "pv_app_cxm_DealerInfoAlterAppList", PV, pageName, getCommonParam());
    }

    public static void pvAppCxmDealerInfoAlterAppDetails(Context context, String pageName) {   //经销商信息变更申请的详情页面
        CollectAgent.onEvent(context, "pv_app_cxm_DealerInfoAlterAppDetails", PV, pageName, getCommonParam());
    }

    public static void pvAppCxmDealerInfoAlterAppCreate(Context context, String pageName) {    //经销商信息变更申请的创建页面
        CollectAgent.onEvent(context, "pv_app_cxm_DealerInfoAlterAppCreate", PV, pageName, getCommonParam());
    }

    public static void cAppCxmDealerInfoAlterSubmit(Context context, String pageName) {  //在以上创建页面点击“提交”时触发
        CollectAgent.onEvent(context, "c_app_cxm_DealerInfoAlter_submit", CLICK, pageName, getCommonParam());
    }


    /* ---------------- mywork begin -------------------*/
    public static void pvAppCxmMyworkench(Context context, String pageName) {//我的工作台
        // Workbench page view with no event-specific keys.
        CollectAgent.onEvent(context, "pv_app_cxm_myworkbench", PV, pageName, getCommonParam());
    }

    /* ---------------- board begin -------------------*/
    public static void pvAppBoardDetails(Context context, String pageName, BoardType boardType) {
        // Returns without logging when EmptyUtil reports boardType empty, which keeps the switch
        // below from running on a null enum.
        if (EmptyUtil.isEmpty(boardType)) return;
        // Stays null for any BoardType not listed in the switch; in that case the event is still
        // passed to CollectAgent, with a null id.
        String id = null;

        switch (boardType) {
            case SALES_PERFORMANCE:
                id = "pv_app_cxm_SalesPerformanceBoard";
                break;
            case CAR_SOURCE:
                id = "pv_app_cxm_DealersCarsBoard";
                break;
            case FLOOR_ADVISER:
                id = "pv_app_cxm_SalesBoard";
                break;
            case DAILY_WORK:
                id = "pv_app_cxm_DailyWorkBoard";
                break;
            default:
                break;
        }

        CollectAgent.onEvent(context, id, PV, pageName, getCommonParam());
    }

    /* ---------------- board end -------------------*/
    /* ---------------- mywork end -------------------*/

    /* ---------------- 销售联动经销商模块 begin -------------------*/
    public static void pvAppCxmAmountDetials(Context context, String pageName, AmountType amountType) {
        // Same guard as the board method: an empty amountType ends the call before the switch.
        if (EmptyUtil.isEmpty(amountType)) return;

        // Each of the five AmountType cases sets its own list id; any other value leaves id null,
        // and the call at the end still runs.
        String id = null;
        switch (amountType) {
            case RECHARGE_AMOUNT:
                id = "pv_app_cxm_RechargeValueList";
                break;
            case CONTRACT_AMOUNT:
                id = "pv_app_cxm_ContractValueList";
                break;
            case CONSUMPTION_AMOUNT:
                id = "pv_app_cxm_CostmoneyList";
                break;
            case GOLD_BALANCE:
                id = "pv_app_cxm_GoldbalanceList";
                break;
            case WALLET_BALANCE:
                id = "pv_app_cxm_WalletbalanceList";
                break;
            default:
                break;
        }
        CollectAgent.onEvent(context, id, PV, pageName, getCommonParam());
    }

    public static void pvAppCxmSalesPerformanceRank(Context context, String pageName) {
        CollectAgent.onEvent(context, "pv_app_cxm_SalesPerformanceRank", PV, pageName, getCommonParam());
    }

    public static void pvAppCxmSalesPerformanceTrend(Context context, String pageName) {
        CollectAgent.onEvent(context, "pv_app_cxm_SalesPerformanceTrend", PV, pageName, getCommonParam());
    }

    public static void pvAppCxmAdviserPerformance(Context context, String pageName, AdvisePerformanceType performanceType) {
        // An empty performanceType returns early; an unlisted value reaches the final call with a
        // null id, as in the two methods above.
        if (EmptyUtil.isEmpty(performanceType)) return;

        String id = null;
        switch (performanceType) {
            case SELL_PERFORMANCE:
                id = "pv_app_cxm_SalesPerformance";
                break;
            case DEALER_PERFORMANCE:
                id = "pv_app_cxm_DealersPerformance";
                break;
            case WORK_SITUATION:
                id = "pv_app_cxm_WorkPerformance";
                break;
            default:
                break;
        }

        CollectAgent.onEvent(context, id, PV, pageName, getCommonParam());
    }

    /**
     * Message-center page view with only the common login fields.
     */
    public static void pvAppCxmMessageCenter(Context context, String pageName) {
        CollectAgent.onEvent(context, "pv_app_cxm_MessageCenter", PV, pageName, getCommonParam());
    }
    /* ---------------- 销售联动经销商模块 end -------------------*/

    /**
     * 付款状态
     *
     * @param context
     * @param pageName
     */
    public static void pvDealerPayStatus(Context context, String pageName) {
        // Payment status and purchase record pages send plain page-view events.
        CollectAgent.onEvent(context, "pv_app_cxm_mydealer_payment", PV, pageName, getCommonParam());
    }

    /**
     * 购买记录
     *
     * @param context
     * @param pageName
     */
    public static void pvProductBuyRecord(Context context, String pageName) {
        CollectAgent.onEvent(context, "pv_app_cxm_mydealer_order", PV, pageName, getCommonParam());
    }

    public static void cProductBuyRecordSort(Context context, String pageName, String sort) {
        HashMap params = getCommonParam();
        // The sort text goes under the literal key sort, not KEY_ORDER as in the other sorting
        // events.
        params.put("sort", sort);
        CollectAgent.onEvent(context, "c_app_cxm_mydealer_order_sorting", CLICK, pageName, params);
    }

    public static void cProductBuyRecordFilter(Context context, String pageName, String filterType, String filterName) {
        HashMap params = getCommonParam();
        // filterType is used as the key itself, so the caller chooses the parameter name; a
        // filterType equal to a common key such as city overwrites the login value.
        params.put(filterType, filterName);
        CollectAgent.onEvent(context, "c_app_cxm_mydealer_order_screening", CLICK, pageName, params);
    }

    /******************************************************
     * 我的
     ******************************************************/

    /**
     * 问题反馈
     *
     * @param context
     * @param pageName
     */
    public static void pvFeedBack(Context context, String pageName) {
        // Feedback, feedback history and feedback detail pages each send a page view with no extra
        // keys.
        CollectAgent.onEvent(context, "pv_app_cxm_ProblemFeedback", PV, pageName, getCommonParam());
    }

    /**
     * 反馈历史
     *
     * @param context
     * @param pageName
     */
    public static void pvFeedBackHistory(Context context, String pageName) {
        CollectAgent.onEvent(context, "pv_app_cxm_ProblemHistory", PV, pageName, getCommonParam());
    }

    /**
     * 反馈详情
     *
     * @param context
     * @param pageName
     */
    public static void pvFeedBackDetail(Context context, String pageName) {
        CollectAgent.onEvent(context, "pv_app_cxm_ProblemDetail", PV, pageName, getCommonParam());
    }

    public static void cPerformanceExplain(Context context, String pageName) {
        // Click on the performance explanation, with only the common login fields.
        CollectAgent.onEvent(context, "c_app_cxm_PerformanceExplain", CLICK, pageName, getCommonParam());
    }

    /**
     * 经销商签到
     */
    public static void pvDealerChecking(Context context, String pageName) {
        // Dealer check-in page view; the take and enter clicks below share the same page, and
        // enter also carries the dealer name under dealername.
        CollectAgent.onEvent(context, "pv_app_cxm_DealerChecking", PV, pageName, getCommonParam());
    }

    public static void cDealerCheckingTake(Context context, String pageName) {
        CollectAgent.onEvent(context, "c_app_cxm_DealerChecking_take", CLICK, pageName, getCommonParam());
    }

    public static void cDealerCheckingEnter(Context context, String pageName, String dealerName) {
        HashMap params = getCommonParam();
        params.put("dealername", dealerName);
        CollectAgent.onEvent(context, "c_app_cxm_DealerChecking_enter", CLICK, pageName, params);
    }

    /**
     * 工作助手
     */
    public static void pvWorkAssistant(Context context, String pageName) {
        CollectAgent.onEvent(context, "pv_app_cxm_WorkAssist", PV, pageName, getCommonParam());
    }

    public static void cWorkAssistant(Context context, String pageName, String typeName) {
        HashMap param = getCommonParam();
        // The key is spelled exactly as the analytics side expects it; changing the spelling would
        // send the value under a different parameter name.
        param.put("assistantypemname", typeName);
        CollectAgent.onEvent(context, "c_app_cxm_WorkAssist_type", CLICK, pageName, param);
    }

    /**
     * 经销商坐标
     */
    public static void pvAppCxmMydealerDealerlistMap(Context context, String pageName) {
        // Dealer map page view and its navigation click; neither adds event-specific keys.
        CollectAgent.onEvent(context, "pv_app_cxm_mydealer_dealerlist_map", PV, pageName, getCommonParam());
    }

    public static void cAppCxmMydealerDealerlistMapNav(Context context, String pageName) {
        CollectAgent.onEvent(context, "c_app_cxm_mydealer_dealerlist_map_nav", CLICK, pageName, getCommonParam());
    }

    /**
     * 经销商坐标采集
     */
    public static void pvAppCxmDealersCoordinateInput(Context context, String pageName) {
        // Coordinate input page view and its submit click, both with only the common login fields.
        CollectAgent.onEvent(context, "pv_app_cxm_DealersCoordinateInput", PV, pageName, getCommonParam());
    }

    public static void cAppCxmDealersCoordinateInputSubmit(Context context, String pageName) {
        CollectAgent.onEvent(context, "c_app_cxm_DealersCoordinateInput_submit", CLICK, pageName, getCommonParam());
    }

    /**
     * 认领款列表
     */
    public static void pvAppCxmClaimMoneyList(Context context, String pageName) {
        // Claim-money list page view with no extra keys.
        CollectAgent.onEvent(context, "pv_app_cxm_ClaimMoneyList", PV, pageName, getCommonParam());
    }

    /** 通用接口 */
    public static void commonStatsEvent(Context context, String statsKey, int type, String pageName){
        // Generic entry point: the caller supplies id and type, and type is passed through
        // unchanged. The methods above use only 0 and 1 for it.
        CollectAgent.onEvent(context, statsKey, type, pageName, getCommonParam());
    }


    /** 发票申请 */
    public static void pvAppCxmInvoiceRequestAppList(Context context, String pageName){
        // Invoice request list page view with only the common login fields.
        CollectAgent.onEvent(context, "pv_app_cxm_InvoiceRequestAppList", PV, pageName, getCommonParam());
    }

    // JS打点的接口
    public static void onJSEvent(Context context, String id, String type, String pageName, HashMap param) {
        // Integer.parseInt throws NumberFormatException when type is null or not a whole number,
        // so a bad code from a page script fails here before anything is sent. The caller's map is
        // filled in place, and because the common keys are put last, they overwrite any same-named
        // keys sent from script.
        CollectAgent.onEvent(context, id, Integer.parseInt(type), pageName, getCommonParam(param));
    }

    /**
     * A new map for every event keeps the extra keys of one event from leaking into the next.
     */
    private static HashMap getCommonParam() {
        return getCommonParam(new HashMap());
    }

    private static HashMap getCommonParam(HashMap param) {

        // Read on every event rather than cached, so a login or logout changes the common fields
        // from the next event on.
        LoginResult loginInfo = SpDataProvider.getLoginResult();
        // With no stored login the map goes out without any common keys: the caller's map
        // unchanged, or a new empty one when it was null.
        if (loginInfo == null) return param != null ? param : new HashMap<String, String>();

        // Covers onJSEvent being called with a null map while a login exists.
        if (param == null) param = new HashMap<String, String>();

        // Area and city go in as strings through String.valueOf, so they are always present once a
        // login exists.
        param.put("area", String.valueOf(loginInfo.areaid));
        param.put("city", String.valueOf(loginInfo.cityid));
        // An empty user id or position id is sent as the string 0, so the user and position keys
        // appear in every event made while logged in.
        param.put("user", EmptyUtil.isEmpty(loginInfo.userId) ? "0" : loginInfo.userId);
        param.put("position", EmptyUtil.isEmpty(loginInfo.positionid) ? "0" : loginInfo.positionid);

        // Returns the same map it was given when one was passed in, so onJSEvent's caller also
        // sees the added fields.
        return param;
    }
}
