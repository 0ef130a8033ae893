/*
 * Serializable holder for one car spec: its id, name, year, year id, parent id and logo URL. It
 * also carries two UI flags: isCheck for selection and moreHandle, which marks the trailing "more"
 * entry instead of a real spec. It is filled from a string map, from three values, or through
 * setters.
 */
package com.melrilio.CarMaid.common.car_selected.bean;

import java.io.Serializable;
import java.util.HashMap;

public class MSpecBean implements Serializable {

    private int specId;
    private String specName;
    private String year;
    /**
     * Id of the parent record, read from the "FatherId" map key.
     */
    private int fatherId;

    private int yearId;
    private String logoUrl;

    /**
     * Selection state, false until setCheck is called.
     */
    private boolean isCheck;

    //更多(为true时表示最后的更多操作)
    private boolean moreHandle = false;

    public MSpecBean() {}

    /**
     * Leaves year, logoUrl and fatherId at their defaults (null, null, 0).
     */
    public MSpecBean(int specId, String specName, int yearId) {
        super();
        this.specId = specId;
        this.specName = specName;
        this.yearId = yearId;
    }

    /**
     * Numeric keys are parsed only when present, so a missing SpecId, YearId or FatherId stays 0.
     * A present but non-numeric value throws NumberFormatException. "Year" is kept as text, while
     * "YearId" becomes an int, so "5" gives 5.
     */
    public MSpecBean(HashMap<String, String> map) {
        if (map.get("SpecId") != null) {
            this.specId = Integer.valueOf(map.get("SpecId"));
        }
        this.specName = map.get("Name");
        this.year = map.get("Year");
        if (map.get("YearId") != null) {
            this.yearId = Integer.valueOf(map.get("YearId"));
        }
        this.logoUrl = map.get("LogoUrl");
        if (map.get("FatherId") != null) {
            this.fatherId = Integer.valueOf(map.get("FatherId"));
        }
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getFatherId() {
        return fatherId;
    }

    public void setFatherId(int fatherId) {
        this.fatherId = fatherId;
    }

    public int getYearId() {
        return yearId;
    }

    public void setYearId(int yearId) {
        this.yearId = yearId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean isMoreHandle() {
        return moreHandle;
    }

    public void setMoreHandle(boolean moreHandle) {
        this.moreHandle = moreHandle;
    }
}
