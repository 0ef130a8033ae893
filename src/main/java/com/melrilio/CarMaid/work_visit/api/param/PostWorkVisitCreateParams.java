/*
 * Collects the dealer id, expected time and remark for a new visit plan, and emits them as a
 * string map under those same key names.
 */
package com.melrilio.CarMaid.work_visit.api.param;

import java.util.Map;
import java.util.TreeMap;

public class PostWorkVisitCreateParams {

    /**
     * 商家id
     */
    public String dealerid;
    /**
     * 拜访预计时间
     */
    public String expecttime;
    /**
     * 拜访备注
     */
    public String remark;

    public Map<String,String> toMap(){
        Map<String,String> result =new TreeMap<String, String>();
        result.put("dealerid",dealerid);
        result.put("expecttime",expecttime);
        result.put("remark",remark);
        return result;
    }
}
