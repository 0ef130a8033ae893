/*
 * Result of the details request: the visit's status and times, the dealer's company, address and
 * level, and its WorkVisitDetailsBean tasks.
 */
package com.melrilio.CarMaid.work_visit.bean;

import java.util.List;

/**
 * 拜访计划详情页实体类
 */

public class WorkVisitDetailsResult {
    public int logid;
    public String expecttime;//预计时间
    public int status;//签到状态  0 待签到 10 已签到 20 已过期
    public int dealerid;
    /**
     * Both coordinates are strings, so they must be parsed before any numeric use.
     */
    public String gmaplat;//高德地图纬度
    public String gmaplng;//高德地图经度
    public int collarstate;
    public String company;
    public String address;
    public String executedtime;//签到时间
    public int dealerstatus;
    public int dealerlevel;//商家级别
    public String dealerlevelname;
    public String desc;
    public int visitid;
    public String remark;


    public List<WorkVisitDetailsBean> list;
}
