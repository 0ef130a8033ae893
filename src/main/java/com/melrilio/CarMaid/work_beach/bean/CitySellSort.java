/*
 * Holds two ranked city sales lists, lmonthsellsort and cmonthsellsort, with CheckedBean's flag.
 */
package com.melrilio.CarMaid.work_beach.bean;

import java.util.List;

public class CitySellSort extends CheckedBean {
    public List<CitySellSortInfo> lmonthsellsort;
    public List<CitySellSortInfo> cmonthsellsort;
}
