/*
 * Holds the full detail of one rental order, which RentModel.getRentDetail and updateOrderState
 * deliver to their callbacks. It groups the order (id, code and status), the car (brand, series
 * and spec), the dealer with its address, map coordinates and contacts, two timestamps, and the
 * assigned carmanager user. Every field is private behind a getter and setter pair that stores the
 * value with no checks or conversion.
 */
package com.melrilio.CarMaid.rent.bean;

public class RentDetailBean {

    private int rlid;
    private String ordercode;
    /**
     * Starts at -2 rather than 0, so a detail whose status was never set reads -2 and can be told
     * apart from one set to 0.
     */
    private int orderflowstatus = -2;
    private String orderflowstatusname;
    private String usermobile;
    /**
     * Ids here are int, while PARentBean holds brandid, seriesid and specid as long, so copying
     * between them needs a narrowing cast.
     */
    private int brandid;
    private String brandname;
    private int seriesid;
    private String seriesname;
    private int specid;
    private String specname;
    private int dealerid;
    private String dealercompany;
    /**
     * rentaldealermobile and dealerrpmobile are separate numbers: one for the dealer, the other
     * for the dealerrp contact named by dealerrpid and dealerrpname.
     */
    private String rentaldealermobile;
    private String dealeraddress;
    /**
     * Coordinates are kept as strings and must be parsed before any numeric use; a null or
     * malformed value fails at that parse, not here.
     */
    private String dealergmaplng;
    private String dealergmaplat;
    private int dealerrpid;
    private String dealerrpname;
    /**
     * Both timestamps are plain strings in whatever format the source supplies, and nothing here
     * parses them.
     */
    private String createtime;
    private String lastupdatetime;
    /**
     * The carmanager user id is an int here, while RentModel.updateOrderState takes it as a
     * String, so it must be converted when passed back.
     */
    private int carmanageruserid;
    private String carmanagerusername;
    private String dealerrpmobile;

    public int getRlid() {
        return rlid;
    }

    public void setRlid(int rlid) {
        this.rlid = rlid;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public int getOrderflowstatus() {
        return orderflowstatus;
    }

    /**
     * Accepts any int, including the -2 default, with no range check.
     */
    public void setOrderflowstatus(int orderflowstatus) {
        this.orderflowstatus = orderflowstatus;
    }

    public String getOrderflowstatusname() {
        return orderflowstatusname;
    }

    public void setOrderflowstatusname(String orderflowstatusname) {
        this.orderflowstatusname = orderflowstatusname;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public int getBrandid() {
        return brandid;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public int getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(int seriesid) {
        this.seriesid = seriesid;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public int getSpecid() {
        return specid;
    }

    public void setSpecid(int specid) {
        this.specid = specid;
    }

    public String getSpecname() {
        return specname;
    }

    public void setSpecname(String specname) {
        this.specname = specname;
    }

    public int getDealerid() {
        return dealerid;
    }

    public void setDealerid(int dealerid) {
        this.dealerid = dealerid;
    }

    public String getDealercompany() {
        return dealercompany;
    }

    public void setDealercompany(String dealercompany) {
        this.dealercompany = dealercompany;
    }

    public String getRentaldealermobile() {
        return rentaldealermobile;
    }

    public void setRentaldealermobile(String rentaldealermobile) {
        this.rentaldealermobile = rentaldealermobile;
    }

    public String getDealeraddress() {
        return dealeraddress;
    }

    public void setDealeraddress(String dealeraddress) {
        this.dealeraddress = dealeraddress;
    }

    public String getDealergmaplng() {
        return dealergmaplng;
    }

    public void setDealergmaplng(String dealergmaplng) {
        this.dealergmaplng = dealergmaplng;
    }

    public String getDealergmaplat() {
        return dealergmaplat;
    }

    public void setDealergmaplat(String dealergmaplat) {
        this.dealergmaplat = dealergmaplat;
    }

    public int getDealerrpid() {
        return dealerrpid;
    }

    public void setDealerrpid(int dealerrpid) {
        this.dealerrpid = dealerrpid;
    }

    public String getDealerrpname() {
        return dealerrpname;
    }

    public void setDealerrpname(String dealerrpname) {
        this.dealerrpname = dealerrpname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getLastupdatetime() {
        return lastupdatetime;
    }

    public void setLastupdatetime(String lastupdatetime) {
        this.lastupdatetime = lastupdatetime;
    }

    public int getCarmanageruserid() {
        return carmanageruserid;
    }

    public void setCarmanageruserid(int carmanageruserid) {
        this.carmanageruserid = carmanageruserid;
    }

    public String getCarmanagerusername() {
        return carmanagerusername;
    }

    public void setCarmanagerusername(String carmanagerusername) {
        this.carmanagerusername = carmanagerusername;
    }

    public String getDealerrpmobile() {
        return dealerrpmobile;
    }

    /**
     * Stores the number as given, so null and empty strings are kept as they are.
     */
    public void setDealerrpmobile(String dealerrpmobile) {
        this.dealerrpmobile = dealerrpmobile;
    }
}
