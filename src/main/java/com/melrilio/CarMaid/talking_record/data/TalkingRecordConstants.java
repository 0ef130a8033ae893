/*
 * Holds the fixed option tables for the talk-record screens. Each table maps a code, which is the
 * key, to its Chinese label, which is the value. The tables are LinkedHashMaps filled in static
 * blocks, so iterating them gives the options in the order they are put in. Filter_TABS ties the
 * tab titles to these tables.
 */
package com.melrilio.CarMaid.talking_record.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class TalkingRecordConstants {
    public static final String REFRESH_TALK_RECORD_LIST_ACTION = "refresh_talk_record_list_action";
    /**
     * These titles are the same as the keys of Filter_TABS below.
     */
    public static final String[] TAB_TALK_RECORD = {"排序", "筛选"};
    public static LinkedHashMap<String, String> FILTER_TALK_MODEL = new LinkedHashMap<>();

    static {
        FILTER_TALK_MODEL.put("0", "全部");
        // The codes skip "2", so "1" is followed by "3".
        FILTER_TALK_MODEL.put("1", "远程拜访");
        FILTER_TALK_MODEL.put("3", "上门拜访");
    }

    public static LinkedHashMap<String, String> FILTER_FOCUS_STATUS = new LinkedHashMap<>();

    static {
        // Here "2" means all, not "0", because "0" is already used for not followed.
        FILTER_FOCUS_STATUS.put("2", "全部");
        FILTER_FOCUS_STATUS.put("1", "已关注");
        FILTER_FOCUS_STATUS.put("0", "未关注");
    }

    public static LinkedHashMap<String, String> FILTER_DEALER_STATUS = new LinkedHashMap<>();

    static {
        FILTER_DEALER_STATUS.put("-1", "新开发");
        FILTER_DEALER_STATUS.put("0", "待审核");
        FILTER_DEALER_STATUS.put("1", "审核通过");
        FILTER_DEALER_STATUS.put("2", "试用中");
        FILTER_DEALER_STATUS.put("4", "关店");
        // "3" is put in after "4", so it is listed after close-shop.
        FILTER_DEALER_STATUS.put("3", "删除");
        FILTER_DEALER_STATUS.put("5", "线下商家");
    }

    public static LinkedHashMap<String, String> FILTER_ORDER = new LinkedHashMap<>();

    static {
        // "30" is the first option and is also the default order in GetTalkRecordListParams.
        FILTER_ORDER.put("30", "回访最晚");
        FILTER_ORDER.put("20", "回访最早");
        FILTER_ORDER.put("40", "在售最多");
        FILTER_ORDER.put("50", "在售最少");
    }

    public static LinkedHashMap<String, Map<String, String>> Filter_TABS = new LinkedHashMap<>();

    static {
        // The sort tab maps to FILTER_ORDER, while the filter tab maps to null and has no fixed
        // table.
        Filter_TABS.put("排序", FILTER_ORDER);
        Filter_TABS.put("筛选", null);
    }

    public static LinkedHashMap<String, String> TALK_SLIDING_TYPE = new LinkedHashMap<>();

    static {
        TALK_SLIDING_TYPE.put("1", "建立联系（取得信任）");
        TALK_SLIDING_TYPE.put("2", "产品推广");
        TALK_SLIDING_TYPE.put("3", "签约沟通谈判");
        TALK_SLIDING_TYPE.put("4", "签合同");
        TALK_SLIDING_TYPE.put("5", "使用培训");
        TALK_SLIDING_TYPE.put("6", "日常维护沟通");
        TALK_SLIDING_TYPE.put("7", "调查回访");
        TALK_SLIDING_TYPE.put("8", "其他");
    }

    public static LinkedHashMap<String, String> FILTER_MARKETING_STATE = new LinkedHashMap<>();

    static {
        FILTER_MARKETING_STATE.put("1", "初步沟通");
        FILTER_MARKETING_STATE.put("2", "见面拜访");
        FILTER_MARKETING_STATE.put("3", "确定意向");
        FILTER_MARKETING_STATE.put("4", "正式报价");
        FILTER_MARKETING_STATE.put("5", "商务洽谈");
        FILTER_MARKETING_STATE.put("6", "签约成交");
        FILTER_MARKETING_STATE.put("7", "售后服务");
    }

    public static LinkedHashMap<String, String> FILTER_DEALER_LEVEL = new LinkedHashMap<>();

    static {
        // The level codes go up in steps of 5 from 10 to 30, the same as the dealerlevel codes in
        // the beans.
        FILTER_DEALER_LEVEL.put("10", "H级（优质商家）");
        FILTER_DEALER_LEVEL.put("15", "A级（重点商家）");
        FILTER_DEALER_LEVEL.put("20", "B级（普通商家）");
        FILTER_DEALER_LEVEL.put("25", "C级（停滞商家）");
        FILTER_DEALER_LEVEL.put("30", "D级（流失商家）");
    }
}
