/*
 * Base pair of city id and name, extended by the car, sort and result beans.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class CityInfo {
    /**
     * cityid : 420100
     * cityname : 武汉市
     */

    public int cityid;
    public String cityname;
}
