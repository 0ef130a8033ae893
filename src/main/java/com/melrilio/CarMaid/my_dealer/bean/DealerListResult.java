/*
 * One page of dealer rows with its paging counters.
 */
package com.melrilio.CarMaid.my_dealer.bean;

import java.util.List;

public class DealerListResult {

    public int pageindex;
    public int rowcount;
    public int pagecount;
    public int pagesize;
    public List<DealerResult> dealeritems;

}
