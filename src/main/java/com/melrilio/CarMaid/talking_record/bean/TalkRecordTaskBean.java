package com.melrilio.CarMaid.talking_record.bean;

/**
 * A task attached to a record. A taskid of -1 marks a pending task, so it cannot identify one.
 */
public class TalkRecordTaskBean {
    // 如果是待执行任务,就是-1,如果是已经执行的就是对应的任务ID
    public int taskid;
    // 任务状态 0完成 1进行中 2逾期
    public int status;
    /**
     * Display text for status.
     */
    public String statusname;
    // 任务类型ID 1-手动输入 2-已有任务列表
    public int tasktypeid;
    // 任务类型描述
    public String tasktype;
    // 任务优先级 0高 1中 2低
    public int pri;
    // 任务优先级 0高 1中 2低
    public String priname;
    // 任务执行时间
    public String expecttime;
    // 任务内容
    public String remark;

    public String remarkSec;
}
