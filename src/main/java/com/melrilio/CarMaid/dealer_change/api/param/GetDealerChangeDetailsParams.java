/*
 * Turns the dealer id and application id into the request map under the same key names. A null
 * field goes in as a null value.
 */
package com.melrilio.CarMaid.dealer_change.api.param;

import java.util.HashMap;
import java.util.Map;

public class GetDealerChangeDetailsParams {
    public String dealerid;
    public String applyid;

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("dealerid", dealerid);
        map.put("applyid", applyid);
        return map;
    }
}
