/*
 * Serializable value object for one ad event. toJson writes it through JsonParser, and
 * ADCollectAgent later reads the stored JSON back and merges many beans into one upload.
 */
package com.calbedor.ahanalytics.adanalytics;

import com.calbedor.ahanalytics.utils.JsonParser;

import java.io.Serializable;

public class ADLogEventBean implements Serializable {
    /**
     * These integer fields start at fixed defaults and are serialized into every event unless
     * their setters are called.
     */
    private int platform = 2;
    private int pm = 2;
    private int a = 3;
    private String v = ""; // APP版本号
    private String _timestamp = ""; // 客户端时间戳
    /**
     * Holds one Adpvtime JSON text per event; at upload the first bean's copy is replaced by an
     * array of all of them.
     */
    private String _adpvtime = "";
    private String requestUrl = "";

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getPm() {
        return pm;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String get_timestamp() {
        return _timestamp;
    }

    public void set_timestamp(String _timestamp) {
        this._timestamp = _timestamp;
    }

    public String get_adpvtime() {
        return _adpvtime;
    }

    public void set_adpvtime(String _adpvtime) {
        this._adpvtime = _adpvtime;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * This output is later flattened into upload parameters and signature input, so changing the
     * fields changes both.
     */
    public String toJson() {
        return JsonParser.toJson(this);
    }
}
