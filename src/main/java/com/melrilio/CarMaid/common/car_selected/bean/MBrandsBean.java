/*
 * Serializable holder for one brand: its id, name, logo URL and first letter. It can be filled
 * from a string map, from three values, or through setters, as BrandsParser does.
 */
package com.melrilio.CarMaid.common.car_selected.bean;

import java.io.Serializable;
import java.util.HashMap;

public class MBrandsBean implements Serializable {
    private int brandId;
    private String brandName;
    private String brandLogo;
    private String firstLetter;

    // 构造方法
    public MBrandsBean() {}

    /**
     * Reads the keys "BrandId", "Name", "LogoUrl" and "FirstLetter". BrandId must be present and
     * numeric: a missing key throws NullPointerException, and text such as "12" becomes 12.
     */
    public MBrandsBean(HashMap<String, String> map) {
        this.brandId = Integer.valueOf(map.get("BrandId").toString());
        this.brandName = map.get("Name");
        this.brandLogo = map.get("LogoUrl");
        this.firstLetter = map.get("FirstLetter");
    }

    /**
     * Leaves firstLetter null.
     */
    public MBrandsBean(int brandID, String brandName, String brandICO) {
        this.brandId = brandID;
        this.brandName = brandName;
        this.brandLogo = brandICO;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandIcon) {
        this.brandLogo = brandIcon;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
