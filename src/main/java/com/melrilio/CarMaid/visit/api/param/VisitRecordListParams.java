/*
 * Collects the filters and paging for a visit record list request and flattens them into a string
 * map keyed by lowercase request names; paging defaults to page 1 with 10 rows.
 */
package com.melrilio.CarMaid.visit.api.param;

import java.util.HashMap;
import java.util.Map;

public class VisitRecordListParams {

    public String customerType;
    public String visitTimeBegin;
    public String visitTimeEnd;
    public String facId;
    public String rpId;
    public int pageindex = 1;
    public int pagesize = 10;

    public Map<String, String> toMap() {
        // Every call overwrites the customer type with "1", whatever the caller set.
        customerType = "1";
        // Unset string fields go in as null values, which HashMap accepts.
        Map<String, String> map = new HashMap<>();
        map.put("customertype", customerType);
        map.put("visittimebegin", visitTimeBegin);
        map.put("visittimeend", visitTimeEnd);
        map.put("facid", facId);
        map.put("rpid", rpId);
        map.put("pageindex", String.valueOf(pageindex));
        map.put("pagesize", String.valueOf(pagesize));

        return map;
    }
}
