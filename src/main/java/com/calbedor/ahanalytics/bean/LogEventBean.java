/*
 * Holds an event record with a code, type, page, start and end time, session and a free-form
 * params map. toJson delegates to JsonParser, and under Gson the @SerializedName numbers "3" to
 * "9" become the keys.
 */
package com.calbedor.ahanalytics.bean;

import com.calbedor.ahanalytics.utils.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 事件日志
 */
public class LogEventBean extends LogBaseBean {

    @SerializedName("3")
    public String eventcode;
    @SerializedName("4")
    public int eventtype;
    @SerializedName("5")
    public String page;
    @SerializedName("6")
    public String starttime;
    @SerializedName("7")
    public String endtime;
    @SerializedName("8")
    public String sessionid;
    /**
     * This is a raw Map, so its keys and values are whatever the caller puts in and are serialized
     * as they are. A null map leaves the key out under Gson's default settings.
     */
    @SerializedName("9")
    public Map params;

    public void setEventcode(String eventcode) {
        this.eventcode = eventcode;
    }

    public void setEventtype(int eventtype) {
        this.eventtype = eventtype;
    }

    public void setPage(String page) {
        this.page = page;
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

    public void setParams(Map params) {
        this.params = params;
    }

    @Override
    public String toJson() {
        return JsonParser.toJson(this);
    }
}
