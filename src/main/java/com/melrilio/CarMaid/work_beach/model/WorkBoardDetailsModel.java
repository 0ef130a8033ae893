/*
 * Backs the workbench detail screens. Four fetch methods each wrap the caller's callback in
 * BaseModel.ResponseNewCallback, hand the params map to one API class and execute it. The
 * remaining methods build view data: TargetIndicatorInfo lists for indicator widgets, and
 * pre-filled filter forms or task-list params that carry a chosen date range or area to another
 * screen. Filter forms come from FormProvider.getFilterForm and are edited entry by entry, matched
 * on each entry's "title"; date titles are resolved through PublishDateModel.getItemDate.
 */
package com.melrilio.CarMaid.work_beach.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.FormProvider;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.model.DateAreaModel;
import com.melrilio.CarMaid.my_dealer.bean.WorkAssistantBean;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateModel;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.CMTargetIndicator.TargetIndicatorInfo;
import com.melrilio.CarMaid.work_beach.api.GetCarSourceApi;
import com.melrilio.CarMaid.work_beach.api.GetDailyWorkApi;
import com.melrilio.CarMaid.work_beach.api.GetFloorAdviserApi;
import com.melrilio.CarMaid.work_beach.api.GetSalesPerformanceApi;
import com.melrilio.CarMaid.work_beach.api.param.GetBoardDetailsParams;
import com.melrilio.CarMaid.work_beach.beannew.DailyWorkDetailsResult;
import com.melrilio.CarMaid.work_beach.beannew.DealerCarSourceDetailsResult;
import com.melrilio.CarMaid.work_beach.beannew.FloorAdviserDetailsResult;
import com.melrilio.CarMaid.work_beach.beannew.SalesPerformanceDetailsResult;
import com.melrilio.CarMaid.work_beach.constants.WorkBeachConstants;
import com.melrilio.CarMaid.work_task.api.param.GetWorkTaskListParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工作台详情model
 */
public class WorkBoardDetailsModel extends DateAreaModel {

    /**
     * Same order as the other three fetch methods: wrap the callback, set params, execute.
     */
    public static void getSalesPerformanceDetails(Available ac, Map<String, String> params, BaseModel.ACustomerCallback<SalesPerformanceDetailsResult> callback) {
        GetSalesPerformanceApi getSalesPerformanceApi = new GetSalesPerformanceApi(ac, new BaseModel.ResponseNewCallback<>(callback));
        getSalesPerformanceApi.setParams(params);
        getSalesPerformanceApi.execute();
    }

    public static void getCarSourceDetails(Available ac, Map<String, String> params, BaseModel.ACustomerCallback<DealerCarSourceDetailsResult> callback) {
        GetCarSourceApi getCarSourceApi = new GetCarSourceApi(ac, new BaseModel.ResponseNewCallback<>(callback));
        getCarSourceApi.setParams(params);
        getCarSourceApi.execute();
    }

    public static void getFloorAdviserDetails(Available ac, Map<String, String> params, BaseModel.ACustomerCallback<FloorAdviserDetailsResult> callback) {
        GetFloorAdviserApi getEffectRankingApi = new GetFloorAdviserApi(ac, new BaseModel.ResponseNewCallback<>(callback));
        getEffectRankingApi.setParams(params);
        getEffectRankingApi.execute();
    }

    public static void getDailyWorkDetails(Available ac, Map<String, String> params, BaseModel.ACustomerCallback<DailyWorkDetailsResult> callback) {
        GetDailyWorkApi getDailyWorkApi = new GetDailyWorkApi(ac, new BaseModel.ResponseNewCallback<>(callback));
        getDailyWorkApi.setParams(params);
        getDailyWorkApi.execute();
    }

    /**
     * Builds one entry per item with the array index as id; secondName always holds the raw item,
     * and name gets the 业绩排行 suffix only when isAddSuffix is true. For {"A","B"} with the suffix:
     * ids 0 and 1, names "A业绩排行" and "B业绩排行". A null or empty array gives an empty list.
     */
    public static List<TargetIndicatorInfo> getPerformanceRanking(String[] performanceItems, boolean isAddSuffix) {
        List<TargetIndicatorInfo> performanceRankings = new ArrayList<>();
        if (!EmptyUtil.isEmpty(performanceItems)) {
            for (int i = 0; i < performanceItems.length; i++) {
                TargetIndicatorInfo performanceRanking = new TargetIndicatorInfo();
                performanceRanking.id = i;
                performanceRanking.name = isAddSuffix ? performanceItems[i] + "业绩排行" : performanceItems[i];
                performanceRanking.secondName = performanceItems[i];
                performanceRankings.add(performanceRanking);
            }
        }
        return performanceRankings;
    }

    /**
     * Copies id, type name, item name and count from each bean in list order; the list must not be
     * null, as it is iterated without a check.
     */
    public static List<TargetIndicatorInfo> getBusinessDynamics(List<WorkAssistantBean> workAssistantBeans) {
        List<TargetIndicatorInfo> businessDynamics = new ArrayList<>();
        for (int i = 0; i < workAssistantBeans.size(); i++) {
            WorkAssistantBean workAssistantBean = workAssistantBeans.get(i);
            TargetIndicatorInfo businessDynamic = new TargetIndicatorInfo();
            businessDynamic.id = workAssistantBean.assistantitemid;
            businessDynamic.name = workAssistantBean.assistantypemname;
            businessDynamic.secondName = workAssistantBean.assistantitemname;
            businessDynamic.num = workAssistantBean.count;
            businessDynamics.add(businessDynamic);
        }
        return businessDynamics;
    }

    /**
     * Returns null when tmpHint is empty, when no form is available or when any JSON call throws.
     * Otherwise it returns the form's "dealer" array, in which the entry titled title carries
     * tmpHint as hint and tmphint and, for two known titles, a preset value.
     */
    public static JSONArray getDealerFilter(String title, String tmpHint, JSONObject areaJsonObject) {
        JSONArray filterArray = null;
        if (EmptyUtil.isEmpty(tmpHint)) {
            return filterArray;
        }
        try {
            JSONObject filterJsonObject = FormProvider.getFilterForm(1);
            if (filterJsonObject == null) {
                return filterArray;
            }
            filterArray = filterJsonObject.getJSONArray("dealer");
            for (int i = 0; i < filterArray.length(); i++) {
                JSONObject jsonObject = filterArray.getJSONObject(i);
                if (title.equals(jsonObject.optString("title"))) {
                    if ("营销状态".equals(title)) {
                        // If FILTER_YESTERDAY_VALUE has no entry for tmpHint, get returns null and
                        // put removes the entry's "value".
                        jsonObject.put("value", WorkBeachConstants.FILTER_YESTERDAY_VALUE.get(tmpHint));
                    } else if ("付费情况".equals(title)) {
                        jsonObject.put("value", 2);
                    }
                    jsonObject.put("hint", tmpHint);
                    jsonObject.put("tmphint", tmpHint);
                } else if ("区域".equals(jsonObject.optString("title")) && !EmptyUtil.isEmpty(areaJsonObject)) {
                    jsonObject.put("value", areaJsonObject.optString("value"));
                    jsonObject.put("hint", areaJsonObject.optString("hint"));
                    jsonObject.put("tmphint", areaJsonObject.optString("tmphint"));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            filterArray = null;
        }
        return filterArray;
    }

    /**
     * status is fixed at 10 and the executed-time range comes from the title; 今日 and 昨日 are
     * rewritten to 今天 and 昨天 before PublishDateModel.SelectItemType resolves them.
     */
    public static GetWorkTaskListParams getWorkTaskFilter(String title) {
        GetWorkTaskListParams getWorkTaskListParams = new GetWorkTaskListParams();
        getWorkTaskListParams.status = 10;
        if ("今日".equals(title)) {
            title = "今天";
        } else if ("昨日".equals(title)) {
            title = "昨天";
        }
        String[] itemDate = PublishDateModel.getItemDate(PublishDateModel.SelectItemType.getSelectItemType(title));
        getWorkTaskListParams.executedtime = itemDate[0];
        getWorkTaskListParams.executedtimeend = itemDate[1];
        return getWorkTaskListParams;
    }

    /**
     * Unlike getDealerFilter, areaJsonObject is not checked for emptiness, so it must be non-null
     * once a 人员 entry is reached. Returns null when the form is missing or any JSON call throws.
     */
    public static JSONArray getTalkRecordFilter(String title, JSONObject areaJsonObject) {
        JSONArray filterArray = null;
        try {
            JSONObject filterJsonObject = FormProvider.getFilterForm(2);
            if (filterJsonObject == null) {
                return filterArray;
            }
            filterArray = filterJsonObject.getJSONArray("talkRecord");
            for (int i = 0; i < filterArray.length(); i++) {
                JSONObject jsonObject = filterArray.getJSONObject(i);
                if ("人员".equals(jsonObject.optString("title"))) {
                    jsonObject.put("value", areaJsonObject.optString("value"));
                    jsonObject.put("hint", areaJsonObject.optString("hint"));
                    jsonObject.put("tmphint", areaJsonObject.optString("tmphint"));
                } else if ("沟通时间".equals(jsonObject.optString("title"))) {
                    if ("今日".equals(title)) {
                        title = "今天";
                    } else if ("昨日".equals(title)) {
                        title = "昨天";
                    }
                    // The date entry gets value "from|end" from getItemDate and the rewritten
                    // title as hint, so a 今日 request shows 今天. The loop ends here, leaving later
                    // entries untouched.
                    String[] itemDate = PublishDateModel.getItemDate(PublishDateModel.SelectItemType.getSelectItemType(title));
                    jsonObject.put("value", itemDate[0] + "|" + itemDate[1]);
                    jsonObject.put("hint", title);
                    jsonObject.put("tmphint", title);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            filterArray = null;
        }
        return filterArray;
    }

    /**
     * Always takes the default area from a fresh AreaBean and copies its searchtype and
     * searchcontentid into params; unlike the amount-details getDefArea, an existing selection is
     * not considered.
     */
    public static JSONObject getDefArea(GetBoardDetailsParams params) {
        AreaBean areaBean = new AreaBean();
        JSONObject areaJsonObject = getAreaJsonObject(areaBean);
        params.searchtype = areaBean.searchtype;
        params.searchcontentid = areaBean.searchcontentid;
        return areaJsonObject;
    }
}
