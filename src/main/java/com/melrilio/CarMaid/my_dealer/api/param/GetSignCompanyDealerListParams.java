/*
 * Only the keyword varies. Paging is fixed at 0/0 and ordertype at 1, and the parameters are
 * placed in a sorted map.
 */
package com.melrilio.CarMaid.my_dealer.api.param;

import java.util.Map;
import java.util.TreeMap;

public class GetSignCompanyDealerListParams {
    public String keyword;

    public Map<String, String> toMap() {
        Map<String, String> params = new TreeMap<>();

        //排序规则,1:首字母升序(默认)
        //0就是不分页,查询所有符合条件的结果集
        params.put("pageindex", "0");
        params.put("pagesize", "0");
        params.put("ordertype", "1");
        params.put("keyword", keyword);

        return params;
    }
}
