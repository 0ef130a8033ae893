/*
 * Holds the filter and paging values for a dealer's talk-record list request and turns them into
 * request parameters. toMap sorts them by key in a TreeMap, turns a null dealerId into the text
 * "null", and passes null times through unchanged.
 */
package com.melrilio.CarMaid.talking_record.api.param;

import java.util.Map;
import java.util.TreeMap;

public class GetDealerTalkRecordListParams {
    // 商家ID，筛选时用到
    public String dealerId;
    // 筛选状态，可以筛选全部，默认是审核通过
    public String dealerStatus = "1";
    // 开始时间，筛选时用到
    public String logtimes;
    // 结束时间，筛选时用到
    public String logtimee;
    // 第几页，默认是1
    public int pageindex = 1;
    // 每页几条，默认20
    public int pagesize = 20;


    public Map<String, String> toMap() {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("dealerid", String.valueOf(dealerId));
        params.put("dealerstatus", String.valueOf(dealerStatus));
        params.put("logtimes", logtimes);
        params.put("logtimee", logtimee);
        // The two paging ints are always sent as text, so the defaults give "1" and "20".
        params.put("pageindex", String.valueOf(pageindex));
        params.put("pagesize", String.valueOf(pagesize));
        return params;
    }

}
