/*
 * Holds monthly counters and goals like BaseSituation, but does not extend it. Sales money, sales
 * goal and dealerliveness are doubles here, and contract money and a sign-bill count are added.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class SellSituation {
    public int carmonthgoal;
    public int monthactivistdealergoal;
    public int cmonthcarcount;
    public int cmonthcardealercount;
    public int monthcardealercountgoal;
    public int cmonthactivistdealercount;
    public int cmonthshopcount;
    public int monthshopgoal;
    public int cmonthdealertotal;
    public double cmonthsellmoney;
    public double cmonthsellgoal;
    public double cmonthcontractmoney;
    public int cmonthsignbillcount;
    public double dealerliveness;
}
