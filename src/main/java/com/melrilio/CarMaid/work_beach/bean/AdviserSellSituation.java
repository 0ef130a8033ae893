/*
 * Attaches an adviser id and name to the monthly counters of BaseSituation.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class AdviserSellSituation extends BaseSituation {
    /**
     * adviserid : 1
     * advisername : 演示顾问1
     */

    public int adviserid;
    public String advisername;
}
