/*
 * Sends keyword and crmuserid in a sorted map, passing null for any unset field.
 */
package com.melrilio.CarMaid.my_dealer.api.param;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取团队的经销商列表参数
 */

public class GetSearchBizListParams {
    public String crmuserid;
    public String keyword;

    public Map<String, String> toMap() {
        Map<String, String> params = new TreeMap<>();
        params.put("keyword", keyword);
        params.put("crmuserid", crmuserid);
        return params;
    }
}
