/*
 * Builds the paged list query for one work-assistant item. Any caller-supplied extra entries are
 * merged into it.
 */
package com.melrilio.CarMaid.work_beach.api.param;

import com.melrilio.CarMaid.utils.EmptyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 工作助手列表
 */

public class WorkAssistantDealerParams {
    public int assistantitemid;
    public int pageindex = 1;
    public int pagesize = 20;
    public Map<String,String> params;


    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("assistantitemid", String.valueOf(assistantitemid));
        map.put("pageindex", String.valueOf(pageindex));
        map.put("pagesize", String.valueOf(pagesize));
        // Extra entries are merged last, so a key such as pagesize in params overrides the value
        // set above.
        if (!EmptyUtil.isEmpty(params)){
            map.putAll(params);
        }
        return map;
    }
}
