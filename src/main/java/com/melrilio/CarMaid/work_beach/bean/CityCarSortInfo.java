/*
 * Holds two ranked city car-count lists, cmonthcarsort and lmonthcarsort, with CheckedBean's flag.
 */
package com.melrilio.CarMaid.work_beach.bean;

import java.util.List;

public class CityCarSortInfo extends CheckedBean {
    public List<CityCarInfo> cmonthcarsort;
    public List<CityCarInfo> lmonthcarsort;
}
