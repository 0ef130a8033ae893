/*
 * Plain data for one map marker: its name, address, coordinates, paid flag, and the dealer fields
 * used when the marker is a dealer.
 */
package com.melrilio.CarMaid.my_dealer.bean;

/**
 * 地图上的一个标注点（商家或地址）
 */
public class MarkerBean {
    public String name;
    public String address;
    public double latitude;
    public double longitude;
    //是否付费商家 1付费
    public int paystatus;

    //标注点是商家时的商家信息
    public int dealerid;
    public int dealerstatus;
    public int collarstate;
}
