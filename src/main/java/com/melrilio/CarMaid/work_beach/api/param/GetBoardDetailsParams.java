/*
 * Holds one date choice and one filter and builds the query maps for the data-board sections. The
 * performance and floor-adviser maps send searchtype and searchcontentid directly. The daily-work
 * map renames datesort to searchdate. The car-source map instead spreads the filter into three
 * separate id keys.
 */
package com.melrilio.CarMaid.work_beach.api.param;

import java.util.Map;
import java.util.TreeMap;

/**
 * 数据看板详情请求参数
 */

public class GetBoardDetailsParams {

    /**
     * The default "5" selects today, per the code list on this line.
     */
    public String datesort = "5";//日期排序类型,1 :本月,2 :上月,3 :本周,4 :上周,5 :今日
    public String searchtype = "4";//0 ,公司;1,个人;2,团队内;3 ,城市内;4 ,区域内。非必填
    public String searchcontentid = "0";//筛选类容id,0 ,授权公司;城市;区域内;顾问id。非必填

    /**
     * 业绩板块接口请求参数
     */
    public Map<String, String> toPerformanceMap() {
        Map<String, String> params = new TreeMap<>();
        params.put("datesort", datesort);
        params.put("searchtype", searchtype);
        params.put("searchcontentid", searchcontentid);
        return params;
    }

    /**
     * 车源板块接口请求参数
     */
    public Map<String, String> toCarSourceMap() {
        // Every id starts at "0", and searchtype then decides which key gets searchcontentid; for
        // example, searchtype "2" with id "15" gives cityid "15", adviserid "0" and areaid "0".
        Map<String, String> params = new TreeMap<>();
        params.put("adviserid", "0");
        params.put("cityid", "0");
        params.put("areaid", "0");
        // Values "0", "4" and any unlisted value leave all three ids at "0"; a null searchtype
        // throws NullPointerException in a string switch.
        switch (searchtype) {
            case "0":
                break;
            case "1":
                params.put("adviserid", searchcontentid);
                break;
            case "2":
                params.put("cityid", searchcontentid);
                break;
            case "3":
                params.put("areaid", searchcontentid);
                break;
            case "4":
                break;
        }
        return params;
    }

    /**
     * Sends only the filter, with no date.
     */
    public Map<String, String> toFloorAdviserMap() {
        Map<String, String> params = new TreeMap<>();
        params.put("searchtype", searchtype);
        params.put("searchcontentid", searchcontentid);
        return params;
    }

    /**
     * 日常工作板块接口请求参数
     */
    public Map<String, String> toDailyWorkMap() {
        Map<String, String> params = new TreeMap<>();
        // The same datesort value is sent under the key searchdate.
        params.put("searchdate", datesort);
        params.put("searchtype", searchtype);
        params.put("searchcontentid", searchcontentid);
        return params;
    }
}
