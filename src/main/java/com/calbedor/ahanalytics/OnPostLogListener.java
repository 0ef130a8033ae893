/*
 * Builds the upload body bytes for one log type from its cached file.
 */
package com.calbedor.ahanalytics;

import com.calbedor.ahanalytics.utils.LogFile;

public interface OnPostLogListener {
    public byte[] postData(String key, LogFile logFile);
}
