/*
 * Contact person record with position, ids and phone numbers.
 */
package com.melrilio.CarMaid.my_dealer.bean;

public class LinkManInfo {
    public String PositionType;
    public String LinkID;
    public String LinkPhone;
    public String mobile;
    public String name;
    public String positionname;
}
