/*
 * Holds the list query filters, defaulting to 20 rows per page, newest first, and no status or
 * type filter. It flattens them into string pairs for the request.
 */
package com.melrilio.CarMaid.billing.api.param;

import java.util.HashMap;
import java.util.Map;

public class GetBillingApplyListParams {
    /**
     * Left at 0 unless the caller sets it.
     */
    public int pageindex;
    public int pagesize = 20;
    public String ordertype = "2"; // 2:最新创建 1:最早创建 3:最近更新
    public String invoicestatus = "-1"; // -1:不限 10:待审核 15:审批不通过 0:待处理 30:信息不正确 20:可提交至媒介
    public String invoicetype = "-1";  // -1:全部 10:专票 0:普票

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("pageindex", String.valueOf(pageindex));
        map.put("pagesize", String.valueOf(pagesize));
        map.put("ordertype", ordertype);
        map.put("invoicestatus", invoicestatus);
        map.put("invoicetype", invoicetype);
        return map;
    }
}
