/*
 * Data for one progress row, read by Gson; the SerializedName alternates let several JSON keys
 * fill the same field. hasdetai starts at 1, so a row shows its arrow unless the value becomes 0.
 */
package com.melrilio.CarMaid.widget.CMKpiProgress;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KpiProgressInfo implements Serializable {

    @SerializedName(value = "finishMoneyOrNum", alternate = {"value", "advisernum", "dealercount"})
    public double finishMoneyOrNum;

    @SerializedName(value = "key", alternate = {"msid"})
    public String key;
    @SerializedName(value = "name", alternate = {"msname"})
    public String name;
    public int plantMoneyOrNum;
    public int hasdetai = 1;

    public String title;
}
