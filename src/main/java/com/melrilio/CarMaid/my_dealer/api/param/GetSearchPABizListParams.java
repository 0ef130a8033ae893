/*
 * Team dealer search parameters in a sorted map. rentaltype defaults to 1, while pageindex and
 * pagesize stay 0 unless set. A null dealerskey is stored as null.
 */
package com.melrilio.CarMaid.my_dealer.api.param;

import java.util.Map;
import java.util.TreeMap;

public class GetSearchPABizListParams {
    public int rentaltype;
    public int pageindex;
    public int pagesize;
    public String dealerskey;

    public GetSearchPABizListParams() {
        rentaltype = 1;
    }

    public Map<String, String> toMap() {
        Map<String, String> params = new TreeMap<>();

        params.put("pageindex", String.valueOf(this.pageindex));
        params.put("pagesize", String.valueOf(this.pagesize));
        params.put("rentaltype", String.valueOf(this.rentaltype));
        params.put("dealerskey", this.dealerskey);

        return params;
    }
}
