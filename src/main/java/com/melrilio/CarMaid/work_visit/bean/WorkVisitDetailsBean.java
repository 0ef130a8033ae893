/*
 * One task entry in WorkVisitDetailsResult.list: its id, type id and name, expected time, priority
 * code with display text, and remark.
 */
package com.melrilio.CarMaid.work_visit.bean;

/**
 * 拜访计划详情实体类
 */

public class WorkVisitDetailsBean {

    /**
     * 拜访Id
     */
    public int taskid;
    /**
     * 拜访类型
     */
    public int typid;
    /**
     * 拜访类型名
     */
    public String typname;
    /**
     * 预计时间
     */
    public String expecttime;
    /**
     * 优先级
     */
    public int pri;
    public String pritext;

    public String remark;
}
