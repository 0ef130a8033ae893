/*
 * Holds one location result: province, city and district names plus latitude and longitude as
 * doubles, all set through setters.
 */
package com.melrilio.CarMaid.common.city_selected.bean;

import java.io.Serializable;

/**
 * 定位结果(省、市、区县、经纬度)，以json存在SharedPreferences里
 */
public class LocationPoi implements Serializable {
    private String province;
    private String city;
    private String district;
    /**
     * Unset coordinates read 0.0, which cannot be told apart from a real zero latitude or
     * longitude.
     */
    private double lat;
    private double lng;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
