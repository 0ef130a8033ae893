/*
 * Constants for the recharge, consumption and signing detail pages. They cover the tab labels, the
 * sort and view-mode filters, the date ranges, the request path for each AmountType and a refresh
 * action name. Sorting has two maps because the consumption labels say "amount", while recharge
 * and signing share one set of labels.
 */
package com.melrilio.CarMaid.work_beach.constants;

import com.melrilio.CarMaid.work_beach.data.AmountType;

import java.util.LinkedHashMap;

/**
 * 充值明细、消费明细、签约明细
 */
public class WorkBoardAmountDetailsConstants {
    public static final String[] TAB_NAMES = new String[]{"最新", "按商家汇总", "本月", "范围"};

    public static LinkedHashMap<String, String> FILTER_CONTRACT_RECHARGE_SORT_TYPE = new LinkedHashMap<>();//充值明细和签约明细

    static {
        FILTER_CONTRACT_RECHARGE_SORT_TYPE.put("1", "最新");
        FILTER_CONTRACT_RECHARGE_SORT_TYPE.put("2", "最多");
        FILTER_CONTRACT_RECHARGE_SORT_TYPE.put("3", "最少");
    }

    public static LinkedHashMap<String, String> FILTER_CONSUMPTION_SORT_TYPE = new LinkedHashMap<>();
    static {
        FILTER_CONSUMPTION_SORT_TYPE.put("1", "最新");
        FILTER_CONSUMPTION_SORT_TYPE.put("2", "金额最多");
        FILTER_CONSUMPTION_SORT_TYPE.put("3", "金额最少");
    }

    /**
     * Code 2 is put first so that the summary-by-dealer option is listed before the detail option.
     */
    public static LinkedHashMap<String, String> FILTER_CONTRACT_SEE_MODE = new LinkedHashMap<>();
    static {
        FILTER_CONTRACT_SEE_MODE.put("2","按商家汇总");
        FILTER_CONTRACT_SEE_MODE.put("1","查看明细");
    }

    public static LinkedHashMap<String, String> FILTER_RECHARGE_CONSUMPTION_SEE_MODE = new LinkedHashMap<>();
    static {
        FILTER_RECHARGE_CONSUMPTION_SEE_MODE.put("2","按商家查看");
        FILTER_RECHARGE_CONSUMPTION_SEE_MODE.put("1","按单次查看");
    }

    /**
     * Same code-to-label pairs as WorkBoardDetailsConstants.FILTER_DATE.
     */
    public static LinkedHashMap<String, String> FILTER_DATE = new LinkedHashMap<>();

    static {
        FILTER_DATE.put("1", "昨日");
        FILTER_DATE.put("2", "前日");
        FILTER_DATE.put("3", "本周");
        FILTER_DATE.put("4", "上周");
        FILTER_DATE.put("5", "本月");
        FILTER_DATE.put("6", "上月");
    }

    public static LinkedHashMap<Enum, String> REQUEST_URL = new LinkedHashMap<>();
    static {
        // Recharge, signing and consumption share one endpoint, so the request must tell them
        // apart in some other way. The gold and wallet balances each have a separate endpoint.
        REQUEST_URL.put(AmountType.RECHARGE_AMOUNT,"/api/MyWorkingPlatformOne/GetSellBillboardSellDetailMoneyRecord"); // 充值金额
        REQUEST_URL.put(AmountType.CONTRACT_AMOUNT, "/api/MyWorkingPlatformOne/GetSellBillboardSellDetailMoneyRecord"); // 签约金额
        REQUEST_URL.put(AmountType.CONSUMPTION_AMOUNT,"/api/MyWorkingPlatformOne/GetSellBillboardSellDetailMoneyRecord"); // 消费金额
        REQUEST_URL.put(AmountType.GOLD_BALANCE,"/api/MyWorkingPlatformOne/GetSellBillboardSellDetailGoldBalance"); // 金豆余额
        REQUEST_URL.put(AmountType.WALLET_BALANCE,"/api/MyWorkingPlatformOne/GetSellBillboardSellDetailWalletBalance"); // 钱包余额
    }

    /**
     * Action string used to ask the statement order list to refresh.
     */
    public static final String REFRESH_STATEMENT_ORDER_LIST_ACTION = "refresh_statement_order_list_action";

}
