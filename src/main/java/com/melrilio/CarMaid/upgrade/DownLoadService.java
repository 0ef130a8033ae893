/*
 * Runs the APK download for an upgrade as a started service and decides where the package file
 * lives. onStartCommand reads an UpgradeBean from the "data" extra and hands it to a
 * NotificationDeliver, which shows progress and performs the download. The service stops itself
 * once the deliver reports success or failure. NotificationDeliver uses the static path helpers,
 * so the temp and final file names are computed in one place.
 */
package com.melrilio.CarMaid.upgrade;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.melrilio.CarMaid.CarMaidApplication;
import com.melrilio.CarMaid.upgrade.bean.UpgradeBean;
import com.melrilio.CarMaid.utils.PermissionsCheckerUtil;

import java.io.File;

public class DownLoadService extends Service {

    public static final String KEY_DATA = "data";
    /**
     * 获取存储文件
     */
    public static File getDownLoadFile(UpgradeBean data){
        // The name is "carmaid" plus the bean's version plus ".apk": version 2.1.0 gives
        // carmaid2.1.0.apk, and a null bean gives carmaid.apk.
        String downAPKName = "carmaid";
        if(data!=null)downAPKName+=data.getVersion();
        downAPKName+=".apk";
        File downloadFile = null;
        Context context = CarMaidApplication.getInstance();
        // Without an application instance no path can be built, and callers receive null.
        if(context==null)return null;
        // Without read permission the file goes under the app's own external Downloads directory;
        // with it, the file goes under a carmaid/files folder at the root of shared external
        // storage.
        if (PermissionsCheckerUtil.lacksPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE)){
            downloadFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), downAPKName);
        }else {
            File parentDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/carmaid/files");
            downloadFile = new File(parentDir.getAbsolutePath() + File.separator + downAPKName);
        }
        return downloadFile;
    }

    /**
     * The temp name appends ".temp" to the final path, e.g. carmaid2.1.0.apk.temp; the download
     * writes here, and NotificationDeliver renames it on success.
     */
    public static File getDownLoadTempFile(UpgradeBean data){
        File parent = getDownLoadFile(data);
        return new File(parent.getAbsolutePath() + ".temp");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent without an UpgradeBean under KEY_DATA starts no download and never reaches
        // stopSelf.
        if(intent!=null&&intent.getSerializableExtra(KEY_DATA)!=null&&intent.getSerializableExtra(KEY_DATA) instanceof UpgradeBean){
            final UpgradeBean data = (UpgradeBean) intent.getSerializableExtra(KEY_DATA);
            NotificationDeliver notificationDeliver=new NotificationDeliver(getApplicationContext(), 107);
            notificationDeliver.notifyProgress(data);
            // Either outcome ends the service through stopSelf; nothing else in this class stops
            // it once a download has begun.
            notificationDeliver.setOnDownloadListener(new NotificationDeliver.OnDownloadListener() {
                @Override
                public void onSuccess(File file) {
                    stopSelf();
                }

                @Override
                public void onFailure(Throwable e, File file) {
                    stopSelf();
                }
            });
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
