/*
 * Prepares and draws the amount-detail trend chart. First it writes a default date type and area
 * into GetAmountDetailsChartParams, then fetches the chart from an endpoint URL the caller
 * supplies. It turns the returned TrendChartInfo list into x-axis dates, one value per date, and
 * eight y-axis labels. getYData calls getPointData, which calls getXData, so the points line up
 * index by index with the dates for the same dateType string.
 */
package com.melrilio.CarMaid.work_beach.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.model.DateAreaModel;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateModel;
import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.CMTrendChart.TrendChartInfo;
import com.melrilio.CarMaid.work_beach.api.GetAmountDetailsChartApi;
import com.melrilio.CarMaid.work_beach.api.param.GetAmountDetailsChartParams;
import com.melrilio.CarMaid.work_beach.beannew.AmountDetailsChartResult;
import com.melrilio.CarMaid.work_beach.data.DateType;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WorkBoardAmountChartModel extends DateAreaModel {


    /**
     * Writes the chosen type code into params.dateType and returns its description as the label.
     * An empty type, BEFORE_DAY or YESTERDAY falls back to THIS_MONTH, so the chart never opens on
     * a single day.
     */
    public static String getDefDate(DateType dateType, GetAmountDetailsChartParams params) {

        String wrokDate;
        if (EmptyUtil.isEmpty(dateType) || dateType == DateType.BEFORE_DAY || dateType == DateType.YESTERDAY) {

            params.dateType = DateType.THIS_MONTH.getType();
            wrokDate = DateType.THIS_MONTH.getDes();
        } else {

            params.dateType = dateType.getType();
            wrokDate = dateType.getDes();
        }

        return wrokDate;
    }

    public static JSONObject getDefArea(JSONObject sourceAreaJsonObject, GetAmountDetailsChartParams params) {

        // The work is done on whatever getAreaCopy returns. In both branches below, searchtype and
        // searchcontentid are copied into params so the request matches the returned area.
        JSONObject areaJsonObject = getAreaCopy(sourceAreaJsonObject);
        DateAreaModel.AreaBean areaBean;
        if (EmptyUtil.isEmpty(areaJsonObject)) {

            // With no usable area, a default AreaBean supplies both the JSON returned to the
            // caller and the search fields.
            areaBean = new DateAreaModel.AreaBean();
            areaJsonObject = getAreaJsonObject(areaBean);
            params.searchtype = areaBean.searchtype;
            params.searchcontentid = areaBean.searchcontentid;

        } else {

            areaBean = getAreaTypeId(areaJsonObject);
            params.searchtype = areaBean.searchtype;
            params.searchcontentid = areaBean.searchcontentid;
        }

        return areaJsonObject;
    }


    /**
     * 获取运营看板金额明细列表
     *
     * @param available {@link Available}
     * @param apiUrl    接口地址
     * @param params    参数集合
     * @param callback  回调接口
     */
    public static void getAmountDetailsChart(Available available, String apiUrl, Map<String, String> params, BaseModel.ACustomerCallback<AmountDetailsChartResult> callback) {

        // The endpoint URL comes from the caller, so one API class can serve several amount
        // charts.
        GetAmountDetailsChartApi getAmountDetailsChartApi = new GetAmountDetailsChartApi(available,
                apiUrl,
                new BaseModel.ResponseNewCallback<>(callback));
        getAmountDetailsChartApi.setParams(params);
        getAmountDetailsChartApi.execute();
    }

    public static String[] getXData(String dateType) {

        // The type code is mapped to a DateType, and its description then picks the matching
        // PublishDateModel selection. The descriptions must therefore match on both sides.
        PublishDateModel.SelectItemType selectType = PublishDateModel.SelectItemType.getSelectItemType(DateType.getDateByType(dateType).getDes());

        String[] data = PublishDateModel.getItemDate(selectType);

        // Expands the begin and end dates into a list of every date between them. These strings
        // are later compared with TrendChartInfo.createtime, so the two must use the same format.
        List<String> betweenDates = DateUtils.getBetweenDates(data[0], data[1]);
        String[] strings = new String[betweenDates.size()];
        betweenDates.toArray(strings);
        return strings;
    }

    public static String[] getYData(List<TrendChartInfo> chartInfoList, String dateType) {

        // Always eight labels. They stay null when there are no points.
        String[] yData = new String[8];
        float[] pointData = getPointData(chartInfoList, dateType);
        if (!EmptyUtil.isEmpty(pointData)) {

            int max = (int)getMax(pointData);
            // step per y-axis label, about a sixth of the maximum
            int mul = (max % 6 + max) / 6;
            // A zero maximum would make every label 0, so a step of 5000 is used instead, giving
            // labels 0 to 35000. For example, a maximum of 100 gives (4 + 100) / 6 = 17, so the
            // labels run 0, 17, up to 119, above the highest point.
            int y = max == 0 ? 5000 : mul;

            for (int i = 0; i <= 7; i++) {

                yData[i] = String.valueOf(y * i);
            }
        }

        return yData;
    }


    /**
     * Gives one value per x-axis date. Each value is the money of the first non-empty chart entry
     * whose createtime equals that date, and dates with no entry plot as 0.
     */
    public static float[] getPointData(List<TrendChartInfo> chartInfoList, String dateType) {

        String[] xData = getXData(dateType);
        float[] point = new float[xData.length];
        for (int i = 0; i < xData.length; i++) {

            String curData = xData[i];
            boolean isHas = false;
            if (!EmptyUtil.isEmpty(chartInfoList)) {

                for (TrendChartInfo info : chartInfoList) {

                    if (!EmptyUtil.isEmpty(info)) {

                        if (curData.equals(info.createtime)) {

                            point[i] = info.money;
                            isHas = true;
                            break;
                        }
                    }
                }
            }
            if (!isHas) {

                point[i] = 0;
            }
        }

        return point;
    }

    /**
     * Linear scan for the largest value. The array needs at least one element, because x[0] is
     * read before the loop.
     */
    public static float getMax(float[] x) {

        float max = x[0];
        for (int i = 1; i < x.length; i++) {

            if(x[i]>max){

                max = x[i];
            }
        }

        return max;
    }

    /**
     * 本月、本周、上周、上个月获取日期
     */
    public static String[] getItemDate(DateType type) {

        String beginTime = "";
        String endTime = "";
        // A null type, or any type not handled below, returns two empty strings.
        if (type != null) {

            Calendar calendar = Calendar.getInstance();

            switch (type) {

                case THIS_WEEK://本周

                    beginTime = DateUtils.formatDateyyyyMMdd(DateUtils.getFirstDayOfWeek());
                    endTime = DateUtils.formatDateyyyyMMdd(DateUtils.getLastDayOfWeek());
                    break;

                case LAST_WEEK://上周

                    // Moving the calendar back seven days lands inside the previous week, so that
                    // week's first and last days are computed.
                    calendar.add(Calendar.DAY_OF_YEAR, -7);
                    beginTime = DateUtils.formatDateyyyyMMdd(DateUtils.getFirstDayOfWeek(calendar.getTime()));
                    endTime = DateUtils.formatDateyyyyMMdd(DateUtils.getLastDayOfWeek(calendar.getTime()));
                    break;

                case THIS_MONTH://本月

                    beginTime = DateUtils.formatDateyyyyMMdd(DateUtils.getFistDayOfMonth(calendar.getTime()));
                    endTime = DateUtils.formatDateyyyyMMdd(DateUtils.getLastDayOfMonth(calendar.getTime()));
                    break;

                case BEFORE_MONTH://上月

                    // Moving back one month before taking the month's bounds gives the whole
                    // previous month.
                    calendar.add(Calendar.MONTH, -1);
                    beginTime = DateUtils.formatDateyyyyMMdd(DateUtils.getFistDayOfMonth(calendar.getTime()));
                    endTime = DateUtils.formatDateyyyyMMdd(DateUtils.getLastDayOfMonth(calendar.getTime()));
                    break;

                default:
                    break;
            }
        }

        String[] date = new String[]{beginTime, endTime};
        return date;
    }


}
