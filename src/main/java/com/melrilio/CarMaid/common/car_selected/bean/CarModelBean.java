/*
 * Holds the full brand, series and model tree as three nested Serializable classes, each level
 * owning a list of the next: a CarBrandeBean holds CarSeriesBean items in serieslist, and each of
 * those holds CarProductBean items in productlist. Only getters exist, so values arrive by filling
 * the private fields directly. Through this API the tree can be read but not reassigned, except by
 * changing the returned lists.
 */
package com.melrilio.CarMaid.common.car_selected.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 全量车型数据(品牌-车系-车型)，字段名同接口返回的json
 */
public class CarModelBean implements Serializable {

    /**
     * This is the top of the tree, and Java serialization of it works only because every nested
     * bean is Serializable as well.
     */
    private List<CarBrandeBean> brandidlist;

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * object.
     */
    public List<CarBrandeBean> getBrandidlist() {
        return brandidlist;
    }

    // 品牌
    public static class CarBrandeBean implements Serializable {
        private int brandid;
        private String brandname;
        private String firstletter;
        private String logourl;
        private List<CarSeriesBean> serieslist;

        public int getBrandid() {
            return brandid;
        }

        public String getBrandname() {
            return brandname;
        }

        public String getFirstletter() {
            return firstletter;
        }

        public String getLogourl() {
            return logourl;
        }

        public List<CarSeriesBean> getSerieslist() {
            return serieslist;
        }
    }

    // 车系
    public static class CarSeriesBean implements Serializable {
        private int seriesid;
        private String seriesname;
        private int factoryid;
        private String factoryname;
        private int orderby;
        private List<CarProductBean> productlist;

        public int getSeriesid() {
            return seriesid;
        }

        public String getSeriesname() {
            return seriesname;
        }

        public int getFactoryid() {
            return factoryid;
        }

        public String getFactoryname() {
            return factoryname;
        }

        public int getOrderby() {
            return orderby;
        }

        public List<CarProductBean> getProductlist() {
            return productlist;
        }
    }

    // 车型
    public static class CarProductBean implements Serializable {
        private int productid;
        private String productname;
        private int productyear;

        public int getProductid() {
            return productid;
        }

        public String getProductname() {
            return productname;
        }

        public int getProductyear() {
            return productyear;
        }
    }
}
