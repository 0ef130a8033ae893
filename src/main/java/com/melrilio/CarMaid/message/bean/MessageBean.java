package com.melrilio.CarMaid.message.bean;

/**
 * 消息类
 */
public class MessageBean {

    public int    id;
    public int    messagetypeid;        //消息类型id
    public String messagetypename;      //消息类型名称
    public String messagecontent;       //消息内容
    public String createdate;           //创建时间
    public String readdate;             //阅读时间
    /**
     * The list treats only 0 as unread. The activity sets 1 locally when the row is opened.
     */
    public int    readflag;             //是否已阅读：0：未阅读 1：已阅读
    public int    sendercrmid;          //发送者crmid
    public String sendercrmname;        //发送者crm名称
    public int    recipientcrmid;       //接收者crmid
    public String recipientcrmname;     //接收者crm名称
    /**
     * JSON text whose "url" field onItemClick parses. An empty value means no navigation.
     */
    public String action;               //传递参数
}
