/*
 * Paging and filter values for the task list request, which toMap turns into string query values.
 */
package com.melrilio.CarMaid.customer_services.api.param;

import java.util.Map;
import java.util.TreeMap;

public class GetCustomerServicesListParams {


    /**
     * By default the request asks for the first page of 20 rows, and sort and caistatus are sent
     * as these literal strings.
     */
    public int pageindex = 1;
    public int pagesize = 20;
    public String sort = "2";
    public String caistatus = "-1";
    public String catid;

    public Map<String, String> toMap() {
        TreeMap<String, String> result = new TreeMap<>();
        result.put("pageindex", "" +pageindex);
        result.put("pagesize", pagesize+"");
        result.put("sort", sort);
        result.put("caistatus", caistatus);
        // A null catid is sent as an empty string, so the catid key is always present.
        result.put("catid", catid!=null?catid:"");
        return result;

    }
}
