package com.melrilio.CarMaid.my_dealer.bean;

/**
 * 工作助手-获取工作助手列表  Bean 字段
 */

public class WorkAssistantBean {

    /**
     * 工作项id
     */
    public int assistantitemid;

    /**
     * 工作项名称
     */
    public String assistantitemname;

    /**
     * 工作项提示
     */
    public String assistantypemname;
    /**
     * 数量
     */
    public int count ;
}
