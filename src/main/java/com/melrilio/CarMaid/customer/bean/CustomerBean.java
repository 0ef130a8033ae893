/*
 * Plain data holder for one customer: its ID, name, dealer count and contact count.
 */
package com.melrilio.CarMaid.customer.bean;

/**
 * 客户
 */
public class CustomerBean {
    /**
     * 客户ID
     */
    public long facid;
    /**
     * 经销商名字
     */
    public String facname;
    public int dealercount;
    /**
     * 联系人数量
     */
    public int linkmancount;
}
