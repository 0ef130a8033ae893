/*
 * Holds the filter and paging values for the list request and flattens them into string query
 * parameters. By default it asks for 20 items, with state and refundstate set to -1 and empty
 * pay-time bounds.
 */
package com.melrilio.CarMaid.subscribe_money.api.param;

import java.util.HashMap;
import java.util.Map;

/**
 * 订阅金列表接口参数
 */

public class GetSubscribeMoneyListParams {
    //页码
    public int pageindex;
    //条目数
    public int pagesize = 20;
    //状态
    public String state = "-1";
    //退款状态
    public String refundstate = "-1";
    //搜索类型
    public String searchtype = "0";
    //搜索内容
    public String searchcontentid = "0";
    //开始时间
    public String paytimebegin = "";
    //结束时间
    public String paytimeend = "";

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();

        params.put("pageindex", String.valueOf(pageindex));
        params.put("pagesize", String.valueOf(pagesize));
        params.put("state", state);
        // The refund filter keys 4, 5 and 6 are not sent as they are. They collapse to state 3,
        // and the refund code tells them apart. For example, key 5 sends state=3, and the refund
        // table pairs 5 with refund code 3.
        if ("4".equals(state) || "5".equals(state) || "6".equals(state)) {
            params.put("state", "3");
        }
        params.put("refundstate", refundstate);

        params.put("searchtype", searchtype);
        params.put("searchcontentid", searchcontentid);

        params.put("paytimebegin", paytimebegin);
        params.put("paytimeend", paytimeend);

        return params;
    }
}
