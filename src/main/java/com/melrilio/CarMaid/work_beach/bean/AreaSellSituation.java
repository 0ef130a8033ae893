/*
 * Attaches an area id and name to the monthly counters of BaseSituation.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class AreaSellSituation extends BaseSituation {
    /**
     * areaid : 1
     * areaname : 广州车管家
     */

    public int areaid;
    public String areaname;
}
