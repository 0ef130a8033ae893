/*
 * Holds the visit id for the details request and renders it as a one-entry string map.
 */
package com.melrilio.CarMaid.work_visit.api.param;

import java.util.Map;
import java.util.TreeMap;

public class GetWorkVisitDetailsParams {

    /**
     * 拜访id
     */
    public int visitid;

    public Map<String,String> toMap(){
        Map<String,String> result=new TreeMap<String,String>();
        // An unset id is sent as "0".
        result.put("visitid",String.valueOf(visitid));
        return result;
    }
}
