/*
 * Holds the paging and filter fields for a dealer's product purchase record request. toMap sends
 * every int as a string. dealerid stays 0 unless set. clear restores the sort and filter defaults
 * set by the constructor.
 */
package com.melrilio.CarMaid.my_dealer.api.param;

import java.util.HashMap;
import java.util.Map;

public class GetProductBuyRecordParam {
    public int dealerid;
    public int sort;// 排序规则
    public int producttype;// 购买类型 -1表示全部
    public int fromtype;// 购买方式 -1表示全部
    public int packagestype;// 套餐 -1表示全部
    public int pageindex;
    public int pagesize;

    public GetProductBuyRecordParam() {
        pageindex = 1;
        pagesize = 20;
        sort = 1;
        producttype = -1;
        fromtype = -1;
        packagestype = -1;
    }

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();

        params.put("dealerid", String.valueOf(dealerid));
        params.put("sort", String.valueOf(sort));
        params.put("producttype", String.valueOf(producttype));
        params.put("fromtype", String.valueOf(fromtype));
        params.put("packagestype", String.valueOf(packagestype));
        params.put("pageindex", String.valueOf(pageindex));
        params.put("pagesize", String.valueOf(pagesize));

        return params;
    }

    /**
     * dealerid, pageindex and pagesize are left as they are, so a caller that wants page 1 must
     * set it separately.
     */
    public void clear() {
        sort = 1;
        producttype = -1;
        fromtype = -1;
        packagestype = -1;
    }
}
