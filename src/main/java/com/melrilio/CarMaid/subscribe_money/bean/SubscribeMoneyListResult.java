package com.melrilio.CarMaid.subscribe_money.bean;

import java.util.List;

/**
 * 订阅金列表返回结果
 */

public class SubscribeMoneyListResult {
    //页码
    public int pageindex;
    //条目数
    public int pagesize;
    //总数
    public int totalcount;
    //列表
    public List<SubscribeMoneyBean> offlinepayinlist;
}
