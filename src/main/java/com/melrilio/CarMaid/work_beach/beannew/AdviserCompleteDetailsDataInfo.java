/*
 * Holds one adviser row for several report kinds. Five numeric strings are read under JSON keys
 * that differ per report and are turned into display cells or sort keys.
 */
package com.melrilio.CarMaid.work_beach.beannew;

import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.work_beach.data.AdvisePerformanceType;
import com.google.gson.annotations.SerializedName;

/**
 * Description : 顾问记录
 */
public class AdviserCompleteDetailsDataInfo {
    /**
     * Gson stores whichever key is present, the primary one or an alternate, in the same field.
     * For example, "package_income", "bdconsultdealer" or "commufinishcount" all land in
     * numAmountOne.
     */
    @SerializedName(value = "numAmountOne", alternate = {"package_income", "bdconsultdealer", "commufinishcount"})
    private String numAmountOne;
    @SerializedName(value = "numAmountTwo", alternate = {"package_cnt", "paydealer", "taskfinishcount"})
    private String numAmountTwo;
    @SerializedName(value = "numAmountThree", alternate = {"sales_performance", "activedealer", "taskfinishrate"})
    private String numAmountThree;
    @SerializedName(value = "numAmountFour", alternate = {"costmoney", "cardealer", "visitfinishcount"})
    private String numAmountFour;
    @SerializedName(value = "numAmountFive", alternate = {"passdealertoday"})
    private String numAmountFive;

    public String cityName;
    public String advisername;
    public int adviserid;

    /**
     * SELL_PERFORMANCE and WORK_SITUATION give five cells. DEALER_PERFORMANCE gives six, adding
     * numAmountFive. The first cell joins cityName and advisername, and the fourth uses the
     * display form of numAmountThree. Any other type returns null.
     */
    public String[] getInfoValue(AdvisePerformanceType type) {
        switch (type) {
            case SELL_PERFORMANCE:
            case WORK_SITUATION:
                return new String[]{cityName + advisername, numAmountOne, numAmountTwo, getNumAmountThree(), numAmountFour};
            case DEALER_PERFORMANCE:
                return new String[]{cityName + advisername, numAmountOne, numAmountTwo, getNumAmountThree(), numAmountFour, numAmountFive};
        }
        return null;
    }

    public String getSortAdviserName() {
        return advisername;
    }

    public String getSortNumAmountOne() {
        return numAmountOne;
    }

    public String getSortNumAmountTwo() {
        return numAmountTwo;
    }

    /**
     * Removes every "%" so the value can be compared as a number; for example, "85.5%" gives
     * "85.5". Values that EmptyUtil reports empty, or that have no "%", come back unchanged.
     */
    public String getSortNumAmountThree() {
        if (EmptyUtil.isEmpty(numAmountThree) || !numAmountThree.contains("%"))
            return numAmountThree;
        return numAmountThree.replace("%", "");
    }

    public String getSortNumAmountFour() {
        return numAmountFour;
    }

    public String getSortNumAmountFive() {
        return numAmountFive;
    }

    /**
     * "-1" is shown as "——", and any other value passes through as it is.
     */
    public String getNumAmountThree() {
        return "-1".equals(numAmountThree) ? "——" : numAmountThree;
    }
}
