/*
 * One dealer row in the list. The boolean helpers below each test a single int field against a
 * fixed code.
 */
package com.melrilio.CarMaid.my_dealer.bean;

public class DealerResult{

    public int cluecount;
    public String marketname;
    public String dealerlinkphone;
    public int crmeditid;
    public String dealerlevelname;
    public int dealerid;
    public String address;
    public String sname;
    public int onsellcount;
    public int crmuserid;
    public String pname;
    public String provincename;
    public int taskcount;
    public int marketid;
    /**
     * Coordinates are doubles here, while the map request parameters carry them as strings.
     */
    public double gmaplng;
    public int cid;
    public int dealerstatus;
    public String cityname;
    public String cname;
    public String dealername;
    public String crmusername;
    public String dealertypename;
    public int provinceid;
    public int pid;
    public int cityid;
    public double gmaplat;
    public String dealerstatusname;
    public String lastvisitdate;
    public String lastsenddate;
    public int three;
    public int sid;
    public int dealertype;
    public int isfocus;
    public int collarstate;
    public int dealerlevel;
    public int paystatus;

    /**
     * Only paystatus 1 counts as paid; every other value returns false.
     */
    public boolean isPay() {
        return paystatus == 1;
    }

    /**
     * Only isfocus 1 returns true.
     */
    public boolean isFocusDealer() {
        return isfocus == 1;
    }

    /**
     * Returns true when collarstate is 0, and false for any other value.
     */
    public boolean isCanCollarstate() {
        return collarstate == 0;
    }

    /**
     * Only dealertype 2 counts as a company.
     */
    public boolean isCompany() {
        return dealertype == 2;
    }
}
