/*
 * Adds yesterday, lweek and lmonth AreaSellItemInfo blocks to an area's id and name.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class RegionSellSituation extends AreaInfo {
    public AreaSellItemInfo yesterdaycountrytargetachievesituation;
    public AreaSellItemInfo lweekcountrytargetachievesituation;
    public AreaSellItemInfo lmonthcountrytargetachievesituation;
}
