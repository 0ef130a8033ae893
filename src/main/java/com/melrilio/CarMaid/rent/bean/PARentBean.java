/*
 * One row of the rental list, held in public fields; brandid, seriesid, specid and rlid are long
 * here, while RentDetailBean keeps them as int.
 */
package com.melrilio.CarMaid.rent.bean;

/**
 * Description ： 一级权限意向单item
 */
public class PARentBean {

    public long brandid;
    public String brandname;
    public String dealercompany;
    public String ordercode;
    public int orderflowstatus;
    public String orderflowstatusname;
    public String usermobile;
    public long rlid;
    public long seriesid;
    public String seriesname;
    public long specid;
    public String specname;
    public int dealerid;
}
