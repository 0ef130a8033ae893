/*
 * Holds one county with its province and city ids, its name, its first character and pinyin, and
 * an int flag named IsMunicipalities. Every value comes in through setters and defaults to 0 or
 * null.
 */
package com.melrilio.CarMaid.common.city_selected.bean;

import java.io.Serializable;

public class CountyBean implements Serializable {
    private long ProvinceId;
    private long CityId;
    private long CountyId;
    private String CountyName;
    private String FirstCharacter;
    private String pinYin;
    private int IsMunicipalities;

    public long getProvinceId() {
        return ProvinceId;
    }

    /**
     * The fields start with capitals, so setters can assign them without this., because provinceId
     * and ProvinceId are different names in Java. pinYin is the exception: it matches its
     * parameter and needs this..
     */
    public void setProvinceId(long provinceId) {
        ProvinceId = provinceId;
    }

    public long getCityId() {
        return CityId;
    }

    public void setCityId(long cityId) {
        CityId = cityId;
    }

    public long getCountyId() {
        return CountyId;
    }

    public void setCountyId(long countyId) {
        CountyId = countyId;
    }

    public String getCountyName() {
        return CountyName;
    }

    public void setCountyName(String countyName) {
        CountyName = countyName;
    }

    public String getFirstCharacter() {
        return FirstCharacter;
    }

    public void setFirstCharacter(String firstCharacter) {
        FirstCharacter = firstCharacter;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public int getIsMunicipalities() {
        return IsMunicipalities;
    }

    public void setIsMunicipalities(int isMunicipalities) {
        IsMunicipalities = isMunicipalities;
    }
}
