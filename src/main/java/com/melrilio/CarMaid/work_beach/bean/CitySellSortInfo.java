/*
 * Adds a sales amount to the city id and name from CityInfo.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class CitySellSortInfo extends CityInfo {
    public double sellmoney;
}
