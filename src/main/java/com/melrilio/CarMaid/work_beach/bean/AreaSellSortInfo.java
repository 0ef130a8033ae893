/*
 * Holds two ranked area sales lists, cmonthsellsort and lmonthsellsort, with CheckedBean's flag.
 */
package com.melrilio.CarMaid.work_beach.bean;

import java.util.List;

public class AreaSellSortInfo extends CheckedBean {
    public List<AreaSellInfo> cmonthsellsort;
    public List<AreaSellInfo> lmonthsellsort;
}
