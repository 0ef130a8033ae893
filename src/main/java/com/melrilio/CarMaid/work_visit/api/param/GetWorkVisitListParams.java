/*
 * Carries the visit list query: an expected time plus paging that defaults to page 1 with 20 rows.
 */
package com.melrilio.CarMaid.work_visit.api.param;

import java.util.Map;
import java.util.TreeMap;

public class GetWorkVisitListParams {

    /**
     * 预计时间
     */
    public String expecttime;
    /**
     * 页面|默认1
     */
    public int pageindex=1;
    /**
     * 每页条数|默认20
     */
    public int pagesize=20;

    public Map<String,String> toMap(){
        Map<String,String> result =new TreeMap<String, String>();
        // A null expecttime is stored as a null value. The ints become decimal strings, so
        // pageindex 3 gives "3".
        result.put("expecttime",expecttime);
        result.put("pageindex",String.valueOf(pageindex));
        result.put("pagesize",String.valueOf(pagesize));
        return result;
    }
}
