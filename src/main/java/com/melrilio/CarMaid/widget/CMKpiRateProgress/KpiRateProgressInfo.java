/*
 * Turns a count string, read from the JSON key "count" or "value", into a whole-number progress
 * and a percent label. Both methods treat an empty count or "-1" as zero.
 */
package com.melrilio.CarMaid.widget.CMKpiRateProgress;

import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.google.gson.annotations.SerializedName;

public class KpiRateProgressInfo {

    @SerializedName(value = "count", alternate = {"value"})
    private String count;

    public int maxValue = 100;
    public String name;
    public String key;

    /**
     * Removes any percent sign and truncates toward zero, so "45.7%" gives 45; text that is not a
     * number makes Float.valueOf throw NumberFormatException.
     */
    public int getProcess(){
        if (EmptyUtil.isEmpty(count) || "-1".equals(count)) {
            return 0;
        }

        if (count.contains("%")) {
            return Float.valueOf(count.replace("%", "")).intValue();
        }

        return Float.valueOf(count).intValue();
    }

    public String getPercent() {
        String f;

        if (EmptyUtil.isEmpty(count) || "-1".equals(count)) {
            f = "0%";
        } else {
            f = count.replace("%", "");
            // Decimal values go through formatDouble2Point before the sign is appended, while
            // whole values such as "45" simply become "45%".
            if (f.contains(".")) {
                f = CommonUtil.formatDouble2Point(Double.valueOf(f)) + "%";
            } else {
                f = f + "%";
            }
        }

        return f;
    }
}
