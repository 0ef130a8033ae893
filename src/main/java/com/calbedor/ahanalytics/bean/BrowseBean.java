/*
 * Holds one page-view record. Setters fill the public fields, and toJson passes the whole object
 * to JsonParser. Gson's @SerializedName gives each field a numeric key, so the keys "3" to "9",
 * not the field names, appear in the JSON when Gson writes it.
 */
package com.calbedor.ahanalytics.bean;

import com.calbedor.ahanalytics.utils.JsonParser;
import com.google.gson.annotations.SerializedName;

/**
 * 浏览流程日志
 */
public class BrowseBean extends LogBaseBean {

    /**
     * Changing a key number changes the JSON this record produces.
     */
    @SerializedName("3")
    public String page;
    @SerializedName("4")
    public int pagesn;
    @SerializedName("5")
    public String starttime;
    @SerializedName("6")
    public String endtime;
    @SerializedName("7")
    public String sessionid;
    @SerializedName("8")
    public String deviceid;
    @SerializedName("9")
    public String companydeviceid;

    public void setPage(String page) {
        this.page = page;
    }

    public void setPagesn(int pagesn) {
        this.pagesn = pagesn;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setCompanydeviceid(String companydeviceid) {
        this.companydeviceid = companydeviceid;
    }

    @Override
    public String toJson() {
        return JsonParser.toJson(this);
    }
}
