/*
 * Static lookup tables for the adviser performance ranking pages. These cover the filter options,
 * the request paths and the column titles for each AdvisePerformanceType, plus the getter names
 * used for sorting. Each LinkedHashMap keeps its insertion order, so filters list their options in
 * the order of the put calls. The maps are public, static and not final, so any caller can change
 * them.
 */
package com.melrilio.CarMaid.work_beach.constants;

import com.melrilio.CarMaid.work_beach.data.AdvisePerformanceType;

import java.util.LinkedHashMap;

public class WorkAdviserCompleteDetailsConstants {
    public static LinkedHashMap<String, String> FILTER_SELL_RANKING_TYPE = new LinkedHashMap<>();

    static {
        FILTER_SELL_RANKING_TYPE.put("1", "按日查询");
        FILTER_SELL_RANKING_TYPE.put("2", "按月查询");
    }

    public static LinkedHashMap<String, String> FILTER_DEALER_RANKING_TYPE = new LinkedHashMap<>();

    static {
        FILTER_DEALER_RANKING_TYPE.put("1", "按日查询");
    }

    public static LinkedHashMap<String, String> FILTER_WORK_RANKING_TYPE = new LinkedHashMap<>();

    static {
        FILTER_WORK_RANKING_TYPE.put("1", "按月排行");
        FILTER_WORK_RANKING_TYPE.put("2", "季度排行");
        FILTER_WORK_RANKING_TYPE.put("3", "年度排行");
    }

    public static LinkedHashMap<String, String> FILTER_QUARTERLY_LIST = new LinkedHashMap<>();

    static {
        FILTER_QUARTERLY_LIST.put("1", "第1季度");
        FILTER_QUARTERLY_LIST.put("2", "第2季度");
        FILTER_QUARTERLY_LIST.put("3", "第3季度");
        FILTER_QUARTERLY_LIST.put("4", "第4季度");
    }

    /**
     * Reverse of FILTER_QUARTERLY_LIST, mapping each label back to its code. The two maps must be
     * edited together.
     */
    public static LinkedHashMap<String, String> FILTER_QUARTERLY_TYPE = new LinkedHashMap<>();

    static {
        FILTER_QUARTERLY_TYPE.put("第1季度", "1");
        FILTER_QUARTERLY_TYPE.put("第2季度", "2");
        FILTER_QUARTERLY_TYPE.put("第3季度", "3");
        FILTER_QUARTERLY_TYPE.put("第4季度", "4");
    }

    public static LinkedHashMap<Enum, String> REQUEST_URL = new LinkedHashMap<>();

    static {
        REQUEST_URL.put(AdvisePerformanceType.SELL_PERFORMANCE, "/api/MyWorkingPlatformOne/GetLandingAdviserBillboardOfSell");// 顾问销售业绩
        REQUEST_URL.put(AdvisePerformanceType.DEALER_PERFORMANCE, "/api/MyWorkingPlatformOne/GetLandingAdviserBillboardOfDealer");// 顾问商家业绩
        REQUEST_URL.put(AdvisePerformanceType.WORK_SITUATION, "/api/MyWorkingPlatformOne/GetLandingAdviserBillboardOfWork");    // 顾问工作情况
    }

    /**
     * The column counts differ by type: five for sales, six for dealers and five for work. Column
     * 0 is always 顾问.
     */
    public static LinkedHashMap<Enum, String[]> TITLES = new LinkedHashMap<>();

    static {
        TITLES.put(AdvisePerformanceType.SELL_PERFORMANCE, new String[]{"顾问", "签约金额", "签单数", "充值金额", "消费金额"});
        TITLES.put(AdvisePerformanceType.DEALER_PERFORMANCE, new String[]{"顾问", "维护商家数", "付费商家数", "活跃商家数", "有车商家总数", "新开商家数"});
        TITLES.put(AdvisePerformanceType.WORK_SITUATION, new String[]{"顾问", "沟通记录数", "任务完成数量", "任务完成率", "拜访完成数量"});
    }

    // 按列排序时通过反射调用的取值方法名
    public static final String[] SORT_METHOD = new String[]{"getSortAdviserName", "getSortNumAmountOne", "getSortNumAmountTwo",
            "getSortNumAmountThree", "getSortNumAmountFour", "getSortNumAmountFive"};
}
