/*
 * Query values for one message-list request, starting at page 1 with 20 rows per page.
 */
package com.melrilio.CarMaid.message.api.param;

import java.util.HashMap;
import java.util.Map;

public class GetMessageListParams {
    /**
     * Public because the activity moves the page index directly on refresh, load-more and failure.
     */
    public int    pageindex     = 1;
    public int    pagesize      = 20;
    private String createdate1   = "";
    private String createdate2   = "";
    private String readdate1     = "";
    private String readdate2     = "";
    private int    messagetypeid = 0;
    /**
     * Always emits all seven keys; date filters go as empty strings and messagetypeid as 0.
     */
    public Map<String, String> toMap() {
        Map<String, String> ret = new HashMap<String, String>();
        ret.put("pageindex", String.valueOf(pageindex));
        ret.put("pagesize", String.valueOf(pagesize));
        ret.put("createdate1", createdate1);
        ret.put("createdate2", createdate2);
        ret.put("readdate1", readdate1);
        ret.put("readdate2", readdate2);
        ret.put("messagetypeid", String.valueOf(messagetypeid));
        return ret;
    }
}
