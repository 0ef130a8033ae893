/*
 * Paged response body; pagecount decides whether the activity offers another page to load.
 */
package com.melrilio.CarMaid.message.bean;

import java.util.List;

public class MessageListResult {
    public int pageindex;   //页码
    public int pagecount;   //总页数
    public int pagesize;    //页大小
    public int rowcount;    //总数
    public List<MessageBean> messagedeliveryrecordlist;
}
