/*
 * Contact entry with name, phone, description and job; LinkmanItem extends it.
 */
package com.melrilio.CarMaid.my_dealer.bean;

public class CallItem {
    public String name;
    public String phone;
    public String desc;
    public String job;
    
    public String jobType;
}
