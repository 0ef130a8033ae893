/*
 * Holds the VIN query and page number and turns them into string request parameters, always asking
 * for pages of 20 rows.
 */
package com.melrilio.CarMaid.my_dealer.api.param;

import java.util.HashMap;
import java.util.Map;

/**
 * 按车架号(VIN码)查重车源参数
 */
public class GetCarListByVinCodeParams {
    public String vincode;
    public int pageindex = 1;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        // A null vincode is still put into the map as a null value, since HashMap accepts null
        // values.
        params.put("vincode", vincode);
        params.put("pageindex", String.valueOf(pageindex));
        params.put("pagesize", "20");
        return params;
    }
}
