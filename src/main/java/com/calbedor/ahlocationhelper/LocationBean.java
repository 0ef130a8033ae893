/*
 * Holds one location fix, made of coordinates plus address parts, and implements Serializable. It
 * can be filled through the constructor or by copying another instance with setBean. It is read
 * back through getters or as a JSON string.
 */
package com.calbedor.ahlocationhelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationBean implements Serializable{
    private double lat;  //纬度
    private double lng; //经度
    private String addrStr; //地址信息
    private String province; //省份
    private String district;//区域
    private String city; //城市
    private String cityCode; //城市编码

    public LocationBean(){
    }

    public LocationBean(double lat, double lng, String addrStr, String province,
                        String district, String city, String cityCode) {
        this.lat = lat;
        this.lng = lng;
        this.addrStr = addrStr;
        this.province = province;
        this.district= district;
        this.city = city;
        this.cityCode = cityCode;
    }
    
    /**
     * Overwrites every field with the given bean's values. A null argument leaves this object as
     * it was rather than clearing it.
     */
    public void setBean(LocationBean bean){
        if (bean != null){
            lat = bean.getLat();
            lng = bean.getLng();
            addrStr = bean.getAddrStr();
            province = bean.getProvince();
            district = bean.getDistrict();
            city = bean.getCity();
            cityCode = bean.getCityCode();
        }
    }

    /**
     * String.valueOf on the raw double, so a bean that has never been filled yields "0.0" for both
     * coordinates.
     */
    public String getLat2Str() {
        return String.valueOf(lat);
    }

    public String getLng2Str() {
        return String.valueOf(lng);
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Builds a seven-key JSON object. org.json drops a key whose value is null, so unset address
     * fields are simply absent. put rejects NaN or infinite coordinates with a JSONException,
     * which is printed, and the method then returns null.
     */
    public String toJson() {
        JSONObject jsonObj = new JSONObject();
        String str = null;
        try {
            jsonObj.put("lat", this.getLat());
            jsonObj.put("lng", this.getLng());
            jsonObj.put("addrStr", this.getAddrStr());
            jsonObj.put("province", this.getProvince());
            jsonObj.put("district", this.getDistrict());
            jsonObj.put("city", this.getCity());
            jsonObj.put("cityCode", this.getCityCode());
            str = jsonObj.toString();
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

}
