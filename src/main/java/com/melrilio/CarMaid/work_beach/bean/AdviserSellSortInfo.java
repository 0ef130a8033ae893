/*
 * Holds two ranked adviser sales lists, lmonthsellsort and cmonthsellsort, with CheckedBean's
 * flag.
 */
package com.melrilio.CarMaid.work_beach.bean;

import java.util.List;

public class AdviserSellSortInfo extends CheckedBean {
    public List<AdviserSellInfo> lmonthsellsort;
    public List<AdviserSellInfo> cmonthsellsort;
}
