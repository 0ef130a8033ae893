/*
 * Carries a float total, paging numbers and a trend record list. Gson alternate keys let one class
 * read the three key sets named in the annotations.
 */
package com.melrilio.CarMaid.work_beach.beannew;

import com.melrilio.CarMaid.widget.CMTrendChart.TrendChartInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description : 金币、钱包走势
 */
public class AmountDetailsChartResult {
    @SerializedName(value = "totalmoney", alternate = {"totalgoldbalance", "totalwalletbalance"})
    public float totalmoney;
    public int pageindex;
    public int pagesize;
    public int totalcount;

    @SerializedName(value = "moneyrecordlist", alternate = {"goldbalance", "walletbalance"})
    public List<TrendChartInfo> moneyrecordlist;
}
