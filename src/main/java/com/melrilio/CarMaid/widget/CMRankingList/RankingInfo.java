/*
 * Holds one ranking row's data; the adapter reads every field except id.
 */
package com.melrilio.CarMaid.widget.CMRankingList;

/**
 * 销售概况-排行
 */
public class RankingInfo {
    public int id;
    public String name;
    public double csellmoney;//本期销售额
    public double lsellmoney;//上期销售额
    public int maxValue;//最大值，作为进度条的最大值
}
