/*
 * Pairs a log type with its text content for one write or upload.
 */
package com.calbedor.ahanalytics.bean;

import java.io.Serializable;

public class WriteLogBean implements Serializable {

    public String type;//日志类型
    public String content; //日志内容

    public WriteLogBean(String type, String content) {
        this.type = type;
        this.content = content;
    }
}
