/*
 * Constants for the visit screens: a list-update broadcast action and the status filter labels.
 */
package com.melrilio.CarMaid.work_visit.constants;

import java.util.LinkedHashMap;

public class WVConstants {

    /**
     * 更新拜访列表
     */
    public static final String BROADCAST_VISIT_LIST_UPDATE = "com.melrilio.action.updateVisitList";
    /**
     * 侧滑标签
     */
    public static final LinkedHashMap<String,String> VISIT_SLIDING_STATUS=new LinkedHashMap<String,String>();
    static {
        // LinkedHashMap keeps insertion order, so the labels come out keyed -1, 0, 20, 10, 30
        // rather than sorted.
        VISIT_SLIDING_STATUS.put(String.valueOf(-1),"全部");
        VISIT_SLIDING_STATUS.put(String.valueOf(0),"待处理");
        VISIT_SLIDING_STATUS.put(String.valueOf(20),"已过期");
        VISIT_SLIDING_STATUS.put(String.valueOf(10),"已完成");
        VISIT_SLIDING_STATUS.put(String.valueOf(30),"已取消");
    }

}
