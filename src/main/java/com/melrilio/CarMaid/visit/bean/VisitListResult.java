/*
 * Holds one page of visit records along with the total row count and paging figures.
 */
package com.melrilio.CarMaid.visit.bean;

import java.util.List;

public class VisitListResult {
    public int rowcount;
    public int pageindex;
    public int pagecount;
    public int pagesize;
    public List<VisitRecordBean> visitlist;
}
