/*
 * Holds two ranked adviser car-count lists, lmonthcarsort and cmonthcarsort, with CheckedBean's
 * flag.
 */
package com.melrilio.CarMaid.work_beach.bean;

import java.util.List;

public class AdviserCarSortInfo extends CheckedBean {
    public List<AdviserCarInfo> lmonthcarsort;
    public List<AdviserCarInfo> cmonthcarsort;
}
