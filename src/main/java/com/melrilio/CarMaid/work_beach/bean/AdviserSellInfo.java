/*
 * Adds a sales amount to the adviser id and name from AdviserInfo.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class AdviserSellInfo extends AdviserInfo {
    public double sellmoney;
}
