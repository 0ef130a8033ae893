/*
 * Holds the map-view dealer query with string defaults for every filter. toMap copies them into a
 * HashMap, so the key order is not kept. It always requests page 1 with size 9999 and ignores the
 * pageindex and pagesize fields.
 */
package com.melrilio.CarMaid.my_dealer.api.param;

import java.util.HashMap;
import java.util.Map;

public class GetDealerMapListParams {
    //经销商筛选条件
    public String areaid = "0";
    public String cityid = "0";

    public String adviserid = "0";

    public String dealerkeyword = "";
    public String dealerstatus = "1";
    public String dealertype = "0";
    public String collarstate = "-1";
    public String focusstatus = "-1";
    public String carstatus = "-1";
    public String tasktype = "-1";
    public String paystatus = "-1";
    public String marketingstate = "0";
    public String sorttype = "0";
    public String starttime = "";//都是空
    public String endtime = ""; //都是空
    public String pid = "0";
    public String cid = "0";

    //分页相关
    public String pageindex = "0";
    /**
     * Not read by toMap, which sends fixed paging values instead.
     */
    public String pagesize = "0";

    public String usermaplng = "0";
    public String usermaplat = "0";
    /**
     * Sent as given; toMap does no range checking.
     */
    public String maxradius = "2000";

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("areaid", areaid);
        params.put("cityid", cityid);
        params.put("adviserid", adviserid);
        params.put("dealerkeyword", dealerkeyword);
        params.put("dealerstatus", dealerstatus);
        params.put("dealertype", dealertype);
        params.put("collarstate", collarstate);
        params.put("focusstatus", focusstatus);
        params.put("carstatus", carstatus);
        params.put("tasktype", tasktype);
        params.put("paystatus", paystatus);
        params.put("marketingstate", marketingstate);
        params.put("sorttype", sorttype);
        params.put("starttime", starttime);
        params.put("endtime", endtime);
        params.put("pid", pid);
        params.put("cid", cid);
        //查所有分页
        params.put("pageindex", "1");
        params.put("pagesize", "9999");
        params.put("usermaplng", usermaplng);
        params.put("usermaplat", usermaplat);
        params.put("maxradius", maxradius);
        return params;
    }

}
