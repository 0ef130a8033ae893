/*
 * Holds the paging pair for the feedback list and turns it into string query parameters.
 */
package com.melrilio.CarMaid.tool_box.api.params;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取反馈列表参数类
 */

public class GetFeedbackListParams{

    public int pageindex = 1;
    public int pagesize = 20;  //默认值为20
    /**
     * With the defaults this yields {pageindex=1, pagesize=20}, with the keys in TreeMap order.
     */
    public Map<String, String> toMap() {
        TreeMap<String, String> result = new TreeMap<>();
        result.put("pageindex", String.valueOf(this.pageindex));
        result.put("pagesize", String.valueOf(this.pagesize));
        return result;
    }
}
