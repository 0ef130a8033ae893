/*
 * Adds a sales amount to the area id and name from AreaInfo.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class AreaSellInfo extends AreaInfo {
    public double sellmoney;
}
