/*
 * A header row that adds two counters to an edit item.
 */
package com.melrilio.CarMaid.my_dealer.bean;

public class EditDealerHeaderInfo extends EditDealerItem {
    public int finished;
    public int total;
}
