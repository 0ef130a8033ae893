/*
 * Supports a sortable adviser details table: it sends the details request, chooses the filter
 * options, default search type, default date and default area for a performance view, and turns
 * returned rows into sorted string rows with matching column headers. The default-choosing methods
 * return display text and also write the chosen value into the GetAdviserCompleteDetailsParams
 * they are given. That one params object therefore gathers searchdatetype, searchdate, searchtype
 * and searchcontentid.
 */
package com.melrilio.CarMaid.work_beach.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.model.DateAreaModel;
import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ListSortUtil;
import com.melrilio.CarMaid.widget.CMKpiSheet.SheetTitleInfo;
import com.melrilio.CarMaid.work_beach.api.GetAdviserCompleteDetailsApi;
import com.melrilio.CarMaid.work_beach.api.param.GetAdviserCompleteDetailsParams;
import com.melrilio.CarMaid.work_beach.beannew.AdviserCompleteDetailsDataInfo;
import com.melrilio.CarMaid.work_beach.beannew.AdviserCompleteDetailsResult;
import com.melrilio.CarMaid.work_beach.constants.WorkAdviserCompleteDetailsConstants;
import com.melrilio.CarMaid.work_beach.data.AdvisePerformanceType;
import com.melrilio.CarMaid.work_beach.data.AreaType;
import com.melrilio.CarMaid.work_beach.data.DateShowType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WorkAdviserCompleteDetailsModel extends DateAreaModel {

    /**
     * Wraps the callback in a BaseModel.ResponseNewCallback for the API. Nothing is returned, so
     * results reach the caller only through that callback.
     */
    public static void getAdviserCompleteDetails(Available available, String url, Map<String,
            String> params, BaseModel.ACustomerCallback<AdviserCompleteDetailsResult> callback) {
        GetAdviserCompleteDetailsApi api = new GetAdviserCompleteDetailsApi(available, url,
                new BaseModel.ResponseNewCallback<>(callback));
        api.setParams(params);
        api.execute();
    }

    /**
     * Hands back the constant map itself, so a caller that edits it changes the filter options for
     * every later call. A null view throws NullPointerException at the switch.
     */
    public static LinkedHashMap<String, String> getSearchTypeData(AdvisePerformanceType
                                                                          advisePerformanceType) {
        LinkedHashMap<String, String> typeDatas = null;
        switch (advisePerformanceType) {
            case SELL_PERFORMANCE:
                typeDatas = WorkAdviserCompleteDetailsConstants.FILTER_SELL_RANKING_TYPE;
                break;
            case DEALER_PERFORMANCE:
                typeDatas = WorkAdviserCompleteDetailsConstants.FILTER_DEALER_RANKING_TYPE;
                break;
            case WORK_SITUATION:
                typeDatas = WorkAdviserCompleteDetailsConstants.FILTER_WORK_RANKING_TYPE;
                break;
            default:
                break;
        }
        return typeDatas;
    }

    public static String getSearchTypeDef(AdvisePerformanceType advisePerformanceType,
                                          GetAdviserCompleteDetailsParams params) {
        // The empty check comes before the switch, which would throw on null. An empty type leaves
        // params untouched and returns an empty label.
        if (EmptyUtil.isEmpty(advisePerformanceType)) {
            return "";
        }
        String typeName = null;
        // Each view starts on search type key "1", and its label comes from that view's map under
        // the same key. The label is null if that map lacks "1".
        switch (advisePerformanceType) {
            case SELL_PERFORMANCE:
                params.searchdatetype = "1";
                typeName = WorkAdviserCompleteDetailsConstants.FILTER_SELL_RANKING_TYPE.get(params.searchdatetype);
                break;
            case DEALER_PERFORMANCE:
                params.searchdatetype = "1";
                typeName = WorkAdviserCompleteDetailsConstants.FILTER_DEALER_RANKING_TYPE.get(params.searchdatetype);
                break;
            case WORK_SITUATION:
                params.searchdatetype = "1";
                typeName = WorkAdviserCompleteDetailsConstants.FILTER_WORK_RANKING_TYPE.get(params.searchdatetype);
                break;
            default:
                break;
        }
        return typeName;
    }

    public static String getDateDef(AdvisePerformanceType adviserPerformanceType,
                                    GetAdviserCompleteDetailsParams
                                            params) {
        String formatDate = null;
        // The type must be non-null, since switching on null throws. Sales and dealer views
        // default to the current day and the work view to the current month. The raw string goes
        // into params.searchdate, and the display text from getCurFormatDate is returned.
        switch (adviserPerformanceType) {
            case SELL_PERFORMANCE:
                params.searchdate = getCurDay();
                formatDate = getCurFormatDate(params.searchdate, DateShowType.YEAR_MONTH_DAY);
                break;
            case DEALER_PERFORMANCE:
                params.searchdate = getCurDay();
                formatDate = getCurFormatDate(params.searchdate, DateShowType.YEAR_MONTH_DAY);
                break;
            case WORK_SITUATION:
                params.searchdate = getCurMonth();
                formatDate = getCurFormatDate(params.searchdate, DateShowType.YEAR_MONTH);
                break;
            default:
                break;
        }
        return formatDate;
    }

    /**
     * 获取当前年
     */
    public static String getCurYear() {
        return DateUtils.formatDateyyyy(System.currentTimeMillis());
    }

    /**
     * 获取当前季度
     */
    public static String getCurQuarterly() {
        // Turns the current day's string back into a Date for DateUtils.getQuarterOfYear and wraps
        // the quarter number in the 第N季度 label.
        Date currentDate = DateUtils.getDateyyyyMMdd(DateUtils.formatDateyyyyMMdd(System.currentTimeMillis()));
        return "第" + DateUtils.getQuarterOfYear(currentDate) + "季度";
    }

    /**
     * 获取当前月份
     */
    public static String getCurMonth() {
        return DateUtils.formatDateyyyyMM(System.currentTimeMillis());
    }

    /**
     * 获取当前天
     */
    public static String getCurDay() {
        return DateUtils.formatDateyyyyMMdd(System.currentTimeMillis());
    }

    /**
     * 将当前时间显示为固定得格式
     */
    public static String getCurFormatDate(String strDate, DateShowType dateShowType) {
        String sourFormat = "yyyy-MM-dd";
        String newFormat = "yyyy年MM月dd日";
        // Each display type sets the pattern the input must follow and the pattern for output;
        // e.g. YEAR_MONTH reads yyyy-MM and writes yyyy年MM月. A null type throws here.
        switch (dateShowType) {
            case YEAR_MONTH_DAY:
                newFormat = "yyyy年MM月dd日";
                sourFormat = "yyyy-MM-dd";
                break;
            case YEAR_MONTH:
                newFormat = "yyyy年MM月";
                sourFormat = "yyyy-MM";
                break;
            case YEAR:
                newFormat = "yyyy年";
                sourFormat = "yyyy";
                break;
        }
        // If parsing fails, including on a null or mismatched string, the stack trace is printed
        // and the input comes back unchanged, so the caller still has text to show.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(sourFormat);
            Date date = dateFormat.parse(strDate);
            SimpleDateFormat dayFormat = new SimpleDateFormat(newFormat);
            strDate = dayFormat.format(date);
        } catch (Exception p) {
            p.printStackTrace();
        }
        return strDate;
    }

    /**
     * With no area from getAreaCopy, a default AreaBean supplies both the JSON and the search
     * fields; otherwise the fields are read from the area itself.
     */
    public static JSONObject getDefArea(JSONObject defArea, GetAdviserCompleteDetailsParams params) {
        JSONObject jsonArea = getAreaCopy(defArea);
        if (EmptyUtil.isEmpty(jsonArea)) {
            AreaBean area = new AreaBean();
            jsonArea = getAreaJsonObject(area);
            params.searchtype = area.searchtype;
            params.searchcontentid = area.searchcontentid;
        } else {
            AreaBean areaBean = getAreaTypeId(jsonArea);
            params.searchtype = areaBean.searchtype;
            params.searchcontentid = areaBean.searchcontentid;
            // A content id of "0" is replaced by AreaType.AREA with id 21. The JSON's key, hint
            // and value fields are rewritten so that the returned JSON and params describe the
            // same area.
            if ("0".equals(params.searchcontentid)) {
                params.searchtype = AreaType.AREA.getType();
                params.searchcontentid = "21";
                try {
                    jsonArea.put("key", "area");
                    jsonArea.put("hint", "华北区");
                    jsonArea.put("tmphint", "华北区");
                    jsonArea.put("tmpvalue", "21|0|0");
                    jsonArea.put("value", "21|0|0");
                } catch (Exception e) {

                }
            }
        }
        return jsonArea;
    }

    /**
     * Column i pairs titles[i] with SORT_METHOD[i], so SORT_METHOD needs at least as many entries
     * as this view's titles. A view absent from TITLES throws on titles.length.
     */
    public static List<SheetTitleInfo> getShowCompleteTitles(AdvisePerformanceType advisePerformanceType) {
        List<SheetTitleInfo> showTitles = new ArrayList<>();
        String[] titles = WorkAdviserCompleteDetailsConstants.TITLES.get(advisePerformanceType);
        String[] sortMethods = WorkAdviserCompleteDetailsConstants.SORT_METHOD;
        for (int i = 0; i < titles.length; i++) {
            SheetTitleInfo sheetTitleInfo = new SheetTitleInfo();
            // Only the second column starts as the active sort.
            if (i == 1) {
                sheetTitleInfo.curSort = true;
            } else {
                sheetTitleInfo.curSort = false;
            }
            sheetTitleInfo.curSortMethod = sortMethods[i];
            sheetTitleInfo.title = titles[i];
            showTitles.add(sheetTitleInfo);
        }
        return showTitles;
    }

    public static List<String[]> getShowCompleteDatas(AdvisePerformanceType type,
                                                      List<AdviserCompleteDetailsDataInfo> cityDataInfos, String sortMethod, boolean sortType) {
        List<String[]> showDatas = new ArrayList<>();
        // Null or empty input gives an empty list, never null. The loop reads cityDataInfos right
        // after sortByMethod, so rows come out in whatever order that call leaves the list. The
        // caller's list is the same object.
        if (!EmptyUtil.isEmpty(cityDataInfos)) {
            ListSortUtil<AdviserCompleteDetailsDataInfo> listSortUtil = new ListSortUtil<>();
            listSortUtil.sortByMethod(cityDataInfos, sortMethod, sortType);
            for (AdviserCompleteDetailsDataInfo detailsInfo : cityDataInfos) {
                showDatas.add(detailsInfo.getInfoValue(type));
            }
        }
        return showDatas;
    }


}
