/*
 * One page of change applications together with the paging counters that come with it.
 */
package com.melrilio.CarMaid.dealer_change.bean;

import java.util.List;

public class DealerChangeListResult {

    public int pageindex;
    public int pagesize;
    public int pagecount;
    public int rowcount;
    public List<DealerChangeBean> items;

}
