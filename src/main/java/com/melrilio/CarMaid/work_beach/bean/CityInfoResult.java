/*
 * Extends the city id and name with its brief, deadline, task warnings, sell situation,
 * per-adviser situations and adviser rankings.
 */
package com.melrilio.CarMaid.work_beach.bean;

import java.util.List;

public class CityInfoResult extends CityInfo {
    public SellBrief sellbrief;
    public String deadline;
    public TaskWarn taskwarn;
    public SellSituation citysellsituation;
    public List<AdviserSellSituation> cmonthadvisersellsituation;
    public AdviserSellSortInfo advisersellsort;
    public AdviserCarSortInfo advisercarsort;
}
