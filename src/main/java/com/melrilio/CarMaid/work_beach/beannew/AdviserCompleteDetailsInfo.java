/*
 * Holds one city's id and name with its list of adviser rows, citydata.
 */
package com.melrilio.CarMaid.work_beach.beannew;

import java.util.List;

/**
 * Description : 顾问记录
 */
public class AdviserCompleteDetailsInfo {
    /**
     * cityid : 110100
     * cityname : 北京
     */

    public int cityid;
    public String cityname;
    public List<AdviserCompleteDetailsDataInfo> citydata;
}
