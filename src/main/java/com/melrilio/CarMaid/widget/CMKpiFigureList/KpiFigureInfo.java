/*
 * Data for one figure row; getDealercount adds a unit suffix, e.g. 5 gives "5个".
 */
package com.melrilio.CarMaid.widget.CMKpiFigureList;

public class KpiFigureInfo {
    public String msname;
    public int msid;
    public int dealercount;

    public String getDealercount() {
        return dealercount + "个";
    }
}
