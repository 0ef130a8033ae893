package com.melrilio.CarMaid.work_beach.api.param;

import java.util.HashMap;
import java.util.Map;

/**
 * 工作看板排行榜 请求参数
 */

public class GetBoardRankingListParams {

    public String datesort = "3";//日期排序类型,1 :本月,2 :上月,3 :本周,4 :上周
    public String datesorttype = "1";//日期分类类型,非必填,1 :按日,2 :按周,3 :按月
    public String searchtype;//筛选类型,0 ,公司;1 ,城市;2 ,区域;3 ,门店
    public String searchcontentid;//筛选类容
    public String sortfieldname = "sales_performance";

    /**
     * Key order in a HashMap is unspecified. searchtype and searchcontentid have no default, so
     * they are sent as null unless set.
     */
    public Map<String,String> toMap(){
        Map<String,String> params = new HashMap<>();
        params.put("datesort", datesort);
        params.put("datesorttype", datesorttype);
        params.put("searchtype", searchtype);
        params.put("searchcontentid", searchcontentid);
        params.put("sortfieldname", sortfieldname);
        return params;
    }
}
