/*
 * Holds the paging and search fields and turns them into string request parameters.
 */
package com.melrilio.CarMaid.customer.api.param;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户(厂商)列表请求参数
 */
public class CustomerListParams {

    // 客户名称关键字，搜索时用到
    public String customerName;
    // 分页页码，默认第1页
    public int pageindex = 1;
    // 每页条数，0：不分页返回全部
    public int pagesize = 20;

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // customertype is fixed at "1". A null customerName is stored as a null value, since
        // HashMap accepts nulls. Page 1 of size 20 gives "1" and "20".
        map.put("customertype", "1");
        map.put("customername", customerName);
        map.put("pageindex", String.valueOf(pageindex));
        map.put("pagesize", String.valueOf(pagesize));
        return map;
    }
}
