/*
 * Carries the target ids and goal value that SetGoalApi posts, copied into a HashMap by toMap.
 */
package com.melrilio.CarMaid.work_beach.api.param;

import java.util.HashMap;
import java.util.Map;

/**
 * 目标设置接口参数
 */

public class NumberSetParams {

    public String adviserid;
    public String cityid;
    public String areid;
    public String goalvalue;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("adviserid", adviserid);
        params.put("cityid", cityid);
        // The areid field is sent under the key areaid; null fields are kept as null values.
        params.put("areaid", areid);
        params.put("goalvalue", goalvalue);
        return params;
    }

}
