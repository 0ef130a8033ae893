/*
 * Holds the filters for a ranking-bar detail request and turns them into a query map. getMap picks
 * the map shape from the AdvisePerformanceType. The sell and work shapes are identical, while the
 * dealer shape leaves out the date-type key.
 */
package com.melrilio.CarMaid.work_beach.api.param;

import com.melrilio.CarMaid.work_beach.data.AdvisePerformanceType;

import java.util.Map;
import java.util.TreeMap;

/**
 * 顾问完成情况的请求参数(顾问业绩，经销商业绩，工作情况 排行条块详细数据)
 */

public class GetAdviserCompleteDetailsParams {

    /**
     * Defaults to "1" and is sent only by the sell and work maps.
     */
    public String searchdatetype = "1";
    public String searchdate;
    public String searchtype;
    public String searchcontentid;

    public Map<String, String> toSellMap() {
        Map<String, String> params = new TreeMap<>();
        params.put("searchdatetype", searchdatetype);
        params.put("searchdate", searchdate);
        params.put("searchtype", searchtype);
        params.put("searchcontentid", searchcontentid);
        return params;
    }

    /**
     * Same as the sell map minus searchdatetype; null fields are still stored, since TreeMap
     * accepts null values.
     */
    public Map<String, String> toDealerMap() {
        Map<String, String> params = new TreeMap<>();
        params.put("searchdate", searchdate);
        params.put("searchtype", searchtype);
        params.put("searchcontentid", searchcontentid);
        return params;
    }

    public Map<String, String> toWorkMap() {
        return toSellMap();
    }

    /**
     * Returns null for any constant not listed in the switch, and throws NullPointerException if
     * advisePerType is null.
     */
    public Map<String, String> getMap(AdvisePerformanceType advisePerType) {
        Map<String, String> params = null;
        switch (advisePerType) {
            case SELL_PERFORMANCE:
                params = toSellMap();
                break;
            case DEALER_PERFORMANCE:
                params = toDealerMap();
                break;
            case WORK_SITUATION:
                params = toWorkMap();
                break;
        }
        return params;
    }
}
