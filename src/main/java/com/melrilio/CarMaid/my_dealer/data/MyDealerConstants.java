/*
 * Holds the fixed code-to-label tables that the dealer screens draw on for tab titles, job roles,
 * dealer status, levels, sort orders and filters, plus four product filter sections built from
 * sliding-box items. Each table is a static LinkedHashMap whose keys are numeric codes kept as
 * strings and whose values are display labels. Iterating a table returns entries in the order its
 * static block adds them. Static field initializers and static blocks run in textual order when
 * the class loads, so each map is created just before the block that fills it. getJobTypeKey looks
 * up a job code from its label, and resetProductFilter acts on the four shared product sections.
 */
package com.melrilio.CarMaid.my_dealer.data;

import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.LinkedHashMap;
import java.util.Map;

public class MyDealerConstants {

    /**
     * Only a fixed string; nothing in this class reads it.
     */
    public final static String REFRESH_DEALER_LIST_ACTION = "refresh_dealer_list_action";
    /**
     * Four tab labels in display order: sort, dealer status, dealer level and filter.
     */
    public final static String[] TAB_DEALER = new String[]{"排序", "商家状态", "商家等级", "筛选"};

    /**
     * Job role codes "1" through "21"; getJobTypeKey searches this table in the reverse direction,
     * from label to code.
     */
    public static LinkedHashMap<String, String> JOB_TYPE = new LinkedHashMap<>();

    static {
        JOB_TYPE.put("1", "市场经理");
        JOB_TYPE.put("2", "市场专员");
        JOB_TYPE.put("3", "网销经理");
        JOB_TYPE.put("4", "网销专员");
        JOB_TYPE.put("5", "信息员（发车员）");
        JOB_TYPE.put("6", "老板");
        JOB_TYPE.put("7", "市场总监");
        JOB_TYPE.put("8", "销售总监");
        JOB_TYPE.put("9", "销售经理");
        JOB_TYPE.put("10", "销售代表");
        JOB_TYPE.put("11", "总经理");
        JOB_TYPE.put("12", "评估师");
        JOB_TYPE.put("13", "交车员");
        JOB_TYPE.put("14", "收车员");
        JOB_TYPE.put("15", "董事长");
        JOB_TYPE.put("16", "公司合伙人");
        JOB_TYPE.put("17", "副总经理");
        JOB_TYPE.put("18", "集团市场总监");
        JOB_TYPE.put("19", "集团总经理");
        JOB_TYPE.put("20", "财务人员");
        JOB_TYPE.put("21", "其他");
    }


    /**
     * Scans every entry in insertion order and returns the code of the first whose label equals
     * value, e.g. "老板" yields "6". When nothing matches, including a null argument (equals(null)
     * is false for these non-null labels), the result is an empty string rather than null. Cost
     * grows with the table size, which is 21 entries here.
     */
    public static String getJobTypeKey(String value) {
        for (Map.Entry<String, String> entry : JOB_TYPE.entrySet()) {
            // Calling equals on the stored label rather than on the argument means a null value
            // never throws here.
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * Three codes, "1" to "3", for the main business direction.
     */
    public static LinkedHashMap<String, String> BUSINESS_DIRECTION = new LinkedHashMap<>();

    static {
        BUSINESS_DIRECTION.put("1", "主营收购");
        BUSINESS_DIRECTION.put("2", "主营寄卖");
        BUSINESS_DIRECTION.put("3", "主营代卖");
    }

    /**
     * Service codes start at "0" here, unlike the job and direction tables, which start at "1".
     */
    public static LinkedHashMap<String, String> PROVIDER_SERVICES = new LinkedHashMap<>();

    static {
        PROVIDER_SERVICES.put("0", "车辆置换");
        PROVIDER_SERVICES.put("1", "价格评估");
        PROVIDER_SERVICES.put("2", "待办过户");
        PROVIDER_SERVICES.put("3", "待办验车");
        PROVIDER_SERVICES.put("4", "待办上牌");
        PROVIDER_SERVICES.put("5", "待办转籍");
        PROVIDER_SERVICES.put("6", "待办保险");
        PROVIDER_SERVICES.put("7", "车辆寄售");
        PROVIDER_SERVICES.put("8", "补办手续");
        PROVIDER_SERVICES.put("9", "分期贷款");
        PROVIDER_SERVICES.put("10", "延长质保");
        PROVIDER_SERVICES.put("11", "整备翻新");
        PROVIDER_SERVICES.put("12", "车辆美容");
        PROVIDER_SERVICES.put("13", "试乘试驾");
    }


    /**
     * Full status table, including the negative codes "-2" and "-1"; the filter variant below is a
     * subset of it.
     */
    public static LinkedHashMap<String, String> DEALER_STATUS = new LinkedHashMap<>();

    static {
        DEALER_STATUS.put("-2", "新建");
        DEALER_STATUS.put("-1", "新开发");
        DEALER_STATUS.put("0", "待审核");
        DEALER_STATUS.put("1", "审核通过");
        DEALER_STATUS.put("2", "试用中");
        DEALER_STATUS.put("3", "删除");
        DEALER_STATUS.put("4", "关店");
        DEALER_STATUS.put("5", "线下商家");
    }

    /**
     * Drops "-2" and "5" from DEALER_STATUS; because iteration follows insertion order, "4" is
     * listed before "3".
     */
    public static LinkedHashMap<String, String> DEALER_FILTER_STATUS = new LinkedHashMap<>();

    static {
        DEALER_FILTER_STATUS.put("-1", "新开发");
        DEALER_FILTER_STATUS.put("0", "待审核");
        DEALER_FILTER_STATUS.put("1", "审核通过");
        DEALER_FILTER_STATUS.put("2", "试用中");
        DEALER_FILTER_STATUS.put("4", "关店");
        DEALER_FILTER_STATUS.put("3", "删除");
    }

    /**
     * In this table and the other three-way filters, "-1" marks the all option, while "1" and "0"
     * mark yes and no.
     */
    public static LinkedHashMap<String, String> FILTER_COLLAR_STATE = new LinkedHashMap<>();

    static {
        FILTER_COLLAR_STATE.put("-1", "全部");
        FILTER_COLLAR_STATE.put("1", "已领用");
        FILTER_COLLAR_STATE.put("0", "未领用");
    }


    /**
     * Codes are not inserted in numeric order, so the listing order is the order of these put
     * calls, not the sorted order of the codes.
     */
    public static LinkedHashMap<String, String> FILTER_ORDER = new LinkedHashMap<>();

    static {
        FILTER_ORDER.put("30", "回访最晚");
        FILTER_ORDER.put("20", "回访最早");
        FILTER_ORDER.put("40", "在售最多");
        FILTER_ORDER.put("50", "在售最少");
        FILTER_ORDER.put("0", "任务最多");
        FILTER_ORDER.put("10", "任务最少");
        FILTER_ORDER.put("80", "车源均价最高");
        FILTER_ORDER.put("90", "30天线索最多");
    }

    /**
     * Here the all option uses "0" rather than "-1"; level codes step by 5, from "10" to "30".
     */
    public static LinkedHashMap<String, String> FILTER_LEVEL = new LinkedHashMap<>();

    static {
        FILTER_LEVEL.put("0", "全部");
        FILTER_LEVEL.put("10", "H级（优质商家）");
        FILTER_LEVEL.put("15", "A级（重点商家）");
        FILTER_LEVEL.put("20", "B级（普通商家）");
        FILTER_LEVEL.put("25", "C级（停滞商家）");
        FILTER_LEVEL.put("30", "D级（流失商家）");
    }

    /**
     * Same level codes as FILTER_LEVEL without the "0" all entry, and with shorter labels.
     */
    public static LinkedHashMap<String, String> FILTER_LEVEL_SHORT = new LinkedHashMap<>();

    static {
        FILTER_LEVEL_SHORT.put("10", "H级");
        FILTER_LEVEL_SHORT.put("15", "A级");
        FILTER_LEVEL_SHORT.put("20", "B级");
        FILTER_LEVEL_SHORT.put("25", "C级");
        FILTER_LEVEL_SHORT.put("30", "D级");
    }

    /**
     * Four publish-time and price sort codes, "1" to "4".
     */
    public static LinkedHashMap<String, String> FILTER_ORDER_BY = new LinkedHashMap<>();

    static {
        FILTER_ORDER_BY.put("1", "最近发布");
        FILTER_ORDER_BY.put("2", "最早发布");
        FILTER_ORDER_BY.put("3", "价格最高");
        FILTER_ORDER_BY.put("4", "价格最低");
    }

    public static LinkedHashMap<String, String> FILTER_FOCUS_STATUS = new LinkedHashMap<>();

    static {
        FILTER_FOCUS_STATUS.put("-1", "全部");
        FILTER_FOCUS_STATUS.put("1", "已关注");
        FILTER_FOCUS_STATUS.put("0", "未关注");
    }

    public static LinkedHashMap<String, String> FILTER_CAR_SOURCE = new LinkedHashMap<>();

    static {
        FILTER_CAR_SOURCE.put("-1", "全部");
        FILTER_CAR_SOURCE.put("1", "有车源");
        FILTER_CAR_SOURCE.put("0", "无车源");
    }

    /**
     * "0" is the all option and "1" is not used, so the codes run from "2" to "5".
     */
    public static LinkedHashMap<String, String> FILTER_DEALER_TYPES = new LinkedHashMap<>();

    static {
        FILTER_DEALER_TYPES.put("0", "全部");
        FILTER_DEALER_TYPES.put("2", "4s");
        FILTER_DEALER_TYPES.put("3", "经销商");
        FILTER_DEALER_TYPES.put("4", "个人经纪");
        FILTER_DEALER_TYPES.put("5", "中介");
    }

    /**
     * Only the codes "-1", "0" and "2" exist; there is no "1".
     */
    public static LinkedHashMap<String, String> FILTER_PAY_STATUS = new LinkedHashMap<>();

    static {
        FILTER_PAY_STATUS.put("-1", "全部");
        FILTER_PAY_STATUS.put("0", "未付费");
        FILTER_PAY_STATUS.put("2", "已付费");
    }

    /**
     * "0" is added last, so it is listed after the seven stage codes "1" to "7".
     */
    public static LinkedHashMap<String, String> FILTER_MARKETING_STATE = new LinkedHashMap<>();

    static {
        FILTER_MARKETING_STATE.put("-1", "全部");
        FILTER_MARKETING_STATE.put("1", "初步沟通");
        FILTER_MARKETING_STATE.put("2", "见面拜访");
        FILTER_MARKETING_STATE.put("3", "确定意向");
        FILTER_MARKETING_STATE.put("4", "正式报价");
        FILTER_MARKETING_STATE.put("5", "商务洽谈");
        FILTER_MARKETING_STATE.put("6", "签约成交");
        FILTER_MARKETING_STATE.put("7", "售后服务");
        FILTER_MARKETING_STATE.put("0", "无");
    }

    /**
     * Car status codes "0" to "4", with no all entry.
     */
    public static LinkedHashMap<String, String> FILTER_CAR_STATUS = new LinkedHashMap<>();

    static {
        FILTER_CAR_STATUS.put("0", "待审核");
        FILTER_CAR_STATUS.put("1", "审核未通过");
        FILTER_CAR_STATUS.put("2", "在售");
        FILTER_CAR_STATUS.put("3", "下架");
        FILTER_CAR_STATUS.put("4", "已售");
    }

    /**
     * Unlike the maps, the product filters are SlidingSection objects filled through
     * addSlidingItem; every item pairs a label with a string code.
     */
    public static SlidingSection FILTER_PRODUCT_ORDER = new SlidingSection();

    static {
        // Only the first item of each product section gets the extra true argument.
        FILTER_PRODUCT_ORDER.addSlidingItem(new SlidingItem("购买时间最晚", "1", true));
        FILTER_PRODUCT_ORDER.addSlidingItem(new SlidingItem("购买时间最早", "2"));
        FILTER_PRODUCT_ORDER.addSlidingItem(new SlidingItem("到期时间最晚", "3"));
        FILTER_PRODUCT_ORDER.addSlidingItem(new SlidingItem("到期时间最早", "4"));
    }

    /**
     * Codes are sparse and unordered (for example "10", "0", "15", "20"), so list position and
     * code value do not match.
     */
    public static SlidingSection FILTER_PRODUCT_PRODUCT = new SlidingSection();

    static {
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("全部", "-1", true));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("钱包", "10"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("套餐包", "0"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("维修保养记录报告", "15"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("商家推广（竞价、均价）", "20"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("车源cpc推广", "45"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("推荐包", "5"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("异地推荐包", "6"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("金牌店铺", "25"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("官方行业报告", "35"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("本地行情模型", "30"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("会员", "1"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("线索产品", "40"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("金融线索", "50"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("线下购买硬广", "55"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("刷新产品", "60"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("金豆产品", "65"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("事故出险记录", "70"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("发车豆", "80"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("c2b线索", "85"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("点评入驻", "90"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("商机市场", "190"));
        FILTER_PRODUCT_PRODUCT.addSlidingItem(new SlidingItem("CPL线索收费", "200"));
    }

    /**
     * Channel codes "-1" to "3", with "0" inserted last.
     */
    public static SlidingSection FILTER_PRODUCT_BUY_CHANNEL = new SlidingSection();

    static {
        FILTER_PRODUCT_BUY_CHANNEL.addSlidingItem(new SlidingItem("全部", "-1", true));
        FILTER_PRODUCT_BUY_CHANNEL.addSlidingItem(new SlidingItem("车智赢", "2"));
        FILTER_PRODUCT_BUY_CHANNEL.addSlidingItem(new SlidingItem("Edit", "1"));
        FILTER_PRODUCT_BUY_CHANNEL.addSlidingItem(new SlidingItem("媒介", "3"));
        FILTER_PRODUCT_BUY_CHANNEL.addSlidingItem(new SlidingItem("无", "0"));
    }

    /**
     * Purchase method codes: "-1" for all, then "1", "2" and "0".
     */
    public static SlidingSection FILTER_PRODUCT_BUY_WAY = new SlidingSection();

    static {
        FILTER_PRODUCT_BUY_WAY.addSlidingItem(new SlidingItem("全部", "-1", true));
        FILTER_PRODUCT_BUY_WAY.addSlidingItem(new SlidingItem("单采", "1"));
        FILTER_PRODUCT_BUY_WAY.addSlidingItem(new SlidingItem("集采", "2"));
        FILTER_PRODUCT_BUY_WAY.addSlidingItem(new SlidingItem("无", "0"));
    }

    /**
     * Calls resetCheckedFist on the four product sections in turn and leaves every map alone. Each
     * section is one static instance, so this affects every part of the code that reads these
     * fields.
     */
    public static void resetProductFilter() {
        FILTER_PRODUCT_ORDER.resetCheckedFist();
        FILTER_PRODUCT_PRODUCT.resetCheckedFist();
        FILTER_PRODUCT_BUY_CHANNEL.resetCheckedFist();
        FILTER_PRODUCT_BUY_WAY.resetCheckedFist();
    }
}
