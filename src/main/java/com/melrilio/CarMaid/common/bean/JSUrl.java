/*
 * Builds a URL string from a host and a set of query parameters. Numeric values are stored via
 * String.valueOf, and a repeated key keeps only its last value because parameters live in a
 * HashMap.
 */
package com.melrilio.CarMaid.common.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class JSUrl
{
    private String mHost;
    private Map<String, String> mParams;

    public JSUrl(String host) {
        mParams = new HashMap<String, String>();
        this.mHost = host;
    }

    public void addParams(String key, String value) {
        mParams.put(key, value);
    }

    public void addParams(String key, int value) {
        mParams.put(key, String.valueOf(value));
    }

    public void addParams(String key, double value) {
        mParams.put(key, String.valueOf(value));
    }

    public void addParams(String key, float value) {
        mParams.put(key, String.valueOf(value));
    }

    public void addParams(String key, long value) {
        mParams.put(key, String.valueOf(value));
    }

    public String getUrl() {
        // A null or empty host yields an empty string even when parameters were added.
        if (TextUtils.isEmpty(mHost)) {
            return "";
        }

        // Example: host "h" with a=1 and b=2 gives "h?a=1&b=2" or "h?b=2&a=1", since HashMap order
        // is not fixed. Keys and values are appended as given, and the trailing '&' is removed
        // afterwards.
        StringBuilder url = new StringBuilder(mHost);
        if (mParams.size() != 0) {
            url.append("?");
            for (String key : mParams.keySet()) {
                url.append(key).append("=").append(mParams.get(key)).append("&");

            }
            url.deleteCharAt(url.length() - 1);
        }

        return url.toString();
    }
}
