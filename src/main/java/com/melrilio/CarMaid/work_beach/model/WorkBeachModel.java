/*
 * Static helpers behind the work-beach screen, in two groups. Each network method builds one API
 * object, wraps the caller's callback in BaseModel.ResponseNewCallback, sets any parameters and
 * calls execute. The result or error comes back only through that callback. The other methods
 * build local data: KPI board tiles, a list of at most eight indicators, and filter forms or task
 * parameters. For the filters, managers (big boss, area, city) default to yesterday and advisers
 * to today. The filter methods take a JSON form from FormProvider and change its entries in place,
 * matching each entry by its "title" text.
 */
package com.melrilio.CarMaid.work_beach.model;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.FormProvider;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.model.DateAreaModel;
import com.melrilio.CarMaid.my_dealer.api.GetWorkAssistantApi;
import com.melrilio.CarMaid.my_dealer.bean.DealerListResult;
import com.melrilio.CarMaid.my_dealer.bean.WorkAssistantBean;
import com.melrilio.CarMaid.my_dealer.bean.WorkAssistantResult;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateModel;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.CMKpiBoard.KpiBoardInfo;
import com.melrilio.CarMaid.widget.CMTargetIndicator.TargetIndicatorInfo;
import com.melrilio.CarMaid.work_beach.api.GetAdviserInfoApi;
import com.melrilio.CarMaid.work_beach.api.GetCityInfoApi;
import com.melrilio.CarMaid.work_beach.api.GetCountryInfoApi;
import com.melrilio.CarMaid.work_beach.api.GetDealerListByWorkAssistantApi;
import com.melrilio.CarMaid.work_beach.api.GetManagerYesterdayWorkApi;
import com.melrilio.CarMaid.work_beach.api.GetMessageNumApi;
import com.melrilio.CarMaid.work_beach.api.GetPerformanceApi;
import com.melrilio.CarMaid.work_beach.api.GetRegionInfoApi;
import com.melrilio.CarMaid.work_beach.api.GetYesterdayReportApi;
import com.melrilio.CarMaid.work_beach.api.SetGoalActivistCountApi;
import com.melrilio.CarMaid.work_beach.api.SetGoalApi;
import com.melrilio.CarMaid.work_beach.api.SetGoalCarCountApi;
import com.melrilio.CarMaid.work_beach.api.SetGoalSellMoneyApi;
import com.melrilio.CarMaid.work_beach.api.SetGoalShopCountApi;
import com.melrilio.CarMaid.work_beach.api.param.GetWorkAssistantParams;
import com.melrilio.CarMaid.work_beach.api.param.NumberSetParams;
import com.melrilio.CarMaid.work_beach.api.param.WorkAssistantDealerParams;
import com.melrilio.CarMaid.work_beach.bean.AdviserInfoResult;
import com.melrilio.CarMaid.work_beach.bean.CityInfoResult;
import com.melrilio.CarMaid.work_beach.bean.CountryInfoResult;
import com.melrilio.CarMaid.work_beach.bean.MessageNumResult;
import com.melrilio.CarMaid.work_beach.bean.RegionInfoResult;
import com.melrilio.CarMaid.work_beach.bean.WorkBeachType;
import com.melrilio.CarMaid.work_beach.beannew.PerformanceListResult;
import com.melrilio.CarMaid.work_beach.beannew.TodayReportResult;
import com.melrilio.CarMaid.work_beach.beannew.YesterdayReportListResult;
import com.melrilio.CarMaid.work_beach.constants.WorkBeachConstants;
import com.melrilio.CarMaid.work_task.api.param.GetWorkTaskListParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkBeachModel extends DateAreaModel {

    /**
     * Parameters must be set before execute, because execute sends whatever the API object holds
     * at that moment.
     */
    public static void getDealerListByWorkAssistant(Available available, WorkAssistantDealerParams params, BaseModel.ACustomerCallback<DealerListResult> callback) {

        GetDealerListByWorkAssistantApi api = new GetDealerListByWorkAssistantApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.setParams(params);
        api.execute();
    }

    public static void getWorkAssistantItem(Available available, GetWorkAssistantParams params, BaseModel.ACustomerCallback<WorkAssistantResult> callback) {

        GetWorkAssistantApi api = new GetWorkAssistantApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.setParams(params);
        api.execute();
    }

    /**
     * Takes no parameters. The country-level request is defined entirely by GetCountryInfoApi.
     */
    public static void getCountryBeach(Available available, BaseModel.ACustomerCallback<CountryInfoResult> callback) {

        GetCountryInfoApi api = new GetCountryInfoApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.execute();
    }


    /**
     * Same pattern as the country call, with the region id passed to the API. The city and adviser
     * calls below differ only in the id setter.
     */
    public static void getRegionBeach(Available available, String regionId, BaseModel.ACustomerCallback<RegionInfoResult> callback) {

        GetRegionInfoApi api = new GetRegionInfoApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.setRegionId(regionId);
        api.execute();
    }


    public static void getCityBeach(Available available, String cityId, BaseModel.ACustomerCallback<CityInfoResult> callback) {

        GetCityInfoApi api = new GetCityInfoApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.setCityId(cityId);
        api.execute();
    }


    public static void getAdviserBeach(Available available, String adviserId, BaseModel.ACustomerCallback<AdviserInfoResult> callback) {

        GetAdviserInfoApi api = new GetAdviserInfoApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.setAdviserId(adviserId);
        api.execute();
    }

    /**
     * The type selects the goal endpoint: 1 is sell money, 2 is car count, 3 is shop count and 4
     * is activist count. Only these four values choose an API. Despite the method name, every goal
     * kind goes through here.
     */
    public static void setGoalSellMoney(Available available, int type, NumberSetParams params, BaseModel.ACustomerCallback<Object> callback) {

        SetGoalApi api = null;
        switch (type) {

            case 1:
                api = new SetGoalSellMoneyApi(available, new BaseModel.ResponseNewCallback<>(callback));
                break;

            case 2:
                api = new SetGoalCarCountApi(available, new BaseModel.ResponseNewCallback<>(callback));
                break;

            case 3:
                api = new SetGoalShopCountApi(available, new BaseModel.ResponseNewCallback<>(callback));
                break;

            case 4:
                api = new SetGoalActivistCountApi(available, new BaseModel.ResponseNewCallback<>(callback));
                break;

            default:
                break;

        }
        // All four endpoints share the SetGoalApi base type, so the same params and execute call
        // serve whichever branch was chosen.
        api.setParams(params);
        api.execute();
    }


    /**
     * 目标达成
     * @param timeType 时间类型
     */
    public static void getPerformance(Available available, int timeType,BaseModel.ACustomerCallback<PerformanceListResult> callback) {

        // timeType is passed through unchanged; its meaning is decided by GetPerformanceApi.
        GetPerformanceApi api = new GetPerformanceApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.setTimeType(timeType);
        api.execute();
    }

    /**
     * 获取昨日工作情况
     */
    public static void getYesterdayReport(Available available, BaseModel.ACustomerCallback<YesterdayReportListResult> callback) {

        GetYesterdayReportApi api = new GetYesterdayReportApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.execute();
    }


    /**
     * 获取我的经理昨日的工作数据
     */
    public static void getTodayReport(Available available, BaseModel.ACustomerCallback<TodayReportResult> callback) {

        // The request goes to the manager-yesterday-work endpoint, but the response is typed as
        // TodayReportResult.
        GetManagerYesterdayWorkApi api = new GetManagerYesterdayWorkApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.execute();
    }

    /**
     * workBeach消息通知
     */
    public static void getMessageNum(Available available, BaseModel.ACustomerCallback<MessageNumResult> callback) {

        GetMessageNumApi api = new GetMessageNumApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.execute();
    }

    /**
     * Builds the four fixed KPI board tiles in display order. Each tile pairs a label with a
     * drawable.
     */
    public static List<KpiBoardInfo> getBoardData() {

        String[] names = new String[]{"销售业绩","商家车源","落地顾问","日常工作"};
        // Parallel to names: index i of both arrays makes one tile. Adding a label means adding an
        // icon at the same index, or the loop will run past the end of icons.
        int [] icons = new int[]{R.drawable.board_sale,R.drawable.board_store,R.drawable.board_adviser,R.drawable.board_work};

        List<KpiBoardInfo> lists = new ArrayList<>();

        for(int i = 0; i < names.length; i++){

            KpiBoardInfo kpiBoardInfo = new KpiBoardInfo();
            kpiBoardInfo.name = names[i];
            kpiBoardInfo.resId = icons[i];
            lists.add(kpiBoardInfo);
        }

        return lists;
    }


    /**
     * Turns work-assistant items into target-indicator entries, one per item and in input order.
     * Each entry copies the item id, the type name as name, the item name as secondName, and count
     * as num. The list must not be null.
     */
    public static List<TargetIndicatorInfo> getBusinessDynamics(List<WorkAssistantBean> workAssistantBeans) {

        List<TargetIndicatorInfo> targetIndicatorInfos = new ArrayList<>();
        // Caps the output at eight entries. For example, 10 beans give indexes 0 to 7 and drop the
        // last two, while 3 beans give all 3.
        int num = workAssistantBeans.size() > 8? 8:workAssistantBeans.size();

        for(int i = 0; i < num; i++){

            WorkAssistantBean workAssistantBean = workAssistantBeans.get(i);
            TargetIndicatorInfo targetIndicatorInfo = new TargetIndicatorInfo();
            targetIndicatorInfo.id = workAssistantBean.assistantitemid;
            targetIndicatorInfo.name = workAssistantBean.assistantypemname;
            targetIndicatorInfo.secondName = workAssistantBean.assistantitemname;
            targetIndicatorInfo.num = workAssistantBean.count;
            targetIndicatorInfos.add(targetIndicatorInfo);
        }

        return targetIndicatorInfos;
    }


    /**
     * Returns null when filterStatus is empty, when form 1 is missing, or when any JSON step
     * fails. Otherwise it returns that form's "dealer" array with two entries preset. The
     * marketing-status entry gets its value from FILTER_YESTERDAY_VALUE, looked up by the status
     * text. The creation-time entry gets yesterday's date range.
     */
    public static JSONArray getDealerFilter(String filterStatus) {

        JSONArray filterArray = null;
        if (!EmptyUtil.isEmpty(filterStatus)) {

            try {
                JSONObject filterForm = FormProvider.getFilterForm(1);
                if (filterForm != null) {

                    filterArray = filterForm.getJSONArray("dealer");
                    // The loop ends at the creation-time entry. A marketing-status entry placed
                    // after it in the array is left unchanged.
                    for (int i = 0; i < filterArray.length(); i++) {

                        JSONObject itemObject = filterArray.getJSONObject(i);
                        String title = itemObject.optString("title");
                        if ("营销状态".equals(title)) {

                            // The status text is both the map key and the displayed hint. tmphint
                            // is set to the same text as hint so the two start out equal.
                            itemObject.put("value", WorkBeachConstants.FILTER_YESTERDAY_VALUE.get(filterStatus));
                            itemObject.put("hint", filterStatus);
                            itemObject.put("tmphint", filterStatus);

                        }else if("创建时间".equals(title)){

                            String [] arrDate = PublishDateModel.getItemDate(PublishDateModel.SelectItemType.YESTERDAY);
                            // A date range is stored as one string in the form "begin|end", using
                            // yesterday's begin and end dates from PublishDateModel.
                            itemObject.put("value",arrDate[0]+"|"+arrDate[1]);
                            itemObject.put("hint","昨天");
                            itemObject.put("tmphint","昨天");
                            break;

                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including a missing "dealer" key, discards the partly edited array.
                // Callers then see null, not a half-filled filter.
                e.printStackTrace();
                filterArray = null;
            }
        }

        return filterArray;
    }

    /**
     * 获取拜访记录筛选条件
     */
    public static String getWorkVisitFilter(WorkBeachType type){

        // Stays null for any type not listed below. The visit filter is a single date, the begin
        // date of the range.
        String filterDate = null;
        switch (type){

            // The three manager levels share the fall-through: they see yesterday's visits.
            case TYPE_BIG_BOSS:
            case TYPE_AREA_MANAGER:
            case TYPE_CITY_MANAGER:
                String[] arrDate;
                arrDate = PublishDateModel.getItemDate(PublishDateModel.SelectItemType.YESTERDAY);
                filterDate = arrDate[0];

                break;
            // Advisers see today's visits instead.
            case TYPE_ADVISER:
                String[] todayDate;
                todayDate = PublishDateModel.getItemDate(PublishDateModel.SelectItemType.TODAY);
                filterDate = todayDate[0];

                break;

            default:
                break;
        }

        return filterDate;
    }


    /**
     * Gets the "talkRecord" array from filter form 2 and presets its communication-time entry to a
     * date range chosen by role. Returns null if the form is missing or any JSON step throws.
     */
    public static JSONArray getTalkRecordFilter(WorkBeachType type){

        JSONArray jsonArray = null;
        try {

            JSONObject filterForm = FormProvider.getFilterForm(2);
            if (filterForm != null) {

                jsonArray = filterForm.getJSONArray("talkRecord");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject itemObject = jsonArray.getJSONObject(i);
                    String title = itemObject.optString("title");
                    if("沟通时间".equals(title)){

                        String [] arrDate = new String[2];
                        String hint = "";
                        switch (type){

                            case TYPE_BIG_BOSS:
                            case TYPE_AREA_MANAGER:
                            case TYPE_CITY_MANAGER:
                                // Managers get yesterday's range with the hint "昨天"; advisers get
                                // today's range with "今天".
                                arrDate = PublishDateModel.getItemDate(PublishDateModel.SelectItemType.YESTERDAY);
                                hint = "昨天";
                                break;
                            case TYPE_ADVISER:
                                arrDate = PublishDateModel.getItemDate(PublishDateModel.SelectItemType.TODAY);
                                hint = "今天";
                                break;
                            default:
                                break;
                        }
                        // The "begin|end" format matches the one used by getDealerFilter.
                        itemObject.put("value", arrDate[0] + "|" + arrDate[1]);
                        itemObject.put("hint", hint);
                        itemObject.put("tmphint", hint);
                        // Only the first communication-time entry is edited; the loop stops there.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsonArray = null;
        }

        return jsonArray;
    }


    /**
     * 工作任务列表参数
     */
    public static GetWorkTaskListParams getWorkTaskFilter(WorkBeachType type){

        // A fresh params object per call, with tasktype set to -1 for every role before the
        // role-specific fields are set.
        GetWorkTaskListParams params = new GetWorkTaskListParams();
        params.tasktype = -1;
        switch (type){

            case TYPE_BIG_BOSS:
            case TYPE_AREA_MANAGER:
            case TYPE_CITY_MANAGER:
                // Managers get status -1 plus an executed-time window covering all of yesterday:
                // executedtime is the begin date and executedtimeend is the end date.
                params.status = -1;
                String[] arrDate = PublishDateModel.getItemDate(PublishDateModel.SelectItemType.YESTERDAY);
                params.executedtime = arrDate[0];
                params.executedtimeend = arrDate[1];
                break;

            case TYPE_ADVISER:
                // Advisers get status 0 and no execution-time window.
                params.status = 0;
                break;
            default:
                break;
        }

        return params;
    }



}
