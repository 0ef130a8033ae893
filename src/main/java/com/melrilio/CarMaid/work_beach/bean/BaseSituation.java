/*
 * Holds monthly dealer, car, sales and shop counts with their goals, all as ints. The area, city
 * and adviser situation beans extend it and add only their own id and name.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class BaseSituation {

    /**
     * monthcardealercountgoal : 0
     * monthactivistdealergoal : 0
     */

    public int cmonthdealertotal;
    public int cmonthcardealercount;
    public int monthcardealercountgoal;
    public int monthactivistdealergoal;
    /**
     * carmonthgoal : -1000
     * cmonthcarcount : 0
     */

    public int carmonthgoal;
    public int cmonthcarcount;
    /**
     * cmonthactivistdealercount : 0
     */

    public int cmonthactivistdealercount;
    /**
     * cmonthsellgoal : -1000
     * cmonthsellmoney : 0
     */

    public int cmonthsellgoal;
    public int cmonthsellmoney;
    /**
     * cmonthshopcount : 0
     * monthshopgoal : -1
     */

    public int cmonthshopcount;
    public int monthshopgoal;
}
