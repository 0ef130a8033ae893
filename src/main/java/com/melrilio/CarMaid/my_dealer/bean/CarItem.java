/*
 * A car listed by a dealer, with two helpers that turn its ids and names into display text.
 */
package com.melrilio.CarMaid.my_dealer.bean;

public class CarItem {
    public long dealerid;
    public String dealercompany;
    public long carid;
    public long brandid;
    public long seriesid;
    public long specid;
    public String brandname;
    public String seriesname;
    public String specname;
    public String carprice;
    public String publicdate;
    public String failreason;
    public int carstatus;

    /**
     * Joins brand, series and spec with single spaces; a null part appears as the text "null".
     */
    public String getCarInfo() {
        StringBuilder carInfo = new StringBuilder();
        carInfo.append(brandname).append(" ");
        carInfo.append(seriesname).append(" ");
        carInfo.append(specname);
        return carInfo.toString();
    }

    /**
     * Maps carstatus to a label. Any value other than 1, 2, 3, 4 or 6, including 0 and 5, falls to
     * the default "待审核".
     */
    public String getCheckStatusName() {
        String statusName;
        switch (carstatus) {
            case 1:
                statusName = "审核未通过";
                break;
            case 2:
                statusName = "在售";
                break;
            case 3:
                statusName = "已售";
                break;
            case 4:
                statusName = "已过期";
                break;
            case 6:
                statusName = "已删除";
                break;
            default:
                statusName = "待审核";
                break;
        }
        return statusName;
    }
}
