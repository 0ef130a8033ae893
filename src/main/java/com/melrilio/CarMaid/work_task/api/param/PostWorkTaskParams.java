/*
 * Holds the fields for creating a work task and copies each one into a sorted string map under the
 * same lower-case key. Any field left unset is stored as a null value, and pri defaults to "3".
 */
package com.melrilio.CarMaid.work_task.api.param;

import java.util.Map;
import java.util.TreeMap;

public class PostWorkTaskParams {

    public String dealerid;
    public String userid;
    public String crmuserid;
    public String pri = "3";
    public String expecttime;
    public String remark;

    public Map<String, String> toMap() {
        TreeMap<String, String> result = new TreeMap<>();
        result.put("dealerid", dealerid);
        result.put("userid", userid);
        result.put("crmuserid", crmuserid);
        result.put("pri", pri);
        result.put("expecttime", expecttime);
        result.put("remark", remark);

        return result;
    }
}
