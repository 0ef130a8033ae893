/*
 * Holds two ranked area car-count lists, cmonthcarsort and lmonthcarsort, with CheckedBean's flag.
 */
package com.melrilio.CarMaid.work_beach.bean;

import java.util.List;

public class AreaCarSortInfo extends CheckedBean {
    public List<AreaCarInfo> cmonthcarsort;
    public List<AreaCarInfo> lmonthcarsort;
}
