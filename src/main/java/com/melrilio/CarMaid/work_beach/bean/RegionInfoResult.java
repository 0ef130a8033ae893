/*
 * Groups an area's response: its id and name, brief, deadline, task warnings, area sell situation,
 * per-city situations, and city sales and car rankings.
 */
package com.melrilio.CarMaid.work_beach.bean;

import java.util.List;

public class RegionInfoResult {

    public List<CitySellSituation> cmonthcitysellsituation;
    public SellBrief sellbrief;
    public SellSituation areasellsituation;
    public String deadline;
    public TaskWarn taskwarn;
    public CitySellSort citysellsort;
    public CityCarSortInfo citycarsort;
    /**
     * areaid : 66
     * areaname : 汕头
     */
    public int areaid;
    public String areaname;
}
