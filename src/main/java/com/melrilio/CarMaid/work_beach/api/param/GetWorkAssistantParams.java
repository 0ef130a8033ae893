/*
 * Turns a filter type and content id into the three id keys sent to the work-assistant endpoint.
 * Only one key, chosen by searchtype, receives searchcontentid.
 */
package com.melrilio.CarMaid.work_beach.api.param;

import java.util.Map;
import java.util.TreeMap;

/**
 * 工作助手接口请求参数
 */

public class GetWorkAssistantParams {


    /**
     *筛选类型,0 ,公司;1 ,顾问;2 ,城市;3 ,区域;4 ,门店
     */
    public String searchtype = "4";
    /**
     * 筛选类容id,0 ,返回为登录用户数据;城市;区域内;顾问id
     */
    public String searchcontentid = "0";

    /**
     * For example, searchtype "3" with id "8" yields areaid "8" while adviserid and cityid stay
     * "0"; with the default "4", all three are "0".
     */
    public Map<String,String> toMap(){
        Map<String,String> params = new TreeMap<>();
        params.put("adviserid", "0");
        params.put("areaid", "0");
        params.put("cityid", "0");
        switch (searchtype){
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
            default:
                break;
        }

        return params;
    }

}
