/*
 * Holds one dealer contact: id, name, position, and a landline or mobile number.
 */
package com.melrilio.CarMaid.talking_record.bean;

public class LinkmanBean {
    public int linkid;
    public String linkname;
    public int positionid;
    public String positionname;// 如：店长、销售经理等
    public String linkphone;// 联系电话号码(座机号) 1。与linkmobile二者需要同时设置其中之一,可以都设置 2。如果两个都设置,那么将用linkmobile中的值
    public String linkmobile;// 联系电话号码(手机号) 1。与linkphone二者需要同时设置其中之一,可以都设置 2。如果两个都设置,那么将用linkmobile中的值
}
