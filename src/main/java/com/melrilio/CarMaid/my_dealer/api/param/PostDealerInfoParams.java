/*
 * Dealer edit fields for a post request, put into a HashMap. The long ids go through
 * String.valueOf, so unset ones are sent as "0". Unset string fields are stored as null.
 */
package com.melrilio.CarMaid.my_dealer.api.param;

import java.util.HashMap;
import java.util.Map;

public class PostDealerInfoParams {
    public long dealerid;
    public long pid;
    public long cid;
    public String address;
    public String linkphone;
    public String linkphone2;
    public String linkphone3;
    public String linkmobile;
    public String dealerbusiness;
    public String businessclass;
    public long sid;
    public String sname;
    public String marketid;
    public String gmaplng;
    public String gmaplat;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();

        // Numeric ids are always present as strings, unlike the string fields below, which may be
        // null.
        params.put("dealerid", String.valueOf(dealerid));
        params.put("pid", String.valueOf(pid));
        params.put("cid", String.valueOf(cid));

        //经销商地址
        params.put("address", address);
        //经销商电话
        params.put("linkphone", linkphone);
        params.put("linkphone2", linkphone2);
        params.put("linkphone3", linkphone3);

        //经销商手机
        params.put("linkmobile", linkmobile);

        //主营品牌
        params.put("dealerbusiness", dealerbusiness);
        params.put("businessclass", businessclass);

        //签约公司
        params.put("sid", String.valueOf(sid));
        params.put("sname", sname);

        //主营市场
        params.put("marketid", marketid);

        //gps经纬度
        params.put("gmaplng", gmaplng);
        params.put("gmaplat", gmaplat);

        return params;
    }
}
