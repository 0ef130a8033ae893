/*
 * Turns dealer figures into display lists. getProgressList labels the signs bars and scales them
 * against their largest value. getFigureInfoList wraps pay, active and update as three titled
 * figures. rcwh and maintenancerates are plain fields with no processing here.
 */
package com.melrilio.CarMaid.work_beach.beannew;

import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.CMKpiFigureList.KpiFigureInfo;
import com.melrilio.CarMaid.widget.CMKpiProgress.KpiProgressInfo;
import com.melrilio.CarMaid.widget.CMKpiRateProgress.KpiRateProgressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : Dealer CarSource
 */
public class DealerCarSourceDetailsResult {
    public int pay;
    public int active;
    public int update;
    public int rcwh;
    public List<KpiRateProgressInfo> maintenancerates;

    private List<KpiProgressInfo> signs;

    /**
     * Returns null when EmptyUtil reports signs empty. The max is taken over doubles and then
     * truncated; for example, 12.6, 40.2 and 8 give 40. Each name moves to title and gains its
     * truncated count and "家", even for negative values. Then plantMoneyOrNum is set to the max.
     */
    public List<KpiProgressInfo> getProgressList() {
        if (EmptyUtil.isEmpty(signs))
            return null;
        double[] doubles = new double[signs.size()];
        for (int i = 0; i < signs.size(); ++i) {
            doubles[i] = signs.get(i).finishMoneyOrNum;
        }
        int max = (int) getMax(doubles);
        for (KpiProgressInfo kpiProgressInfo : signs) {
            kpiProgressInfo.title = kpiProgressInfo.name;
            int value = (int) (kpiProgressInfo.finishMoneyOrNum);
            kpiProgressInfo.name = kpiProgressInfo.name + "  " + value + "家";
            kpiProgressInfo.plantMoneyOrNum = max;
        }
        return signs;
    }

    /**
     * Builds a new list on each call, in a fixed order: pay, then active, then update. Each entry
     * gets its own literal title in msname and its count in dealercount.
     */
    public List<KpiFigureInfo> getFigureInfoList() {
        String title = "付费商家数";
        List<KpiFigureInfo> figureInfos = new ArrayList<>();
        KpiFigureInfo kpiFigureInfo = new KpiFigureInfo();
        kpiFigureInfo.msname = title;
        kpiFigureInfo.dealercount = pay;
        figureInfos.add(kpiFigureInfo);
        title = "活跃商家数";
        KpiFigureInfo kpiFigureInfo1 = new KpiFigureInfo();
        kpiFigureInfo1.msname = title;
        kpiFigureInfo1.dealercount = active;
        figureInfos.add(kpiFigureInfo1);
        title = "新增车源数";
        KpiFigureInfo kpiFigureInfo2 = new KpiFigureInfo();
        kpiFigureInfo2.msname = title;
        kpiFigureInfo2.dealercount = update;
        figureInfos.add(kpiFigureInfo2);
        return figureInfos;
    }

    /**
     * Requires a non-empty array, since it starts from arr[0].
     */
    public static double getMax(double arr[]) {
        double max = arr[0];
        for (int i = 1; i < arr.length; i++) {
            if (arr[i] > max) {
                max = arr[i];
            }
        }
        return max;
    }

}
