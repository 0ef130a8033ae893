/*
 * One page of visit plans: paging counters, a finished-row count and the WorkVisitBean rows.
 */
package com.melrilio.CarMaid.work_visit.bean;

import java.util.List;

/**
 * 获取拜访计划列表result实体类
 */

public class WorkVisitListResult {
    public int rowcount;
    public int pageindex;
    public int pagesize;
    public int pagecount;
    public int finishrowcount;
    public List<WorkVisitBean> list;
}
