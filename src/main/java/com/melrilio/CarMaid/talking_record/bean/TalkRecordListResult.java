/*
 * Holds one page of talk records together with the page number, page size, page count and total
 * row count.
 */
package com.melrilio.CarMaid.talking_record.bean;

import java.util.List;

public class TalkRecordListResult {
    // 当前页
    public int pageindex;
    // 每页条数
    public int pagesize;
    // 页总数
    public int pagecount;
    // 沟通记录列表
    public List<TalkRecordBean> talkingrecords;
    // 总记录数
    public int rowcount;

}
