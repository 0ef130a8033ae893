package com.melrilio.CarMaid.talking_record.bean;

import java.util.List;

/**
 * The tasks of one dealer together with its level code and level name.
 */
public class TalkRecordTaskResult {
    public int msid;
    // 商家id
    public int dealerid;
    // 商家名称
    public String dealername;
    // 商家级别 10-H级 15-A级20-B级25-C级30-D级35-E级
    public int dealerlevel;
    // 商家级别 10-H级 15-A级20-B级25-C级30-D级35-E级
    public String dealerlevelname;
    // 任务数组
    public List<TalkRecordTaskBean> tasks;

    // 返回条数
    public int rowcount;
}
