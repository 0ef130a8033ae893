/*
 * Holds one visit record as received. The goal and communication type each come as a numeric code
 * and as display text. The location comes as province and city ids plus names, district, position
 * and address. The record also carries the visit time range, its creator, the linked contact, the
 * customer and type, and the comments made on it.
 */
package com.melrilio.CarMaid.visit.bean;

import java.util.List;

public class VisitRecordBean {
    public long visitid;
    public String visitplan;
    public String visitgoaltxt;
    public int visitgoal;
    public int communicationtype;
    public String difficulttxt;
    public String communicationtypetxt;
    public long provinceid;
    public long cityid;
    public String position;
    public String address;
    public String visittimebegin;
    public String visittimeend;
    public long createadminid;
    public String createadminname;
    public long linkid;
    public String linkname;
    public long facid;
    public String facname;
    public int customertype;
    public String communicationtxt;
    public String provincename;
    public String cityname;
    public String district;
    public List<VisitCommentBean> visitcommentslist;
}
