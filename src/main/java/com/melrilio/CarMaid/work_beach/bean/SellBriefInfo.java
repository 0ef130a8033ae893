/*
 * Holds three int counts: visitcount, visitfarcount and customercount.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class SellBriefInfo {

    /**
     * visitcount : 4
     * visitfarcount : 1
     * customercount : 0
     */

    public int visitcount;
    public int visitfarcount;
    public int customercount;
}
