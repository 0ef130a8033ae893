/*
 * Supplies the amount-details screen with its request and its filter defaults. getAmountDetails
 * sends a prepared params map through GetAmountDetailsApi. getDefArea writes searchtype and
 * searchcontentid into a GetAmountDetailsParams, and getItemDate turns a DateType into a from/end
 * date pair. getSortType and getSeeMode pick filter option maps by AmountType. Every member is
 * static and holds no state; the area helpers are inherited from DateAreaModel.
 */
package com.melrilio.CarMaid.work_beach.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.model.DateAreaModel;
import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.work_beach.api.GetAmountDetailsApi;
import com.melrilio.CarMaid.work_beach.api.param.GetAmountDetailsParams;
import com.melrilio.CarMaid.work_beach.beannew.AmountDetailsResult;
import com.melrilio.CarMaid.work_beach.constants.WorkBoardAmountDetailsConstants;
import com.melrilio.CarMaid.work_beach.data.AmountType;
import com.melrilio.CarMaid.work_beach.data.DateType;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class WorkBoardAmountDetailsModel extends DateAreaModel {

    /**
     * The caller's callback is wrapped in BaseModel.ResponseNewCallback and amountType goes to the
     * API constructor; setParams runs before execute.
     */
    public static void getAmountDetails(Available ac, String amountType, Map<String, String> params, BaseModel.ACustomerCallback<AmountDetailsResult> callback) {
        GetAmountDetailsApi getAmountDetailsApi = new GetAmountDetailsApi(ac, amountType, new BaseModel.ResponseNewCallback<>(callback));
        getAmountDetailsApi.setParams(params);
        getAmountDetailsApi.execute();
    }

    /**
     * Returns a two-element array {from, end}; a null type, or any DateType without a case below,
     * yields two empty strings.
     */
    public static String[] getItemDate(DateType type) {
        String fromTime = "";
        String endTime = "";
        if (type != null) {
            // The calendar starts at the current time and each case shifts it; Calendar.add rolls
            // across month and year, so on the 1st of a month YESTERDAY gives the previous month's
            // last day, used for both bounds.
            Calendar calendar = Calendar.getInstance();
            switch (type) {
                case YESTERDAY:
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    fromTime = endTime = DateUtils.formatDateyyyyMMdd(calendar.getTime());
                    break;
                case BEFORE_DAY:
                    calendar.add(Calendar.DAY_OF_MONTH, -2);
                    fromTime = endTime = DateUtils.formatDateyyyyMMdd(calendar.getTime());
                    break;
                case THIS_WEEK:
                    fromTime = DateUtils.formatDateyyyyMMdd(DateUtils.getFirstDayOfWeek());
                    endTime = DateUtils.formatDateyyyyMMdd(DateUtils.getLastDayOfWeek());
                    break;
                case LAST_WEEK:
                    // Stepping back seven days lands inside the previous week, whose first and
                    // last days are then taken.
                    calendar.add(Calendar.DAY_OF_YEAR, -7);
                    fromTime = DateUtils.formatDateyyyyMMdd(DateUtils.getFirstDayOfWeek(calendar.getTime()));
                    endTime = DateUtils.formatDateyyyyMMdd(DateUtils.getLastDayOfWeek(calendar.getTime()));
                    break;
                case THIS_MONTH:
                    fromTime = DateUtils.formatDateyyyyMMdd(DateUtils.getFistDayOfMonth(calendar.getTime()));
                    endTime = DateUtils.formatDateyyyyMMdd(DateUtils.getLastDayOfMonth(calendar.getTime()));
                    break;
                case BEFORE_MONTH:
                    // Adding -1 to MONTH clamps the day when the previous month is shorter (the
                    // 31st becomes the 30th or the end of February), so the date stays inside the
                    // previous month before its bounds are taken.
                    calendar.add(Calendar.MONTH, -1);
                    fromTime = DateUtils.formatDateyyyyMMdd(DateUtils.getFistDayOfMonth(calendar.getTime()));
                    endTime = DateUtils.formatDateyyyyMMdd(DateUtils.getLastDayOfMonth(calendar.getTime()));
                    break;
            }
        }
        return new String[]{fromTime, endTime};
    }

    /**
     * Sets params.searchtype and params.searchcontentid as a side effect and returns the area to
     * show. An empty area falls back to the default built from a fresh AreaBean; otherwise type
     * and id are parsed from it by getAreaTypeId.
     */
    public static JSONObject getDefArea(JSONObject areaJsonObject, GetAmountDetailsParams params) {
        areaJsonObject = getAreaCopy(areaJsonObject);
        if (EmptyUtil.isEmpty(areaJsonObject)) {
            AreaBean areaBean = new AreaBean();
            areaJsonObject = getAreaJsonObject(areaBean);
            params.searchtype = areaBean.searchtype;
            params.searchcontentid = areaBean.searchcontentid;
        } else {
            AreaBean areaBean = getAreaTypeId(areaJsonObject);
            params.searchtype = areaBean.searchtype;
            params.searchcontentid = areaBean.searchcontentid;
        }
        return areaJsonObject;
    }


    /**
     * CONTRACT_AMOUNT and RECHARGE_AMOUNT share one sort map and CONSUMPTION_AMOUNT has its own;
     * null falls back to the contract/recharge map. The constant map itself is returned, so a
     * caller that edits it changes it for all later calls.
     */
    public static LinkedHashMap<String, String> getSortType(AmountType amountType) {
        if (!EmptyUtil.isEmpty(amountType)) {
            switch (amountType) {
                case CONTRACT_AMOUNT:
                case RECHARGE_AMOUNT:
                    return WorkBoardAmountDetailsConstants.FILTER_CONTRACT_RECHARGE_SORT_TYPE;
                case CONSUMPTION_AMOUNT:
                    return WorkBoardAmountDetailsConstants.FILTER_CONSUMPTION_SORT_TYPE;
            }
        }
        return WorkBoardAmountDetailsConstants.FILTER_CONTRACT_RECHARGE_SORT_TYPE;
    }

    /**
     * The grouping is the reverse of getSortType: CONTRACT_AMOUNT has its own view-mode map,
     * RECHARGE_AMOUNT and CONSUMPTION_AMOUNT share one, and null falls back to the contract map.
     */
    public static LinkedHashMap<String, String> getSeeMode(AmountType amountType) {
        if (!EmptyUtil.isEmpty(amountType)) {
            switch (amountType) {
                case CONTRACT_AMOUNT:
                    return WorkBoardAmountDetailsConstants.FILTER_CONTRACT_SEE_MODE;
                case RECHARGE_AMOUNT:
                case CONSUMPTION_AMOUNT:
                    return WorkBoardAmountDetailsConstants.FILTER_RECHARGE_CONSUMPTION_SEE_MODE;
            }
        }
        return WorkBoardAmountDetailsConstants.FILTER_CONTRACT_SEE_MODE;
    }
}
