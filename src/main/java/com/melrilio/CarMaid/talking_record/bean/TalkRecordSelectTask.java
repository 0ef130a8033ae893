/*
 * Holds a selectable task as its id and its text.
 */
package com.melrilio.CarMaid.talking_record.bean;

public class TalkRecordSelectTask {
    // 任务id
    public String taskid;
    // 任务内容
    public String remark;
}
