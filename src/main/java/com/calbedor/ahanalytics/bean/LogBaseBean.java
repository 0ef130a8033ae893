/*
 * Abstract base for log records that carries the app key, version and channel id, leaving JSON
 * conversion to each subclass.
 */
package com.calbedor.ahanalytics.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class LogBaseBean implements Serializable {

    /**
     * Gson writes these three fields under the keys "0", "1" and "2" instead of their names.
     */
    @SerializedName("0")
    public String appkey = "2scapp.android";
    @SerializedName("1")
    public String version = "";
    @SerializedName("2")
    public String channelid = "";

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public abstract String toJson();

}
