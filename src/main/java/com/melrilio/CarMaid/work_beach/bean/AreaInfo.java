/*
 * Base pair of area id and name, extended by the car, sell and situation beans.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class AreaInfo {
    /**
     * areaid : 1
     * areaname : 广州车管家
     */

    public int areaid;
    public String areaname;
}
