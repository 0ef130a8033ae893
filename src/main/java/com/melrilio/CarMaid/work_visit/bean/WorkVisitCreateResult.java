package com.melrilio.CarMaid.work_visit.bean;

/**
 * 创建拜访计划实体类
 */

public class WorkVisitCreateResult {
    /**
     * "code":0,
     "message":"",
     "result":{}
     */
}
