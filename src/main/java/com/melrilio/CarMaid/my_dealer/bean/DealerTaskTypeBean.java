/*
 * Task type id and name pair.
 */
package com.melrilio.CarMaid.my_dealer.bean;

public class DealerTaskTypeBean {
    public int typid;
    public String typname;
}
