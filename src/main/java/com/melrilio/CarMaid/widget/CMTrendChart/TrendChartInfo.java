/*
 * Gson-mapped record whose money field is filled from a money, goldbalance or walletbalance JSON
 * key.
 */
package com.melrilio.CarMaid.widget.CMTrendChart;

import com.google.gson.annotations.SerializedName;

public class TrendChartInfo {

    public String createtime;
    public int dealerid;
    public String dealername;
    public int dealerstatus;
    @SerializedName(value = "money", alternate = {"goldbalance", "walletbalance"})
    public float money;
}
