/*
 * Groups per-area target situations, a deadline string, and area sales and car rankings.
 */
package com.melrilio.CarMaid.work_beach.bean;

import java.util.List;

public class CountryInfoResult {
    public List<RegionSellSituation> countrytargetachievesituation;
    public String deadline;
    public AreaSellSortInfo areasellsort;
    public AreaCarSortInfo areacarsort;
}
