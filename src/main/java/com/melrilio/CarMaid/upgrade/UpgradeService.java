/*
 * Runs one update check per start command and turns the server's answer into an UpgradeEvent
 * posted on the default EventBus for other screens to act on. onStartCommand records whether the
 * check is automatic, then check() asks UpgradeModel for version data and chooses a path: report
 * it directly, or first make sure an installer file sits in the download folder. Downloads go to a
 * temp file, which is renamed to the final file name on success before apkFileReady posts the
 * event. Most paths call stopSelf after posting, and onDestroy clears the flag that isAvailable
 * reports.
 */
package com.melrilio.CarMaid.upgrade;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.calbedor.ahnetwork.HttpRequest;
import com.melrilio.CarMaid.CarMaidApplication;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.CMRequest;
import com.melrilio.CarMaid.common.model.DownModel;
import com.melrilio.CarMaid.upgrade.bean.UpgradeBean;
import com.melrilio.CarMaid.upgrade.event.UpgradeEvent;
import com.melrilio.CarMaid.utils.ConnUtil;
import com.melrilio.CarMaid.utils.FileUtil;
import com.melrilio.CarMaid.utils.LogUtil;
import com.melrilio.CarMaid.utils.ToastUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UpgradeService extends Service implements Available {

    /**
     * Intent extra key; true marks an automatic check, which suppresses the "already latest
     * version" toast in failed(int, String).
     */
    public static final String KEY_DATA_AUTO_CHECK = "key_data_auto_check";
    /**
     * Base context taken in onCreate; DownModel.downFile uses it for the download.
     */
    private Context mContext;
    private boolean isAutoCheck;
    private Handler handler;
    /**
     * Reported by isAvailable; the service passes itself as the Available to checkUpdate, and
     * onDestroy sets this to false.
     */
    private boolean mIsAvailable = true;
    public UpgradeService() {
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        mContext = getBaseContext();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as a manual check.
        isAutoCheck = null != intent && intent.getBooleanExtra(KEY_DATA_AUTO_CHECK, false);
        check();
        return super.onStartCommand(intent, flags, startId);
    }

    private void check() {
        // Passes this service as the Available for the request.
        UpgradeModel.checkUpdate(this, null, new BaseModel.ACustomerCallback<UpgradeBean>() {
            @Override
            public void successFromNetWork(UpgradeBean responseBean) {
                if (null != responseBean) {
                    UpgradeBean bean = responseBean;
                    if (bean != null) {
                        // The code is set to 0 before the bean is placed in any event.
                        bean.setCode(0);
                        // Goes to the file handling when the update is forced or updateType is
                        // anything other than 2. For example, isforce 0 with updateType 2 skips to
                        // the plain event below.
                        if (bean.getIsforce() == 1 || bean.getUpdateType() != 2) {
                            File file = DownLoadService.getDownLoadFile(bean);
                            // Other files in the download folder are removed first, so only the
                            // expected installer file can be left there.
                            FileUtil.deleteFolerOtherFiles(file);
                            if (file != null && file.isFile() && file.exists()) {
                                // A cached installer that fails the check against the bean's
                                // urlmd5 is deleted. The download step then fetches it again
                                // instead of reporting it as ready.
                                boolean isVerify = VerifyUtil.verifyInstallPackage(file.getPath(), bean.getUrlmd5());
                                if (!isVerify) {
                                    FileUtil.delete(file);
                                }
                            }

                            int type = ConnUtil.checkNetworkType(CarMaidApplication.getInstance());
                            // A download starts only when checkNetworkType returns 0 and the
                            // update is not forced. Forced updates, and any other network type,
                            // post the bean at once without downloading.
                            if (type == 0 && bean.getIsforce() != 1) {
                                startDownLoad(bean);
                            } else {
                                UpgradeEvent event = new UpgradeEvent();
                                event.setUpgradeBean(bean);
                                EventBus.getDefault().post(event);
                                stopSelf();
                            }
                        } else {
                            UpgradeEvent event = new UpgradeEvent();
                            event.setUpgradeBean(bean);
                            EventBus.getDefault().post(event);
                            stopSelf();
                        }
                    } else {
                        UpgradeEvent event = new UpgradeEvent();
                        UpgradeBean upgradeBean = new UpgradeBean();
                        upgradeBean.setCode(0);
                        event.setUpgradeBean(upgradeBean);
                        EventBus.getDefault().post(event);
                        stopSelf();
                    }
                } else {
                    // A null response is still reported, as an empty UpgradeBean rather than a
                    // null one.
                    UpgradeEvent event = new UpgradeEvent();
                    event.setUpgradeBean(new UpgradeBean());
                    EventBus.getDefault().post(event);
                }

            }

            @Override
            public void failed(String errorMsg) {
                sendFailedMsg();
            }

            @Override
            public void failed(int returnCode, String errorMsg) {
                // A non-zero return code on a manual check is shown as "already latest version".
                // Automatic checks stay silent.
                if (returnCode != 0 && !isAutoCheck) {
                    ToastUtil.show("当前为最新版本");
                }
            }
        });
    }

    /**
     * A null bean in the event marks a failed check, as distinct from the empty bean sent for a
     * null response.
     */
    private void sendFailedMsg() {
        UpgradeEvent event = new UpgradeEvent();
        event.setUpgradeBean(null);
        EventBus.getDefault().post(event);
        stopSelf();
    }

    private void startDownLoad(final UpgradeBean bean) {
        File file = DownLoadService.getDownLoadFile(bean);
        if (null != file) {
            // An installer already at the final path is reported right away without downloading.
            if (file.isFile() && file.exists()) {//安装包已存在
                apkFileReady(bean, file);
            } else {//不存在
                // The download goes to the temp path, so the final path only ever holds a file
                // whose download completed.
                file = DownLoadService.getDownLoadTempFile(bean);
                final File finalFile = file;
                DownModel.downFile(mContext, bean.getUrl(), file, new DownModel.OnFileRequestCallback() {
                    @Override
                    public void onProcess(HttpRequest httpRequest, long finished, long total) {

                    }

                    @Override
                    public void onSuccess(HttpRequest httpRequest, String url) {
                        if (null != finalFile && finalFile.exists()) {
                            LogUtil.i("HttpDownloader", "rename file : " + finalFile.getAbsolutePath());
                            // Renames the finished temp file to the final name that
                            // getDownLoadFile returns. The rename result is only logged.
                            boolean b = finalFile.renameTo(DownLoadService.getDownLoadFile(bean));
                            LogUtil.i("HttpDownloader", "rename success : " + b);
                        }
                        apkFileReady(bean, finalFile);
                    }

                    @Override
                    public void onError(HttpRequest request, String url, CMRequest.HttpError error) {
                        // On a download error the bean is still posted, without the downloaded
                        // flag, so listeners get the version info.
                        UpgradeEvent event = new UpgradeEvent();
                        event.setUpgradeBean(bean);
                        EventBus.getDefault().post(event);
                        stopSelf();
                    }
                });
            }
        }
    }

    /**
     * Posts the bean with downloaded set to true and the given file attached, then stops the
     * service.
     */
    private void apkFileReady(UpgradeBean bean, File file) {
        UpgradeEvent event = new UpgradeEvent();
        event.setUpgradeBean(bean);
        event.setDownloaded(true);
        event.setApkFile(file);
        EventBus.getDefault().post(event);
        stopSelf();
    }

    @Override
    public boolean isAvailable() {
        return mIsAvailable;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsAvailable = false;
    }
}
