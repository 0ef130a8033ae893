/*
 * Adds a car count to the adviser id and name from AdviserInfo.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class AdviserCarInfo extends AdviserInfo {
    public int carcount;
}
