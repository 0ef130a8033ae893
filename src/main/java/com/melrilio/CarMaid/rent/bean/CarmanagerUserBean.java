/*
 * Holds one carmanager user as an id and a name with plain accessors; the same pair appears in
 * RentDetailBean and is passed to RentModel.updateOrderState.
 */
package com.melrilio.CarMaid.rent.bean;

/**
 * Description ： 一级权限：车行顾问
 */
public class CarmanagerUserBean {

    private int carmanageruserid;
    private String carmanagerusername;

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
}
