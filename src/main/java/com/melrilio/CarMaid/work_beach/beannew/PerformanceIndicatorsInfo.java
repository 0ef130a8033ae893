/*
 * Display row whose itemType starts at 0 and result at true. The other fields keep Java defaults
 * until filled.
 */
package com.melrilio.CarMaid.work_beach.beannew;

public class PerformanceIndicatorsInfo {
    public int itemType = 0;
    public String name;
    public String time;
    public String type;
    public boolean result = true;
    public int money;
    public int num;
    public int percentage;
    public int expectedMoney;
}
