/*
 * Wraps the list of main trading markets, each an ID and a name.
 */
package com.melrilio.CarMaid.my_dealer.bean;

import java.util.List;

public class TradeMarketResult {
    /**
     * 主营市场信息
     * 类型：列表
     */
   public List<TradeMarketInfo> list;
}
