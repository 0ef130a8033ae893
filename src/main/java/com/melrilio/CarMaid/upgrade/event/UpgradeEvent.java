/*
 * Carries the result of an update check: the server's version bean, whether the installer is
 * downloaded, and the installer file. isDownloaded prefers the file system over the stored values
 * whenever DownLoadService gives a file path for the bean.
 */
package com.melrilio.CarMaid.upgrade.event;

import com.calbedor.ahkit.bean.BaseEvent;
import com.melrilio.CarMaid.upgrade.DownLoadService;
import com.melrilio.CarMaid.upgrade.bean.UpgradeBean;

import java.io.File;

/**
 * 升级事件
 */

public class UpgradeEvent extends BaseEvent {

    private boolean downloaded;//是否已下载
    private UpgradeBean upgradeBean;//服务端返回的版本信息
    private File apkFile;

    /**
     * When getDownLoadFile returns a file, apkFile is replaced by it and downloaded becomes
     * whether that file exists as a regular file. Only when it returns null is the value from
     * setDownloaded returned unchanged.
     */
    public boolean isDownloaded() {
        if (null != DownLoadService.getDownLoadFile(upgradeBean)) {
            apkFile = DownLoadService.getDownLoadFile(upgradeBean);
            downloaded = apkFile.isFile() && apkFile.exists();
        }
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public File getApkFile() {
        return apkFile;
    }

    public void setApkFile(File apkFile) {
        this.apkFile = apkFile;
    }

    public UpgradeBean getUpgradeBean() {
        return upgradeBean;
    }

    public void setUpgradeBean(UpgradeBean upgradeBean) {
        this.upgradeBean = upgradeBean;
    }
}
