/*
 * Attaches a city id and name to the monthly counters of BaseSituation.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class CitySellSituation extends BaseSituation {

    /**
     * cityid : 1
     * cityname : 广州车管家
     */

    public int cityid;
    public String cityname;
}
