/*
 * Builds the query for one page of the change-application list and flattens it into a string map
 * with toMap. By default it asks for page 1 of 20 rows, with "0" as the type and status, which
 * DealerChangeConstants labels as the all option.
 */
package com.melrilio.CarMaid.dealer_change.api.param;

import java.util.HashMap;
import java.util.Map;

public class GetDealerChangeListParams {
    public int pageindex = 1;
    public int pagesize = 20;
    public String changetype = "0";
    public String auditstatus = "0";

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("pageindex", String.valueOf(pageindex));
        map.put("pagesize", String.valueOf(pagesize));
        map.put("changetype", changetype);
        map.put("auditstatus", auditstatus);
        return map;
    }
}
