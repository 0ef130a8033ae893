/*
 * Server reply describing either a new version or an announcement. Its helpers decide whether
 * there is anything to show and whether a newer package should be offered.
 */
package com.melrilio.CarMaid.upgrade.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 服务端返回的版本信息（升级或公告）
 */
public class UpgradeBean implements Serializable {

    private int code;//检测结果码，0为检测成功
    private int isforce;//是否强制更新 1:强制 0:否
    private int updatetype;//1:普通升级 2:发布公告
    private String version;//新版本号
    private String versionid;//版本（公告）ID
    private String updatetext;//升级说明或公告内容
    private String url;//安装包下载地址
    private String urlmd5;//安装包校验值

    public void setCode(int code) {
        this.code = code;
    }

    public int getIsforce() {
        return isforce;
    }

    public int getUpdateType() {
        return updatetype;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionid() {
        return versionid;
    }

    public String getUpdatetext() {
        return updatetext;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlmd5() {
        return urlmd5;
    }

    /**
     * 没有可显示的版本信息
     */
    public boolean isEmpty() {
        // Empty only when both the version and the text are null or "".
        return TextUtils.isEmpty(version) && TextUtils.isEmpty(updatetext);
    }

    /**
     * 当前已是最新版本（没有可下载的安装包，或只是公告）
     */
    public boolean isLatestVersion() {
        // Up to date when there is no URL, or for a non-forced announcement (updatetype 2). With
        // isforce 1, updatetype 2 and a URL, the result is false.
        return TextUtils.isEmpty(url) || (isforce != 1 && updatetype == 2);
    }
}
