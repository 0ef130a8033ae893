/*
 * Holds one upload unit: a log type plus either a cached file path or inline content.
 */
package com.calbedor.ahanalytics.bean;

import java.io.Serializable;

/**
 * 一次上传：path 为已缓存的日志文件(按文件上传)，为空时上传 content(实时上传)
 */
public class PostLogBean implements Serializable {

    public String type;//日志类型
    public String path;//日志文件路径
    public String content;//日志内容

    /**
     * Stores the three values unchecked; any of them may be null.
     */
    public PostLogBean(String type, String path, String content) {
        this.type = type;
        this.path = path;
        this.content = content;
    }
}
