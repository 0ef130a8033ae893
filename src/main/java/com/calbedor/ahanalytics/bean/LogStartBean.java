/*
 * Holds a session start or exit record with device, system, network, user and session details plus
 * the SDK version. Each field is a public value with a matching setter, and toJson hands the
 * object to JsonParser. The @SerializedName values "3" to "21" are the keys Gson writes, one per
 * field in declaration order.
 */
package com.calbedor.ahanalytics.bean;

import com.calbedor.ahanalytics.utils.JsonParser;
import com.google.gson.annotations.SerializedName;

/**
 * 启动日志：starttype 0正常启动 1推送启动 2后台唤起 3退出
 */
public class LogStartBean extends LogBaseBean {

    @SerializedName("3")
    public String devicetype;
    @SerializedName("4")
    public String device;
    @SerializedName("5")
    public String resolution;
    /**
     * platform is an int code and isjailbroken an int flag rather than a boolean. This class gives
     * no meaning to either value, so the caller decides what goes in.
     */
    @SerializedName("6")
    public int platform;
    @SerializedName("7")
    public String system;
    @SerializedName("8")
    public String language;
    @SerializedName("9")
    public int isjailbroken;
    @SerializedName("10")
    public String network;
    @SerializedName("11")
    public String provider;
    /**
     * This is a long, unlike the other numeric fields, so ids beyond the int range fit. An unset
     * userid serializes as 0.
     */
    @SerializedName("12")
    public long userid;
    @SerializedName("13")
    public String deviceid;
    @SerializedName("14")
    public String subdeviceid;
    /**
     * Primitive fields are never null, so an unset int here still writes 0 rather than being left
     * out.
     */
    @SerializedName("15")
    public int apideviceid;
    @SerializedName("16")
    public String starttime;
    @SerializedName("17")
    public String endtime;
    /**
     * Holds one of the codes from the class comment; nothing here rejects any other int.
     */
    @SerializedName("18")
    public int starttype;
    @SerializedName("19")
    public String sessionid;
    @SerializedName("20")
    public String sdkversion;
    @SerializedName("21")
    public String companydeviceid;

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setIsjailbroken(int isjailbroken) {
        this.isjailbroken = isjailbroken;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setSubdeviceid(String subdeviceid) {
        this.subdeviceid = subdeviceid;
    }

    public void setApideviceid(int apideviceid) {
        this.apideviceid = apideviceid;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setStarttype(int starttype) {
        this.starttype = starttype;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setSdkversion(String sdkversion) {
        this.sdkversion = sdkversion;
    }

    public void setCompanydeviceid(String companydeviceid) {
        this.companydeviceid = companydeviceid;
    }

    @Override
    public String toJson() {
        return JsonParser.toJson(this);
    }
}
