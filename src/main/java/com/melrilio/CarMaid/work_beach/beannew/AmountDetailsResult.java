/*
 * Uses the same keys as AmountDetailsChartResult, but holds the total as a double and the records
 * as StatementInfo entries.
 */
package com.melrilio.CarMaid.work_beach.beannew;

import com.melrilio.CarMaid.widget.CMStatementList.StatementInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description : 金币、钱包明细
 */
public class AmountDetailsResult {
    @SerializedName(value = "totalmoney", alternate = {"totalgoldbalance", "totalwalletbalance"})
    public double totalmoney;
    public int pageindex;
    public int pagesize;
    public int totalcount;

    @SerializedName(value = "moneyrecordlist", alternate = {"goldbalance", "walletbalance"})
    public List<StatementInfo> moneyrecordlist;
}
