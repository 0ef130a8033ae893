/*
 * Holds a floor-adviser board result: a total count and a list of progress entries.
 * getProgressList rewrites each entry in place, moving its name to the title, appending its whole
 * finished count to the name, and setting the shared total as its target.
 */
package com.melrilio.CarMaid.work_beach.beannew;

import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.CMKpiProgress.KpiProgressInfo;

import java.util.List;

/**
 * Description : 落地顾问看板
 */
public class FloorAdviserDetailsResult {
    public int landingadvisertotalnum;

    private List<KpiProgressInfo> landingadviserlist;

    public List<KpiProgressInfo> getProgressList() {
        if (EmptyUtil.isEmpty(landingadviserlist))
            return null;
        for (KpiProgressInfo kpiProgressInfo : landingadviserlist) {
            kpiProgressInfo.title = kpiProgressInfo.name;
            int value = (int) (kpiProgressInfo.finishMoneyOrNum);
            kpiProgressInfo.name = kpiProgressInfo.name + "  " + value + "人";
            kpiProgressInfo.plantMoneyOrNum = landingadvisertotalnum;
        }
        return landingadviserlist;
    }
}
