package com.melrilio.CarMaid.talking_record.bean;

import java.util.List;

/**
 * One row of the talk record list. Each numeric code, such as dealerstatus, dealerlevel, commtype
 * and commmodel, has its display text in the matching name field.
 */
public class TalkRecordBean{
    // 商家id
    public int dealerid;
    // 商家名称
    public String dealername;
    // 商家状态id
    public int dealerstatus;
    // 商家状态描述，-1-新开通，0--待审核，1--审核通过，2--待回访，3--已回访，4--关店，5--线下商家
    public String dealerstatusname;
    // 商家级别 10-H级 15-A级20-B级25-C级30-D级35-E级
    public int dealerlevel;
    // 商家级别 10-H级 15-A级20-B级25-C级30-D级35-E级
    public String dealerlevelname;
    // 客户经理id
    public int crmuserid;
    // 客户经理姓名
    public String username;
    // 沟通类型ID
    public int commtype;
    // 沟通类型描述 1.拜访(日报、日志) 2.沟通 3.反馈 4.打分(Call客、沟通等)
    public String commtypename;
    // 沟通方式ID
    public int commmodel;
    // 沟通方式描述 0--日志(写沟通记录)，1--Call客，2--上门拜访
    public String commmodelname;
    // 沟通时间
    public String commdate;
    // 联系人ID
    public int linkid;
    // 联系人姓名
    public String linkname;
    // 联系人职位id
    public int positionid;
    // 联系人职位描述，如：店长、销售经理等
    public String positionname;
    // 任务总数量
    public int finishtasknum;
    // 下次沟通时间
    public String nextdate;
    // 沟通记录ID
    public int talkingrecordid;
    // 沟通描述
    public String talkdescription;
    // 客户经理id，固定为当前登录用户ID
    public int userid;
    // 任务列表
    public List<TalkRecordTaskBean> tasks;

    // 返回条数
    public int rowcount;

}
