package com.melrilio.CarMaid.visit.constants;

/**
 * Description: 走访页面常量
 */
public class VisitConstants {
    /**
     * 刷新走访页面广播action
     */
    public static final String REFRESH_VISIT_LIST_ACTION = "refresh_visit_list_action";

    /**
     * 走访tab选项
     */
    public static final String[] TAB_VISIT = {"时间", "客户"};
}
