/*
 * Describes one car series, built in one of three ways: from an id and a name, from a database row
 * given as a column-name map, or empty and then filled through setters. The row constructor reads
 * the SeriesId, Name, FatherId, FactoryId and FactoryName columns. price is set only through
 * setPrice.
 */
package com.melrilio.CarMaid.common.car_selected.bean;

import java.io.Serializable;
import java.util.HashMap;

public class MSeriesBean implements Serializable {

    private int seriesId;
    private String seriesName;
    private int fatherId;
    private int factoryId;
    private String factoryName;
    private String price;

    public MSeriesBean() {}

    public MSeriesBean(int seriesId, String seriesName) {
        this.seriesId = seriesId;
        this.seriesName = seriesName;
    }

    // CarSeries 表的一行
    public MSeriesBean(HashMap<String, String> map) {
        // Numeric columns are parsed only when present, so a missing column leaves its int at 0. A
        // non-numeric string such as "12a" makes Integer.valueOf throw NumberFormatException.
        if (map.get("SeriesId") != null) {
            this.seriesId = Integer.valueOf(map.get("SeriesId"));
        }
        // String columns are copied as they are, so a missing key leaves the field null.
        this.seriesName = map.get("Name");
        if (map.get("FatherId") != null) {
            this.fatherId = Integer.valueOf(map.get("FatherId"));
        }
        if (map.get("FactoryId") != null) {
            this.factoryId = Integer.valueOf(map.get("FactoryId"));
        }
        this.factoryName = map.get("FactoryName");
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getFatherId() {
        return fatherId;
    }

    public void setFatherId(int fatherId) {
        this.fatherId = fatherId;
    }

    public int getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(int factoryId) {
        this.factoryId = factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
