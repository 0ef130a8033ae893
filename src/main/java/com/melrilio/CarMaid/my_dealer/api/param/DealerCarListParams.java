/*
 * Builds the dealer car-list query map. The defaults ask for cars on sale, newest first, with no
 * keyword or date limit, starting at page 1.
 */
package com.melrilio.CarMaid.my_dealer.api.param;

import java.util.HashMap;
import java.util.Map;

/**
 * 商家车源列表参数
 */
public class DealerCarListParams {
    public String dealerid;
    //车源名称或车源ID，搜索时使用
    public String carkeyword = "";
    //排序 1最近发布 2最早发布 3价格最高 4价格最低
    public String sorttype = "1";
    //车源状态 -1全部 0待审核 1审核未通过 2在售 3下架 4已售
    public String carstatus = "2";
    //发布日期 yyyy-MM-dd，空为不限
    public String publicdatebegin = "";
    public String publicdateend = "";
    /**
     * Sent as its decimal string. pagesize has no field and is always sent as 20, so page n covers
     * items 20(n−1)+1 to 20n.
     */
    public int pageindex = 1;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("dealerid", dealerid);
        params.put("carkeyword", carkeyword);
        params.put("sorttype", sorttype);
        params.put("carstatus", carstatus);
        params.put("publicdatebegin", publicdatebegin);
        params.put("publicdateend", publicdateend);
        params.put("pageindex", String.valueOf(pageindex));
        params.put("pagesize", "20");
        return params;
    }
}
