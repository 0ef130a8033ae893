/*
 * Reads a list of per-city entries under any of four JSON keys and flattens them into a single
 * list of adviser rows.
 */
package com.melrilio.CarMaid.work_beach.beannew;

import com.melrilio.CarMaid.utils.EmptyUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdviserCompleteDetailsResult {
    @SerializedName(value = "adviserCompleteDetails", alternate = {"advisersell", "adviserdealer", "adviserwork"})
    public List<AdviserCompleteDetailsInfo> adviserCompleteDetails;

    public List<AdviserCompleteDetailsDataInfo> completeDatas;

    /**
     * Starts a new list when EmptyUtil reports completeDatas empty. It then walks each city entry
     * EmptyUtil does not report empty, copies its cityname into each such row's cityName, and
     * appends the row. Rows therefore carry their city into getInfoValue's first cell.
     */
    public List<AdviserCompleteDetailsDataInfo> getCompleteDatas() {
        if (EmptyUtil.isEmpty(completeDatas)) {
            completeDatas = new ArrayList<>();
        }
        if (!EmptyUtil.isEmpty(adviserCompleteDetails)) {
            for (AdviserCompleteDetailsInfo info : adviserCompleteDetails) {
                if (!EmptyUtil.isEmpty(info))
                    for (AdviserCompleteDetailsDataInfo dataInfo : info.citydata) {
                        if (!EmptyUtil.isEmpty(dataInfo)) {
                            dataInfo.cityName = info.cityname;
                            completeDatas.add(dataInfo);
                        }
                    }
            }
        }
        return completeDatas;
    }
}
