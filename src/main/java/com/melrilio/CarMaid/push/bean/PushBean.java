package com.melrilio.CarMaid.push.bean;

/**
 * 推送bean
 */

public class PushBean {

    public String _TASK_ID; // 消息id
    public String url; // 跳转链接
    public String alert; // 消息内容
    /**
     * An int, so an absent value reads as 0, never null.
     */
    public int badge;
}
