package com.melrilio.CarMaid.my_dealer.bean;

/**
 * 主营市场
 * @类：  TradeMarketInfo
 */
public class TradeMarketInfo {
    /**
     * 主营市场id
     * 类型：Int32
     */
    public int marketid;
    /**
     * 主营市场名称
     * 类型：String
     */
    public String marketname;
}
