/*
 * Base pair of adviser id and name, extended by the car, sell and situation beans.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class AdviserInfo {
    public int adviserid;
    public String advisername;
}
