/*
 * Holds an error record: callers set the session, time, error type, short text, detail and device
 * ids, then toJson serializes the object through JsonParser. Under Gson the @SerializedName values
 * "3" to "9" become the JSON keys in place of the field names.
 */
package com.calbedor.ahanalytics.bean;

import com.calbedor.ahanalytics.utils.JsonParser;
import com.google.gson.annotations.SerializedName;

/**
 * 错误日志
 */
public class LogErrorBean extends LogBaseBean {

    @SerializedName("3")
    public String sessionid;
    @SerializedName("4")
    public String starttime;
    /**
     * This is an int code. This class defines no allowed values, so any int is kept as given.
     */
    @SerializedName("5")
    public int errortype;
    @SerializedName("6")
    public String errortext;
    @SerializedName("7")
    public String errorinfo;
    @SerializedName("8")
    public String deviceid;
    @SerializedName("9")
    public String companydeviceid;

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setErrortype(int errortype) {
        this.errortype = errortype;
    }

    public void setErrortext(String errortext) {
        this.errortext = errortext;
    }

    public void setErrorinfo(String errorinfo) {
        this.errorinfo = errorinfo;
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
