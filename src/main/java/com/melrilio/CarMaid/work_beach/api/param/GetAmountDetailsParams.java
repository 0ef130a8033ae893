/*
 * Builds the query for a paged amount-detail list. It mirrors the chart parameters, with different
 * defaults and its date range taken from WorkBoardAmountDetailsModel instead. The defaults are
 * dateType "5" (this week plus last week), gathertype "2" and page size 20. Gold and wallet
 * balances again send only paging.
 */
package com.melrilio.CarMaid.work_beach.api.param;

import com.melrilio.CarMaid.work_beach.data.AmountType;
import com.melrilio.CarMaid.work_beach.data.DateType;
import com.melrilio.CarMaid.work_beach.model.WorkBoardAmountDetailsModel;

import java.util.Map;
import java.util.TreeMap;

/**
 * 金额金额数据明细获取
 */

public class GetAmountDetailsParams {

    /**
     * "5" spans this week and last week, wider than the chart default of last week alone.
     */
    public String dateType = "5";//日期类型,0 :过去7天, 1 :上周,2 :本周,3 :上月,4 :本月,5 :本周+上周,6 :本月+上月
    public String searchtype = "0";//不分类 0 , 顾问id 1 , 城市 2 ,区域 3 ,门店 4 。非必填
    public String searchcontentid = "0";//筛选条件内容id
    public String ordertype = "1";//排序类型：1、按日期 2、按中间表id排序
    public String recordtype = "1";//记录类型:1 ,充值,2 ,消耗(使用,已用),3 ,其他
    public String gathertype = "2";//汇总类型:0 ,个人;1 ;门店; 2 ,区域内;3 ,内容; 4 ,城市;5 ,门店+日期
    /**
     * An int here, unlike the chart class, so callers can increment it to page forward; it is
     * converted to text when the map is built.
     */
    public int pageindex = 0;
    public String pagesize = "20";

    public Map<String, String> toAmountDetailsMap() {
        // getItemDate must yield at least two dates, which become beginDate and endDate in that
        // order.
        String[] date = WorkBoardAmountDetailsModel.getItemDate(DateType.getDateByType(dateType));
        Map<String, String> map = new TreeMap<>();
        map.put("beginDate", date[0]);
        map.put("endDate", date[1]);
        map.put("searchtype", searchtype);
        map.put("searchcontentid", searchcontentid);
        map.put("ordertype", ordertype);
        map.put("recordtype", recordtype);
        map.put("gathertype", gathertype);
        // With the defaults this yields pageindex "0" and pagesize "20".
        map.put("pageindex", String.valueOf(pageindex));
        map.put("pagesize", pagesize);
        return map;
    }

    public Map<String, String> toGoldenDetailsMap() {
        Map<String, String> map = new TreeMap<>();
        map.put("pageindex", String.valueOf(pageindex));
        map.put("pagesize", pagesize);
        return map;
    }

    public Map<String, String> toWalletDetailsMap() {
        return toGoldenDetailsMap();
    }

    /**
     * Returns null for any constant not listed, and throws NullPointerException for a null
     * amountType.
     */
    public Map<String, String> getMap(AmountType amountType) {
        Map<String, String> params = null;
        switch (amountType) {
            case RECHARGE_AMOUNT:
            case CONTRACT_AMOUNT:
            case CONSUMPTION_AMOUNT:
                params = toAmountDetailsMap();
                break;
            case GOLD_BALANCE:
                params = toGoldenDetailsMap();
                break;
            case WALLET_BALANCE:
                params = toWalletDetailsMap();
                break;
        }
        return params;
    }
}
