/*
 * Builds progress-bar data from worktask. Each bar's name gains its count, and every bar is scaled
 * against the largest count; workexec is a plain field with no processing.
 */
package com.melrilio.CarMaid.work_beach.beannew;

import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.CMKpiProgress.KpiProgressInfo;
import com.melrilio.CarMaid.widget.CMKpiRateProgress.KpiRateProgressInfo;

import java.util.List;

/**
 * Description : 工作进度
 */
public class DailyWorkDetailsResult {
    public List<KpiRateProgressInfo> workexec;
    private List<KpiProgressInfo> worktask;

    /**
     * Returns null when EmptyUtil reports worktask empty. Each item's name moves to title. A
     * non-negative finishMoneyOrNum is appended, truncated to an int, with "个", and
     * plantMoneyOrNum becomes the shared maximum. For example, values 3, 7 and 5 give a max of 7,
     * so "A" with 3 becomes "A  3个" with plantMoneyOrNum 7.
     */
    public List<KpiProgressInfo> getProgressList() {
        if (EmptyUtil.isEmpty(worktask))
            return null;
        int[] ints = new int[worktask.size()];
        for (int i = 0; i < worktask.size(); ++i) {
            ints[i] = (int) worktask.get(i).finishMoneyOrNum;
        }
        int max = getMax(ints);
        for (KpiProgressInfo kpiProgressInfo : worktask) {
            kpiProgressInfo.title = kpiProgressInfo.name;
            if (kpiProgressInfo.finishMoneyOrNum >= 0) {
                int value = Double.valueOf(kpiProgressInfo.finishMoneyOrNum).intValue();
                kpiProgressInfo.name = kpiProgressInfo.name + "  " + value + "个";
            }
            kpiProgressInfo.plantMoneyOrNum = max;
        }
        return worktask;
    }

    /**
     * Needs at least one element, since it starts from arr[0].
     */
    public static int getMax(int arr[]) {
        int max = arr[0];
        for (int i = 1; i < arr.length; i++) {
            if (arr[i] > max) {
                max = arr[i];
            }
        }
        return max;
    }
}
