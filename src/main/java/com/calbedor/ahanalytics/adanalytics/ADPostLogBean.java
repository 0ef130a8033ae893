/*
 * Marks an upload as an ad-log upload by its class alone; the fields and constructor are
 * PostLogBean's, unchanged.
 */
package com.calbedor.ahanalytics.adanalytics;

import com.calbedor.ahanalytics.bean.PostLogBean;

/**
 * 一次广告日志上传
 */
public class ADPostLogBean extends PostLogBean {

    public ADPostLogBean(String type, String path, String content) {
        super(type, path, content);
    }
}
