/*
 * Prepares a sales ranking list so that each entry carries the top lsellmoney to scale against.
 */
package com.melrilio.CarMaid.work_beach.beannew;

import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.CMRankingList.RankingInfo;

import java.util.List;

/**
 * Description : 本月销售业绩
 */
public class PerformanceRankingResult {
    public List<RankingInfo> sellsort;

    /**
     * Returns null when EmptyUtil reports sellsort empty. Otherwise, lsellmoney values of 1200.5
     * and 980 set maxValue to 1200 on every entry, truncated from the double maximum.
     */
    public List<RankingInfo> getSellSort() {
        if (EmptyUtil.isEmpty(sellsort))
            return null;
        double[] doubles = new double[sellsort.size()];
        for (int i = 0; i < sellsort.size(); ++i) {
            doubles[i] = sellsort.get(i).lsellmoney;
        }
        int max = (int) getMax(doubles);
        for (RankingInfo rankingInfo : sellsort) {
            rankingInfo.maxValue = max;
        }
        return sellsort;
    }

    /**
     * Requires at least one element, since it starts from arr[0].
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
