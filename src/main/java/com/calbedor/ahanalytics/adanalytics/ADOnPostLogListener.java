/*
 * Contract that turns a cached log file into sorted upload parameters, or null.
 */
package com.calbedor.ahanalytics.adanalytics;

import com.calbedor.ahanalytics.utils.LogFile;

import java.util.TreeMap;

/**
 * 用于回传数据
 */
public interface ADOnPostLogListener {
    public TreeMap<String, String> postData(String cacheDirectory, LogFile logFile);
}
