/*
 * Adds a car count to the city id and name from CityInfo.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class CityCarInfo extends CityInfo {
    public int carcount;
}
