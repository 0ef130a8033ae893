/*
 * Adds a car count to the area id and name from AreaInfo.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class AreaCarInfo extends AreaInfo {
    public int carcount;
}
