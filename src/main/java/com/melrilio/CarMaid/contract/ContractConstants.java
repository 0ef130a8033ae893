/*
 * Holds the fixed option tables for contract screens, each a static map filled once when the class
 * loads. Keys are the stored or sent codes and values are the display labels; LinkedHashMap keeps
 * insertion order, so iteration follows the put order.
 */
package com.melrilio.CarMaid.contract;

import java.util.LinkedHashMap;

/***
 * 合同相关常量
 */
public class ContractConstants {

    /**
     * Status filter codes to labels. Because iteration follows put order, "41" is listed after
     * "45" rather than in numeric order.
     */
    public static LinkedHashMap<String, String> FILTER_STATUS = new LinkedHashMap<>();
    public static LinkedHashMap<String, String> REMITTANCE_MODEL = new LinkedHashMap<>();
    public static LinkedHashMap<String, String> COLLECTION_ACCOUNT_NAME = new LinkedHashMap<>();
    public static LinkedHashMap<String, String> PACKAGE_TYPE = new LinkedHashMap<>();
    public static LinkedHashMap<String, String> MAIL_TYPE = new LinkedHashMap<>();

    static {
        FILTER_STATUS.put("0", "全部");
        FILTER_STATUS.put("1", "合同生效");
        FILTER_STATUS.put("5", "初审待审核");
        FILTER_STATUS.put("10", "复审不通过");
        FILTER_STATUS.put("15", "创建失败");
        FILTER_STATUS.put("20", "待支付");
        FILTER_STATUS.put("21", "支付中");
        FILTER_STATUS.put("25", "框架失败");
        FILTER_STATUS.put("30", "初审通过");
        FILTER_STATUS.put("35", "初审不通过");
        FILTER_STATUS.put("40", "OA待审核");
        FILTER_STATUS.put("45", "OA不通过");
        FILTER_STATUS.put("41", "OA推送失败");
        FILTER_STATUS.put("50", "作废");

        REMITTANCE_MODEL.put("10", "自行充值");
        REMITTANCE_MODEL.put("20", "线下打款");

        // Each collection account name maps to itself, so key and label are the same string.
        COLLECTION_ACCOUNT_NAME.put("北京车之家信息技术有限公司", "北京车之家信息技术有限公司");
        COLLECTION_ACCOUNT_NAME.put("北京盛拓鸿远信息技术有限公司", "北京盛拓鸿远信息技术有限公司");

        PACKAGE_TYPE.put("年度版套餐包", "年度版套餐包");
        PACKAGE_TYPE.put("金豆优惠包", "金豆优惠包");

        // Codes "0" and "1" choose who receives the mailed contract.
        MAIL_TYPE.put("0", "签单人收件");
        MAIL_TYPE.put("1", "其他人代收件");
    }
}
