/*
 * One visit plan row in WorkVisitListResult.list. It holds plan timing and status, dealer
 * identity, address and level, and the dealer's contacts as LinkmanBean items.
 */
package com.melrilio.CarMaid.work_visit.bean;

import com.melrilio.CarMaid.talking_record.bean.LinkmanBean;

import java.util.List;

public class WorkVisitBean {

    public int visitid;//计划Id
    public String expecttime;//预计时间
    public String executedtime;
    public int status;
    public int dealerid;
    public String company;
    public String remark;
    public String address;
    public int dealerlevel;//商家级别
    public String dealerlevelname;

    public List<LinkmanBean> linkmans;//联系人列表


}
