/*
 * Row data for the statement list, read by Gson. The money field accepts the JSON keys money,
 * goldbalance or walletbalance, and getMoney prefixes the value formatted by
 * CommonUtil.formatDouble2Point with a yuan sign.
 */
package com.melrilio.CarMaid.widget.CMStatementList;

import com.melrilio.CarMaid.utils.CommonUtil;
import com.google.gson.annotations.SerializedName;

/**
 * 表格类型的列表Item数据
 */
public class StatementInfo {

    public int dealerid;
    /**
     * 经销商名称
     */
    public String dealername;
    public String createtime;
    public int dealerstatus;
    /**
     * 账户余额
     */
    @SerializedName(value = "money", alternate = {"goldbalance", "walletbalance"})
    public double money;

    public String getMoney() {
        return "￥" + CommonUtil.formatDouble2Point(money);
    }
}
