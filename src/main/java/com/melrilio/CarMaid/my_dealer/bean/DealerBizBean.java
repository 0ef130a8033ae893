/*
 * Dealer row for business-circle selection. The alternate serialized names let the same bean be
 * parsed from responses that use "status", "company" or "address".
 */
package com.melrilio.CarMaid.my_dealer.bean;

import com.google.gson.annotations.SerializedName;

public class DealerBizBean {

    public int dealerid;
    public int dealerlevel;
    public String dealerlevelname;
    @SerializedName(value = "dealerstatus", alternate = {"status"})
    public int dealerstatus;

    @SerializedName(value = "dealername", alternate = {"company", "companyname"})
    public String dealername;
    @SerializedName(value = "dealeraddress", alternate = "address")
    public String dealeraddress;

    //选择维度 0:置灰，1：可点击(enable)，2：已选中(selected)
    public int ItemType = 2;
    public boolean IsSelected = false;
}
