/*
 * One page of feedback history with paging totals; the list view passes rowcount to its adapter.
 */
package com.melrilio.CarMaid.tool_box.bean;

import java.util.List;

public class FeedbackListResult {
    public int pageindex;
    public int pagesize;
    public int rowcount;
    public int pagecount;
    public List<FeedbackBean> questionfeedbacklist;
}
